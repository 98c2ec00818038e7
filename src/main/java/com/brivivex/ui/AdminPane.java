/*
 * Builds the administrator's console as a TabPane with one tab per area: users, courses and
 * lessons, challenges, quizzes, badges, certificate template, platform settings and database. Each
 * tab builds its controls and a reload action that reads from AdminService with the signed-in
 * actor. Its buttons call AdminService, reload, and report on the shared status label. Selection
 * listeners copy the chosen item into the form fields, and onChosen buttons act on the current
 * selection. Several tabs put placeholder labels into a VBox and later replace them by child
 * index, so the order in which children are added matters.
 */
package com.brivivex.ui;

import static com.brivivex.ui.BriviVexApp.area;
import static com.brivivex.ui.BriviVexApp.button;
import static com.brivivex.ui.BriviVexApp.column;
import static com.brivivex.ui.BriviVexApp.form;
import static com.brivivex.ui.BriviVexApp.list;
import static com.brivivex.ui.BriviVexApp.onChosen;
import static com.brivivex.ui.BriviVexApp.refill;
import static com.brivivex.ui.BriviVexApp.row;
import static com.brivivex.ui.BriviVexApp.scroll;

import com.brivivex.database.Database;
import com.brivivex.models.Challenge;
import com.brivivex.models.Course;
import com.brivivex.models.Lesson;
import com.brivivex.models.Quiz;
import com.brivivex.models.QuizQuestion;
import com.brivivex.models.User;
import com.brivivex.services.AdminService;
import com.brivivex.services.BadgeService;
import com.brivivex.services.CertificateService;
import com.brivivex.services.SaasConfigService;

import java.util.List;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * The Admin tab: one sub-tab per AdminService area, with the signed-in administrator as actor.
 * AdminService checks the actor and the input; this pane shows what it returns or throws.
 */
final class AdminPane {
    /**
     * Passed as the first argument of every AdminService call, so each action is checked against
     * this user.
     */
    private final User actor;
    private final AdminService admin = new AdminService();
    /**
     * Shared with the rest of the window; the outcome of each action in this pane is written here.
     */
    private final Label status;

    AdminPane(User actor, Label status) {
        this.actor = actor;
        this.status = status;
    }

    /**
     * Runs the action through BriviVexApp.attempt with this pane's status label, so every button
     * reports to the same place.
     */
    private boolean attempt(BriviVexApp.Action action) { return BriviVexApp.attempt(status, action); }

    /** Text fields for a form, in the order given. */
    private static TextField[] fields(String... values) {
        TextField[] out = new TextField[values.length];
        // Each value becomes a field's starting text; for example, fields("", "Java") gives two
        // fields, the second showing "Java".
        for (int i = 0; i < values.length; i++) out[i] = new TextField(values[i]);
        return out;
    }

    /** A table of string rows under the given column names. */
    static TableView<String[]> table(List<String> columns, List<String[]> rows) {
        TableView<String[]> table = new TableView<>();
        for (int i = 0; i < columns.size(); i++) {
            // A per-iteration copy of i, because the cell lambda needs an effectively final value.
            int index = i;
            TableColumn<String[], String> column = new TableColumn<>(columns.get(i));
            // A row shorter than the column list shows empty cells instead of failing; a 3-element
            // row in a 6-column table leaves the last three blank.
            column.setCellValueFactory(cell -> new SimpleStringProperty(index < cell.getValue().length ? cell.getValue()[index] : ""));
            table.getColumns().add(column);
        }
        table.getItems().setAll(rows);
        // Lets the table take the spare height when it sits in a VBox.
        VBox.setVgrow(table, Priority.ALWAYS);
        return table;
    }

    Node build() {
        // Each tab gets a builder. The certificate tab is handed a fresh column because its reset
        // button rebuilds into that same box.
        TabPane tabs = new TabPane(
                BriviVexApp.tab("Users", this::users),
                BriviVexApp.tab("Courses & lessons", this::courses),
                BriviVexApp.tab("Challenges", this::challenges),
                BriviVexApp.tab("Quizzes", this::quizzes),
                BriviVexApp.tab("Badges", this::badges),
                BriviVexApp.tab("Certificate template", () -> certificateTemplate(column())),
                BriviVexApp.tab("Platform", this::platform),
                BriviVexApp.tab("Database", this::database));
        // Tabs cannot be closed, so every area stays reachable.
        tabs.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
        // Only the Users tab is built here, straight away; the others go through BriviVexApp.tab's
        // own handling.
        BriviVexApp.fill(tabs.getTabs().get(0));
        return tabs;
    }

    private Node users() throws Exception {
        VBox box = column();
        // Starts empty; reload fills it.
        TableView<String[]> users = table(List.of("Id", "Full name", "Username", "E-mail", "Role", "Created"), List.of());
        users.setPrefHeight(200);
        // Refreshes three things: the user rows, the row-count label at child index 1, and the
        // course statistics table in the last child slot. This relies on the child order set up
        // below.
        BriviVexApp.Action reload = () -> {
            users.getItems().setAll(admin.users(actor));
            StringBuilder counts = new StringBuilder();
            // One count per listed table, joined into a single line, such as "users: 3   courses:
            // 5   ".
            for (String t : List.of("users", "courses", "lessons", "coding_challenges", "quizzes", "lesson_progress", "challenge_attempts", "projects", "saved_snippets", "audit_logs")) {
                counts.append(t).append(": ").append(admin.count(actor, t)).append("   ");
            }
            box.getChildren().set(1, new Label(counts.toString()));
            // Replaces the last child, so the course statistics must stay the last thing added to
            // the box.
            box.getChildren().set(box.getChildren().size() - 1, table(List.of("Id", "Course", "Category", "Difficulty", "Hours", "Lessons", "Completions"), admin.courseStatsForAdmin(actor)));
        };
        // f[0] is the full name, f[1] the username, f[2] the e-mail.
        TextField[] f = fields("", "", "");
        PasswordField password = new PasswordField(), confirm = new PasswordField(), newPassword = new PasswordField();
        ComboBox<String> role = new ComboBox<>(), newRole = new ComboBox<>();
        role.getItems().setAll("STUDENT", "ADMIN");
        newRole.getItems().setAll("STUDENT", "ADMIN");
        role.setValue("STUDENT");
        // Both role pickers start on STUDENT, so creating a user without touching the picker makes
        // a student.
        newRole.setValue("STUDENT");
        Button create = button("Create user", () -> attempt(() -> {
            admin.createUserByAdmin(actor, f[0].getText(), f[1].getText(), f[2].getText(), password.getText(), confirm.getText(), role.getValue());
            reload.run();
            status.setText("Created " + role.getValue() + " " + f[1].getText() + ".");
        }));
        // The chosen row is the string array shown in the table: u[0] is the id and u[2] the
        // username, following the column order above.
        Button setRole = onChosen(status, "Set role", users.getSelectionModel(), u -> {
            // The id column text is parsed back to a long for AdminService.
            admin.updateUserRole(actor, Long.parseLong(u[0]), newRole.getValue());
            reload.run();
            status.setText(u[2] + " is now " + newRole.getValue() + ".");
        });
        Button reset = onChosen(status, "Reset password", users.getSelectionModel(), u -> {
            // No reload here, because the table shows no password data.
            admin.resetUserPassword(actor, Long.parseLong(u[0]), newPassword.getText());
            status.setText("Password reset for " + u[2] + ".");
        });
        Button delete = onChosen(status, "Delete user", users.getSelectionModel(), u -> {
            admin.deleteUser(actor, Long.parseLong(u[0]));
            reload.run();
            status.setText("Deleted " + u[2] + ".");
        });
        // Child order is the table, the counts placeholder, the chosen-user row, the create form,
        // the heading, then the statistics placeholder; reload's set(1) and set(size-1) depend on
        // this.
        box.getChildren().addAll(users, new Label(), row(new Label("Chosen user:"), newRole, setRole, newPassword, reset, delete),
                form("Full name", f[0], "Username", f[1], "E-mail", f[2], "Password", password, "Confirm", confirm, "Role", role, "", create),
                new Label("Course statistics"), new Label());
        // Runs only after the children exist, so the set calls in reload have slots to replace.
        reload.run();
        return scroll(box);
    }

    private Node courses() throws Exception {
        // A cell shows the course id, two spaces, a middle dot, then the course's toString.
        ListView<Course> courseList = list(c -> c.id() + "  ·  " + c);
        ListView<Lesson> lessonList = list(Lesson::toString);
        // Course form: title, category (default "General Programming"), description, difficulty
        // (default "Beginner"), hours (default "10").
        TextField[] c = fields("", "General Programming", "", "Beginner", "10");
        TextField[] l = fields("", "", "");
        TextArea content = area("", true), code = area("", true);
        content.setPrefRowCount(4);
        code.setPrefRowCount(4);
        // Generator form: language, category and difficulty.
        TextField[] gen = fields("", "General Programming", "Beginner");
        Label message = new Label();
        message.setWrapText(true);
        BriviVexApp.Action reload = () -> refill(courseList, admin.allCourses(actor), Course::id);
        BriviVexApp.Action reloadLessons = () -> {
            Course chosen = courseList.getSelectionModel().getSelectedItem();
            // Lessons are looked up by the course title, not its id; with no course chosen the
            // list is cleared.
            lessonList.getItems().setAll(chosen == null ? List.of() : admin.lessonsForCourse(actor, chosen.title()));
        };
        reload.run();
        // Choosing a course copies it into the course form and reloads its lessons; clearing the
        // selection leaves the form as it is.
        courseList.getSelectionModel().selectedItemProperty().addListener((o, a, chosen) -> attempt(() -> {
            if (chosen == null) return;
            c[0].setText(chosen.title());
            c[1].setText(chosen.category());
            c[2].setText(chosen.description());
            c[3].setText(chosen.difficulty());
            c[4].setText(String.valueOf(chosen.durationHours()));
            reloadLessons.run();
        }));
        lessonList.getSelectionModel().selectedItemProperty().addListener((o, a, lesson) -> {
            if (lesson == null) return;
            l[0].setText(lesson.title());
            l[1].setText(lesson.objectives());
            content.setText(lesson.content());
            code.setText(lesson.codeExample());
            l[2].setText(lesson.expectedOutput());
        });
        Button add = button("Add course", () -> attempt(() -> {
            // Hours are trimmed and parsed; non-numeric text throws inside attempt, so nothing is
            // added.
            admin.addCourse(actor, c[0].getText(), c[1].getText(), c[2].getText(), c[3].getText(), Integer.parseInt(c[4].getText().trim()));
            reload.run();
            status.setText("Course added: " + c[0].getText());
        }));
        Button update = onChosen(status, "Update course", courseList.getSelectionModel(), chosen -> {
            admin.updateCourse(actor, chosen.id(), c[0].getText(), c[1].getText(), c[2].getText(), c[3].getText(), Integer.parseInt(c[4].getText().trim()));
            reload.run();
            status.setText("Course updated: " + c[0].getText());
        });
        Button delete = onChosen(status, "Delete course", courseList.getSelectionModel(), chosen -> {
            admin.deleteCourse(actor, chosen.id());
            reload.run();
            status.setText("Course deleted: " + chosen.title());
        });
        Button addLesson = onChosen(status, "Add lesson", courseList.getSelectionModel(), chosen -> {
            // The new lesson is attached by the chosen course's title, like the lesson lookup
            // above.
            admin.addLesson(actor, chosen.title(), l[0].getText(), l[1].getText(), content.getText(), code.getText(), l[2].getText());
            reloadLessons.run();
            status.setText("Lesson added: " + l[0].getText());
        });
        Button updateLesson = onChosen(status, "Update lesson", lessonList.getSelectionModel(), lesson -> {
            admin.updateLesson(actor, lesson.id(), l[0].getText(), l[1].getText(), content.getText(), code.getText(), l[2].getText());
            reloadLessons.run();
            status.setText("Lesson updated: " + l[0].getText());
        });
        Button deleteLesson = onChosen(status, "Delete lesson", lessonList.getSelectionModel(), lesson -> {
            admin.deleteLesson(actor, lesson.id());
            reloadLessons.run();
            status.setText("Lesson deleted: " + lesson.title());
        });
        // The generator buttons report into the message label inside the editor rather than the
        // shared status label, and they reload only the course list.
        Button generate = button("Auto-generate course", () -> BriviVexApp.attempt(message, () -> {
            message.setText(admin.autoGenerateFullCourse(actor, gen[0].getText(), gen[1].getText(), gen[2].getText()));
            reload.run();
        }));
        Button sync = button("Sync built-in catalog", () -> BriviVexApp.attempt(message, () -> {
            message.setText(admin.syncBuiltInCatalog(actor));
            reload.run();
        }));
        Button expansion = button("Generate expansion languages", () -> BriviVexApp.attempt(message, () -> {
            message.setText(admin.batchAutoGenerateExpansionLanguages(actor));
            reload.run();
        }));
        VBox editor = column(form("Title", c[0], "Category", c[1], "Description", c[2], "Difficulty", c[3], "Hours", c[4]),
                row(add, update, delete),
                form("Lesson title", l[0], "Objectives", l[1], "Content", content, "Code example", code, "Expected output", l[2]),
                row(addLesson, updateLesson, deleteLesson),
                form("Language", gen[0], "Category", gen[1], "Difficulty", gen[2]), row(generate, sync, expansion), message);
        SplitPane split = new SplitPane(courseList, lessonList, scroll(editor));
        // Dividers at 30% and 50% give the course list, the lesson list and the editor their
        // starting widths.
        split.setDividerPositions(0.3, 0.5);
        return split;
    }

    private Node challenges() throws Exception {
        ListView<Challenge> challengeList = list(ch -> ch.id() + "  ·  " + ch.title() + " (" + ch.language() + " · " + ch.difficulty() + ")");
        // Fields: title, description, language (default "Java"), difficulty (default "Beginner"),
        // rubric patterns, hint.
        TextField[] f = fields("", "", "Java", "Beginner", "", "");
        TextArea starter = area("", true);
        BriviVexApp.Action reload = () -> refill(challengeList, admin.allChallenges(actor), Challenge::id);
        reload.run();
        challengeList.getSelectionModel().selectedItemProperty().addListener((o, a, ch) -> {
            if (ch == null) return;
            f[0].setText(ch.title());
            f[1].setText(ch.description());
            f[2].setText(ch.language());
            f[3].setText(ch.difficulty());
            // The rubric is stored and edited as one comma-separated string.
            f[4].setText(ch.rubricPatterns());
            f[5].setText(ch.hint());
            starter.setText(ch.starterCode());
        });
        Button add = button("Add", () -> attempt(() -> {
            admin.addChallenge(actor, f[0].getText(), f[1].getText(), f[2].getText(), f[3].getText(), starter.getText(), f[4].getText(), f[5].getText());
            reload.run();
            status.setText("Challenge added: " + f[0].getText());
        }));
        Button update = onChosen(status, "Update", challengeList.getSelectionModel(), ch -> {
            admin.updateChallenge(actor, ch.id(), f[0].getText(), f[1].getText(), f[2].getText(), f[3].getText(), starter.getText(), f[4].getText(), f[5].getText());
            reload.run();
            status.setText("Challenge updated: " + f[0].getText());
        });
        Button delete = onChosen(status, "Delete", challengeList.getSelectionModel(), ch -> {
            admin.deleteChallenge(actor, ch.id());
            reload.run();
            status.setText("Challenge deleted: " + ch.title());
        });
        SplitPane split = new SplitPane(challengeList, column(form("Title", f[0], "Description", f[1], "Language", f[2], "Difficulty", f[3],
                "Rubric patterns (comma-separated)", f[4], "Hint", f[5]), new Label("Starter code"), starter, row(add, update, delete)));
        split.setDividerPositions(0.35);
        return split;
    }

    private Node quizzes() throws Exception {
        ListView<Quiz> quizList = list(q -> q.id() + "  ·  " + q);
        // correctIndex is zero-based and shown one-based, so an index of 0 shows as ✓1.
        ListView<QuizQuestion> questionList = list(q -> q.position() + ". " + q.question() + "  [" + String.join(" | ", q.options()) + "]  ✓" + (q.correctIndex() + 1));
        TextField[] quiz = fields("General", "", "");
        // Question form: question text, three options, the correct option (default "1"), and an
        // explanation.
        TextField[] q = fields("", "", "", "", "1", "");
        BriviVexApp.Action reload = () -> refill(quizList, admin.allQuizzes(actor), Quiz::id);
        BriviVexApp.Action reloadQuestions = () -> {
            Quiz chosen = quizList.getSelectionModel().getSelectedItem();
            questionList.getItems().setAll(chosen == null ? List.of() : admin.quizQuestionsForAdmin(actor, chosen.id()));
        };
        reload.run();
        // Every selection change, including a cleared one, reloads the questions; with nothing
        // chosen the list empties.
        quizList.getSelectionModel().selectedItemProperty().addListener((o, a, chosen) -> attempt(reloadQuestions));
        Button create = button("Create quiz", () -> attempt(() -> {
            admin.createQuiz(actor, quiz[0].getText(), quiz[1].getText(), quiz[2].getText());
            reload.run();
            status.setText("Quiz created: " + quiz[1].getText());
        }));
        Button deleteQuiz = onChosen(status, "Delete quiz", quizList.getSelectionModel(), chosen -> {
            admin.deleteQuiz(actor, chosen.id());
            reload.run();
            status.setText("Quiz deleted: " + chosen.title());
        });
        Button addQuestion = onChosen(status, "Add question", quizList.getSelectionModel(), chosen -> {
            // The correct option is sent as the number typed; text that is not a number fails in
            // parseInt and adds nothing.
            admin.addQuizQuestion(actor, chosen.id(), q[0].getText(), q[1].getText(), q[2].getText(), q[3].getText(), Integer.parseInt(q[4].getText().trim()), q[5].getText());
            reload.run();
            status.setText("Question added to " + chosen.title() + ".");
        });
        Button deleteQuestion = onChosen(status, "Delete question", questionList.getSelectionModel(), chosen -> {
            admin.deleteQuizQuestion(actor, chosen.id());
            reload.run();
            status.setText("Question deleted.");
        });
        SplitPane split = new SplitPane(quizList, column(form("Topic", quiz[0], "Title", quiz[1], "Description", quiz[2]), row(create, deleteQuiz),
                new Label("Questions of the chosen quiz"), questionList,
                form("Question", q[0], "Option 1", q[1], "Option 2", q[2], "Option 3", q[3], "Correct option (1–3)", q[4], "Explanation", q[5]),
                row(addQuestion, deleteQuestion)));
        split.setDividerPositions(0.35);
        return split;
    }

    private Node badges() throws Exception {
        ListView<BadgeService.Badge> badgeList = list(b -> b.icon() + " " + b.title() + "  ·  " + b.code() + "  ·  " + b.tierNormalized() + "  ·  " + b.points() + " pts");
        // Badge form: code, title, description, icon, tier (default "GOLD"), criteria, points
        // (default "50").
        TextField[] f = fields("", "", "", "🏆", "GOLD", "", "50");
        VBox preview = new VBox();
        BriviVexApp.Action reload = () -> refill(badgeList, admin.allBadges(actor), BadgeService.Badge::id);
        reload.run();
        badgeList.getSelectionModel().selectedItemProperty().addListener((o, a, b) -> {
            if (b == null) return;
            f[0].setText(b.code());
            f[1].setText(b.title());
            f[2].setText(b.description());
            f[3].setText(b.icon());
            f[4].setText(b.tier());
            f[5].setText(b.criteria());
            f[6].setText(String.valueOf(b.points()));
        });
        Button create = button("Create", () -> attempt(() -> {
            admin.createBadge(actor, f[0].getText(), f[1].getText(), f[2].getText(), f[3].getText(), f[4].getText(), f[5].getText(), Integer.parseInt(f[6].getText().trim()));
            reload.run();
            status.setText("Badge created: " + f[1].getText());
        }));
        Button update = onChosen(status, "Update", badgeList.getSelectionModel(), b -> {
            // The code field is not sent on update, so an existing badge keeps its code.
            admin.updateBadge(actor, b.id(), f[1].getText(), f[2].getText(), f[3].getText(), f[4].getText(), f[5].getText(), Integer.parseInt(f[6].getText().trim()));
            reload.run();
            status.setText("Badge updated: " + f[1].getText());
        });
        Button delete = onChosen(status, "Delete", badgeList.getSelectionModel(), b -> {
            admin.deleteBadge(actor, b.id());
            reload.run();
            status.setText("Badge deleted: " + b.title());
        });
        // Previews the form as an unsaved badge with id 0, rendered for the actor's full name and
        // shown at 360; bad points text fails in parseInt.
        Button show = button("Preview", () -> attempt(() -> preview.getChildren().setAll(BriviVexApp.image(BadgeService.generateBadgeBytes(
                new BadgeService.Badge(0, f[0].getText(), f[1].getText(), f[2].getText(), f[3].getText(), f[4].getText(), f[5].getText(),
                        Integer.parseInt(f[6].getText().trim())), actor.fullName()), 360))));
        SplitPane split = new SplitPane(badgeList, scroll(column(form("Code", f[0], "Title", f[1], "Description", f[2], "Icon", f[3],
                "Tier", f[4], "Criteria", f[5], "Points", f[6]), row(create, update, delete, show), preview)));
        split.setDividerPositions(0.4);
        return split;
    }

    private Node certificateTemplate(VBox box) {
        // The template is read once each time this tab is built; the eleven fields follow the
        // record's component order.
        CertificateService.CertificateTemplate t = admin.getCertificateTemplate(actor);
        TextField[] f = fields(t.academyName(), t.certificateTitle(), t.subtitle(), t.presentationHeader(), t.bodyStatement(), t.aiCommendationPrefix(),
                t.gradeText(), t.issuerName(), t.signatoryTitle(), t.signatoryName(), t.footerText());
        Button save = button("Save", () -> attempt(() -> {
            // Field indices must match the order of the template record's components.
            admin.saveCertificateTemplate(actor, new CertificateService.CertificateTemplate(f[0].getText(), f[1].getText(), f[2].getText(), f[3].getText(),
                    f[4].getText(), f[5].getText(), f[6].getText(), f[7].getText(), f[8].getText(), f[9].getText(), f[10].getText()));
            status.setText("Certificate template saved.");
        }));
        Button reset = button("Reset to default", () -> attempt(() -> {
            admin.resetCertificateTemplate(actor);
            // Clears the box and rebuilds it with the default template that was just stored.
            box.getChildren().clear();
            certificateTemplate(box);
            status.setText("Certificate template reset to its default.");
        }));
        box.getChildren().addAll(form("Academy name", f[0], "Certificate title", f[1], "Subtitle", f[2], "Presentation header", f[3],
                "Body statement", f[4], "Commendation prefix", f[5], "Grade text", f[6], "Issuer name", f[7], "Signatory title", f[8],
                "Signatory name", f[9], "Footer text", f[10]), row(save, reset));
        return box;
    }

    private Node platform() {
        SaasConfigService.SaasConfig cfg = SaasConfigService.loadConfig();
        // Ten text fields in config order; the XP multiplier is shown as text and parsed back on
        // save.
        TextField[] f = fields(cfg.brandName(), cfg.brandTagline(), cfg.planBadge(), cfg.accentColor(), cfg.heroTitle(), cfg.heroSubtitle(),
                cfg.announcementText(), cfg.announcementStyle(), String.valueOf(cfg.xpMultiplier()), cfg.maintenanceMessage());
        CheckBox[] flags = {new CheckBox("Pro Code Studio"), new CheckBox("Challenges"), new CheckBox("Quiz Center"), new CheckBox("Projects"),
                new CheckBox("Allow registration"), new CheckBox("Maintenance mode")};
        // Parallel to flags, index for index; both arrays and the constructor arguments must keep
        // the same order.
        boolean[] values = {cfg.enablePlayground(), cfg.enableChallenges(), cfg.enableQuizzes(), cfg.enableProjects(), cfg.allowRegistration(), cfg.maintenanceMode()};
        for (int i = 0; i < flags.length; i++) flags[i].setSelected(values[i]);
        Button save = button("Save platform settings", () -> attempt(() -> {
            // Sends the revision read when this tab was built along with the new values.
            SaasConfigService.saveConfig(actor, new SaasConfigService.SaasConfig(f[0].getText(), f[1].getText(), f[2].getText(), f[3].getText(),
                    f[4].getText(), f[5].getText(), f[6].getText(), f[7].getText(), Integer.parseInt(f[8].getText().trim()),
                    flags[0].isSelected(), flags[1].isSelected(), flags[2].isSelected(), flags[3].isSelected(), flags[4].isSelected(),
                    flags[5].isSelected(), f[9].getText(), cfg.revision()));
            status.setText("Platform settings saved; the window shows them after the next sign-in.");
        }));
        return scroll(column(form("Brand name", f[0], "Tagline", f[1], "Plan badge", f[2], "Accent colour", f[3], "Hero title", f[4],
                "Hero subtitle", f[5], "Announcement", f[6], "Announcement style", f[7], "XP multiplier (1–10)", f[8], "Maintenance message", f[9]),
                row(flags), save));
    }

    private Node database() throws Exception {
        TextField tableName = new TextField("users");
        TextArea sql = area("SELECT id, username, role FROM users", true);
        sql.setPrefRowCount(3);
        HBox.setHgrow(sql, Priority.ALWAYS);
        VBox box = column();
        // Replaces the last child, the audit placeholder, with up to 200 audit entries.
        BriviVexApp.Action showAudit = () -> box.getChildren().set(box.getChildren().size() - 1,
                table(List.of("Id", "Actor", "Action", "Target", "Details", "At"), admin.auditLogs(actor, 200)));
        Button inspect = button("Inspect table", () -> attempt(() -> {
            AdminService.TableSnapshot snap = admin.inspectTable(actor, tableName.getText());
            // Query results always go into child 2, the empty label placed after the SQL row.
            box.getChildren().set(2, table(snap.columns(), snap.rows()));
            // The audit table is reloaded afterwards, so entries written since the last view
            // appear.
            showAudit.run();
        }));
        Button run = button("Run SQL", () -> attempt(() -> {
            AdminService.TableSnapshot snap = admin.executeSqlQuery(actor, sql.getText());
            box.getChildren().set(2, table(snap.columns(), snap.rows()));
            showAudit.run();
        }));
        Button backup = button("Back up database", () -> attempt(() -> status.setText("Backup written to " + Database.backupDatabase())));
        // Child order is the table row, the SQL row, the result slot, the audit heading, then the
        // audit slot; the set calls above depend on it.
        box.getChildren().addAll(row(new Label("Table"), tableName, inspect, backup), row(sql, run), new Label(), new Label("Audit log"), new Label());
        // Fills the audit slot once when the tab is built.
        showAudit.run();
        return box;
    }
}
