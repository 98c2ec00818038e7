/*
 * The JavaFX desktop window for a learning platform: a login screen styled from the loaded
 * platform config, then a main window of tabs for courses, quizzes, challenges, a code studio,
 * snippets, projects, badges, certificates, settings and, for admins, an admin pane. showLogin
 * must run first; a successful log-in, registration or first-admin creation hands the User to
 * enter, which swaps the stage's scene root for the tabbed window. Each tab's content is rebuilt
 * from the services every time the tab is selected, and service failures end up as text in a label
 * rather than as dialogs. Shared fields carry the signed-in user, the bottom status line, the
 * top-bar XP and streak label, and a profile and code handed from the courses tab to the studio
 * tab. Server pings and e-mail sends finish off the FX thread, and their results are posted back
 * with Platform.runLater.
 */
package com.brivivex.ui;

import com.brivivex.models.Challenge;
import com.brivivex.models.Course;
import com.brivivex.models.Lesson;
import com.brivivex.models.Project;
import com.brivivex.models.ProjectFile;
import com.brivivex.models.Quiz;
import com.brivivex.models.QuizQuestion;
import com.brivivex.models.Snippet;
import com.brivivex.models.User;
import com.brivivex.services.AdminService;
import com.brivivex.services.AuthService;
import com.brivivex.services.BadgeService;
import com.brivivex.services.CertificateService;
import com.brivivex.services.CodeStudioService;
import com.brivivex.services.CurriculumCatalog;
import com.brivivex.services.EmailDeliveryService;
import com.brivivex.services.LearningService;
import com.brivivex.services.OnlineSyncService;
import com.brivivex.services.SaasConfigService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionModel;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.StringConverter;

/**
 * The desktop window: the login screen, then the main window with one tab per job. Each control
 * calls one service and shows what it returns, or the message of what it throws, in the window.
 */
public final class BriviVexApp {
    /** A service call that may throw; attempt shows the failure instead. */
    interface Action { void run() throws Exception; }

    /** Builds a tab's content; it may query the database. */
    interface Content { Node build() throws Exception; }

    /** Acts on the item chosen in a list or table. */
    interface Chosen<T> { void run(T chosen) throws Exception; }

    /** Writes to the chosen file and returns where it went. */
    interface Saver { Path save(Path target) throws Exception; }

    /** The account form's five fields, as register and createFirstAdmin take them. */
    interface AccountAction { User create(String fullName, String username, String email, String password, String confirm) throws Exception; }

    /**
     * Its scene must already exist, because showLogin and enter replace only the scene's root.
     */
    private final Stage stage;
    private final AuthService auth;
    private final LearningService learning;
    /**
     * The bottom status line, which every tab writes to through the one-argument attempt.
     */
    private final Label status = new Label();
    /**
     * Lives in the top bar, so it survives tab rebuilds; refreshProgress is the only method that
     * writes to it.
     */
    private final Label progress = new Label();
    /**
     * Null while the login screen shows; set by enter and read by every tab builder.
     */
    private User user;
    /**
     * Created anew by each enter, so a log-out followed by a log-in starts with fresh tabs.
     */
    private TabPane tabs;
    /**
     * Stays null when the playground is disabled; the courses tab uses that to disable its
     * hand-off button.
     */
    private Tab studioTab;
    // Set by "Open in Pro Code Studio" and taken by the studio tab when it is next built.
    private CodeStudioService.LanguageProfile studioProfile;
    /**
     * Only read while studioProfile is non-null, and it is set together with that field.
     */
    private String studioCode;

    /**
     * Stores the collaborators only; nothing is shown until showLogin is called.
     */
    public BriviVexApp(Stage stage, AuthService auth, LearningService learning) {
        this.stage = stage;
        this.auth = auth;
        this.learning = learning;
    }

    /** Runs one service call; a failure's message goes to the label and false comes back. */
    static boolean attempt(Label out, Action action) {
        // Only Exception is caught, so Errors still propagate to the FX thread.
        try {
            action.run();
            return true;
        } catch (Exception e) {
            // Messageless exceptions fall back to toString, so a bare NullPointerException shows
            // as its class name instead of "null".
            out.setText("⚠ " + (e.getMessage() == null ? e.toString() : e.getMessage()));
            return false;
        }
    }

    /**
     * Routes failures to the shared status line; the static form takes a label for screens such as
     * login that have their own.
     */
    private boolean attempt(Action action) { return attempt(status, action); }

    /** A two-column form from label and control pairs. */
    static GridPane form(Object... pairs) {
        GridPane grid = new GridPane();
        grid.setHgap(10);
        grid.setVgap(8);
        grid.setPadding(new Insets(12));
        // Pairs alternate label text and control, so an odd count fails at pairs[i + 1] and a
        // non-String label fails the cast. An empty label string makes a spacer cell for a button
        // row, and pair index 4 lands in grid row 2.
        for (int i = 0; i < pairs.length; i += 2) {
            Node control = (Node) pairs[i + 1];
            grid.addRow(i / 2, new Label((String) pairs[i]), control);
            GridPane.setHgrow(control, Priority.ALWAYS);
        }
        return grid;
    }

    /** A list whose rows read as the function says. */
    static <T> ListView<T> list(Function<T, String> text) {
        ListView<T> view = new ListView<>();
        // Cells are reused while scrolling, so an empty or null cell must have its text cleared or
        // it would keep a stale row's text.
        view.setCellFactory(v -> new ListCell<>() {
            @Override
            protected void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);
                setText(empty || item == null ? null : text.apply(item));
            }
        });
        return view;
    }

    /** Lets a combo box show its items as the function says. */
    static <T> void shown(ComboBox<T> box, Function<T, String> text) {
        box.setConverter(new StringConverter<>() {
            @Override public String toString(T item) { return item == null ? "" : text.apply(item); }
            // Typed text is never turned back into an item; only display goes through the
            // function.
            @Override public T fromString(String s) { return null; }
        });
    }

    /** Selects a language, adding it first when it is not one of the listed languages. */
    static void chooseLanguage(ComboBox<String> box, String language) {
        // The contains check stops a duplicate entry, and adding the language lets a record saved
        // with a language outside supportedLanguages still show its own value.
        if (!box.getItems().contains(language)) box.getItems().add(language);
        box.setValue(language);
    }

    static HBox row(Node... nodes) {
        HBox box = new HBox(8, nodes);
        box.setAlignment(Pos.CENTER_LEFT);
        return box;
    }

    static VBox column(Node... nodes) {
        VBox box = new VBox(8, nodes);
        box.setPadding(new Insets(12));
        return box;
    }

    static TextArea area(String text, boolean editable) {
        TextArea area = new TextArea(text);
        area.setEditable(editable);
        // Read-only areas wrap so that long messages are readable, while editable code areas keep
        // their line layout.
        area.setWrapText(!editable);
        area.setStyle("-fx-font-family: monospace;");
        VBox.setVgrow(area, Priority.ALWAYS);
        return area;
    }

    static Button button(String text, Runnable onClick) {
        Button b = new Button(text);
        b.setOnAction(e -> onClick.run());
        return b;
    }

    /** Scrolls its content vertically, at the width of the view. */
    static ScrollPane scroll(Node content) {
        ScrollPane pane = new ScrollPane(content);
        pane.setFitToWidth(true);
        return pane;
    }

    /** A button that acts on the chosen item, when there is one; a failure's message goes to the label. */
    static <T> Button onChosen(Label out, String text, SelectionModel<T> chosen, Chosen<T> action) {
        return button(text, () -> attempt(out, () -> {
            // With nothing chosen the click does nothing and shows no message.
            if (chosen.getSelectedItem() != null) action.run(chosen.getSelectedItem());
        }));
    }

    /** Puts the items in the list and chooses again the item that was chosen, matched by its id. */
    static <T> void refill(ListView<T> view, List<T> items, Function<T, Long> id) {
        // The choice is read before setAll, because replacing the items drops the selection.
        T chosen = view.getSelectionModel().getSelectedItem();
        view.getItems().setAll(items);
        // Matching is done by id because the reloaded items are new objects; for example, a chosen
        // course with id 7 is chosen again in the reloaded list by whichever item also has id 7.
        // An item absent from the reload leaves nothing chosen.
        if (chosen != null) items.stream().filter(i -> id.apply(i).equals(id.apply(chosen))).findFirst().ifPresent(view.getSelectionModel()::select);
    }

    static ImageView image(byte[] png, double width) {
        // The bytes must decode as an image that JavaFX can read.
        ImageView view = new ImageView(new Image(new ByteArrayInputStream(png)));
        view.setPreserveRatio(true);
        view.setFitWidth(width);
        return view;
    }

    /** A button that asks where to save, writes there and says where it went; nothing is written when the user cancels. */
    private Button saveButton(String text, String fileName, Saver saver) {
        return button(text, () -> attempt(() -> {
            FileChooser chooser = new FileChooser();
            chooser.setInitialFileName(fileName);
            // The dialog opens in the user's home directory, taken from the user.home system
            // property.
            chooser.setInitialDirectory(new File(System.getProperty("user.home")));
            File file = chooser.showSaveDialog(stage);
            // showSaveDialog gives null on cancel, so the saver runs only for a real target, and
            // the path it returns is what the message shows.
            if (file != null) status.setText("Saved " + saver.save(file.toPath()));
        }));
    }

    /** A tab whose content is built anew each time it is selected, so it shows current data. */
    static Tab tab(String title, Content content) {
        Tab tab = new Tab(title);
        // The builder is kept in the tab's user data so that fill can rebuild it later from the
        // tab alone.
        tab.setUserData(content);
        tab.setOnSelectionChanged(e -> {
            // The event fires on deselection too, so only selection triggers a rebuild. A tab that
            // is already selected when added gets no event, which is why enter fills the first tab
            // itself.
            if (tab.isSelected()) fill(tab);
        });
        return tab;
    }

    static void fill(Tab tab) {
        try {
            // Any builder failure replaces the whole tab content with a one-line message, so the
            // other tabs keep working.
            tab.setContent(((Content) tab.getUserData()).build());
        } catch (Exception ex) {
            tab.setContent(new Label("⚠ " + ex.getMessage()));
        }
    }

    private static Label brand(SaasConfigService.SaasConfig cfg) {
        Label brand = new Label(cfg.brandName());
        // accentColor is placed directly into the inline CSS, so it must be a value that JavaFX
        // CSS accepts as a colour.
        brand.setStyle("-fx-text-fill:" + cfg.accentColor() + ";-fx-font-size:26px;-fx-font-weight:bold;");
        return brand;
    }

    /** The central server's URL and a status line from pingServer, which runs off the FX thread. */
    private Node serverBox() {
        // Shows the URL as it stood when this box was built; each build makes its own field.
        TextField url = new TextField(OnlineSyncService.getServerUrl());
        Label state = new Label();
        Runnable ping = () -> {
            state.setText("Checking " + OnlineSyncService.getServerUrl() + " …");
            // pingServer runs on the common fork-join pool, and runLater moves the label update
            // back onto the FX thread, where JavaFX requires it.
            CompletableFuture.supplyAsync(OnlineSyncService::pingServer)
                    .thenAccept(s -> Platform.runLater(() -> state.setText(s.message())));
        };
        // Each build pings once straight away, so the status shows without a click.
        ping.run();
        return form("Central server URL", url, "", button("Save & check", () -> {
            // The server is checked again only when setServerUrl did not throw; otherwise the
            // failure message stays in the status label.
            if (attempt(state, () -> OnlineSyncService.setServerUrl(url.getText()))) ping.run();
        }), "Server status", state);
    }

    private Tab accountTab(String title, Label message, AccountAction action) {
        TextField fullName = new TextField(), username = new TextField(), email = new TextField();
        PasswordField password = new PasswordField(), confirm = new PasswordField();
        // Each call makes its own fields, but the message label is the one shared with the login
        // tab, so errors from any form appear in one place.
        return new Tab(title, form("Full name", fullName, "Username", username, "E-mail", email,
                "Password (10+ characters)", password, "Confirm password", confirm,
                "", button(title, () -> attempt(message, () -> enter(action.create(fullName.getText(),
                        username.getText(), email.getText(), password.getText(), confirm.getText()))))));
    }

    public void showLogin() {
        // Clearing the user here means log-out and first start take the same path.
        user = null;
        SaasConfigService.SaasConfig cfg = SaasConfigService.loadConfig();
        // cfg was read before this refresh starts, so this screen is drawn from the config as it
        // was loaded just above.
        OnlineSyncService.refreshRemoteSaasConfigAsync();
        Label message = new Label();
        message.setWrapText(true);
        TextField identity = new TextField();
        PasswordField password = new PasswordField();
        Button login = button("Log in", () -> attempt(message, () -> enter(auth.login(identity.getText(), password.getText()))));
        // As the default button it also fires on Enter from either field.
        login.setDefaultButton(true);
        TabPane forms = new TabPane(new Tab("Log in", form("Username or e-mail", identity, "Password", password, "", login)));
        if (cfg.allowRegistration()) forms.getTabs().add(accountTab("Register", message, auth::register));
        // A database failure in adminExists only puts text in the message label, so the rest of
        // the screen is still built.
        attempt(message, () -> {
            if (!new AdminService().adminExists()) {
                // The lambda's n, u, e, p, c are full name, username, e-mail, password and
                // confirmation, in AccountAction's order; after creating the admin it logs in with
                // the same username and password so that enter gets a User.
                forms.getTabs().add(accountTab("Create administrator", message, (n, u, e, p, c) -> {
                    new AdminService().createFirstAdmin(n, u, e, p, c);
                    return auth.login(u, p);
                }));
            }
        });
        forms.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
        VBox box = new VBox(12, brand(cfg), new Label(cfg.brandTagline()));
        // A null or blank announcement adds no label at all.
        if (cfg.announcementText() != null && !cfg.announcementText().isBlank()) {
            Label announcement = new Label(cfg.announcementText());
            announcement.setWrapText(true);
            box.getChildren().add(announcement);
        }
        box.getChildren().addAll(forms, message, serverBox());
        box.setPadding(new Insets(30));
        box.setMaxWidth(640);
        stage.getScene().setRoot(new BorderPane(box));
    }

    /**
     * Called only with a User returned by a log-in, registration or first-admin creation.
     */
    private void enter(User u) {
        user = u;
        SaasConfigService.SaasConfig cfg = SaasConfigService.loadConfig();
        Region gap = new Region();
        HBox.setHgrow(gap, Priority.ALWAYS);
        HBox top = row(brand(cfg), new Label(u.fullName() + "  ·  " + u.role()), gap, progress, button("Log out", this::showLogin));
        top.setPadding(new Insets(10));
        tabs = new TabPane();
        tabs.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
        tabs.getTabs().add(tab("Dashboard", this::dashboard));
        studioTab = null;
        tabs.getTabs().add(tab("Courses", this::courses));
        if (cfg.enableQuizzes()) tabs.getTabs().add(tab("Quiz Center", this::quizCenter));
        if (cfg.enableChallenges()) tabs.getTabs().add(tab("Challenges", this::challenges));
        if (cfg.enablePlayground()) tabs.getTabs().add(studioTab = tab("Pro Code Studio", this::codeStudio));
        tabs.getTabs().add(tab("Snippets", this::snippets));
        if (cfg.enableProjects()) tabs.getTabs().add(tab("Projects", this::projects));
        tabs.getTabs().add(tab("Achievements", this::achievements));
        tabs.getTabs().add(tab("Certificates", this::certificates));
        tabs.getTabs().add(tab("Settings", this::settings));
        // The admin tab is added only for users whose isAdmin is true, and it shares the status
        // label for its own messages.
        if (u.isAdmin()) tabs.getTabs().add(tab("Admin", () -> new AdminPane(u, status).build()));
        // The first tab is selected on creation without a selection event, so it is built
        // explicitly here.
        fill(tabs.getTabs().get(0));
        // No push at sign-in; pushes happen only after a lesson, quiz or challenge.
        refreshProgress(false);
        status.setText("Signed in as " + u.username() + ".");
        // The BorderPane constructor order is centre, top, right, bottom, left, so the tabs fill
        // the middle and the status line sits at the bottom.
        BorderPane root = new BorderPane(tabs, top, null, status, null);
        BorderPane.setMargin(status, new Insets(6, 10, 6, 10));
        stage.getScene().setRoot(root);
    }

    /** Points of the earned badges times the platform's XP multiplier. */
    static int xp(User u) throws SQLException {
        int points = 0;
        // For example, earned badges worth 10 and 25 points with a multiplier of 2 give (10 + 25)
        // × 2 = 70 XP; unearned badges add nothing.
        for (BadgeService.UserBadge b : BadgeService.userBadges(u.id(), u.fullName())) {
            if (b.earned()) points += b.badge().points();
        }
        return points * SaasConfigService.loadConfig().xpMultiplier();
    }

    /** Shows XP and streak in the top bar; after a lesson, quiz or challenge (push) the central server gets them too. */
    private void refreshProgress(boolean push) {
        // Failures go to the status line, so a broken XP query never blocks the action that called
        // this.
        attempt(() -> {
            int xp = xp(user), streak = learning.learningStreak(user.id());
            progress.setText("⚡ " + xp + " XP   🔥 " + streak + "-day streak");
            // The push is asynchronous, so the top bar shows the local values whether or not the
            // server answers.
            if (push) OnlineSyncService.pushProgressAsync(user.username(), xp, streak, learning.completedCount(user.id()));
        });
    }

    private Node dashboard() throws Exception {
        long uid = user.id();
        // Counts are read once per build; reselecting the tab is what updates them.
        Label lessons = new Label("Lessons completed: " + learning.completedCount(uid) + " / " + learning.totalLessons());
        lessons.setStyle("-fx-font-size:18px;-fx-font-weight:bold;");
        return column(lessons,
                new Label("Saved snippets: " + learning.savedSnippetCount(uid) + "     Projects: " + learning.projectCount(uid)
                        + "     Challenges solved: " + learning.solvedChallengeCount(uid) + "     Quiz attempts: " + learning.quizAttemptCount(uid)),
                new Label(learning.recommendedStudyPlan(uid).dailySummary()),
                new Label("Recent activity"),
                new ListView<>(FXCollections.observableArrayList(learning.recentActivity(uid, 10))));
    }

    private Node courses() throws Exception {
        long uid = user.id();
        // Shared between the cell text and the filter; reload refills it before refill so the
        // stars match the current bookmarks.
        Set<Long> marks = new HashSet<>();
        ComboBox<String> category = new ComboBox<>(FXCollections.observableArrayList(learning.categories()));
        // The first category is the initial filter, and the literal "All categories" in reload
        // only shows every course if that value is one of the categories offered.
        category.getSelectionModel().selectFirst();
        CheckBox bookmarkedOnly = new CheckBox("Bookmarked only");
        List<String> counts = new ArrayList<>();
        ListView<Course> courseList = list(c -> (marks.contains(c.id()) ? "★ " : "") + c);
        ListView<Lesson> lessonList = list(Lesson::toString);
        TextArea detail = area("", false);
        Label courseProgress = new Label();
        // An Action rather than a Runnable, so callers inside attempt or onChosen let its failures
        // reach the status line.
        Action reloadLessons = () -> {
            Course c = courseList.getSelectionModel().getSelectedItem();
            lessonList.getItems().setAll(c == null ? List.of() : learning.lessons(c.id(), uid));
            courseProgress.setText(c == null ? "" : c.title() + ": " + learning.courseCompletedLessons(uid, c.id()) + " / " + learning.courseTotalLessons(c.id()) + " lessons completed");
        };
        Runnable reload = () -> attempt(() -> {
            marks.clear();
            marks.addAll(learning.bookmarkedCourseIds(uid));
            List<Course> shown = new ArrayList<>();
            for (Course c : learning.courses()) {
                // For example, with category "Java" and "Bookmarked only" ticked, a Java course
                // without a bookmark is left out, and so is a bookmarked course in another
                // category.
                boolean inCategory = "All categories".equals(category.getValue()) || c.category().equals(category.getValue());
                if (inCategory && (!bookmarkedOnly.isSelected() || marks.contains(c.id()))) shown.add(c);
            }
            refill(courseList, shown, Course::id);
        });
        category.setOnAction(e -> reload.run());
        bookmarkedOnly.setOnAction(e -> reload.run());
        // Every change of course, including none, reloads the lessons; with no course the lesson
        // list and progress text are emptied.
        courseList.getSelectionModel().selectedItemProperty().addListener((o, a, c) -> attempt(reloadLessons));
        lessonList.getSelectionModel().selectedItemProperty().addListener((o, a, l) -> detail.setText(l == null ? "" :
                l.title() + "\n\nObjectives: " + l.objectives() + "\n\n" + l.content() + "\n\n── Code example ──\n" + l.codeExample()
                        + "\n\n── Expected output ──\n" + l.expectedOutput()));
        // Fills the list once at build time; the listeners above then react to the user's choices.
        reload.run();
        Button bookmark = onChosen(status, "Bookmark", courseList.getSelectionModel(), c -> {
            // toggleBookmark's boolean decides the message: true reads as newly bookmarked, false
            // as removed.
            status.setText(learning.toggleBookmark(uid, "COURSE", c.id()) ? "Bookmarked " + c.title() + "." : "Bookmark removed.");
            reload.run();
        });
        Button reset = onChosen(status, "Reset course progress", courseList.getSelectionModel(), c -> {
            learning.resetCourseProgress(uid, c.id());
            reloadLessons.run();
            status.setText("Progress reset for " + c.title() + ".");
        });
        Button complete = onChosen(status, "Mark complete", lessonList.getSelectionModel(), l -> {
            // The index is taken before the reload, because setAll clears the lesson selection.
            int index = lessonList.getSelectionModel().getSelectedIndex();
            learning.completeLesson(uid, l.id());
            reloadLessons.run();
            // Advances to the next lesson, or stays on the last one; for example, with 3 lessons,
            // completing index 0 selects index 1, and completing index 2 selects index 2 again.
            lessonList.getSelectionModel().select(Math.min(index + 1, lessonList.getItems().size() - 1));
            refreshProgress(true);
            status.setText("Completed: " + l.title());
        });
        Button toStudio = button("Open in Pro Code Studio", () -> {
            Course c = courseList.getSelectionModel().getSelectedItem();
            Lesson l = lessonList.getSelectionModel().getSelectedItem();
            // Nothing happens without both a course and a lesson, or without a studio tab.
            if (c == null || l == null || studioTab == null) return;
            // Catalog courses name their language in the catalog; other courses go by their slug.
            String language = CurriculumCatalog.allLanguages().stream().filter(s -> s.slug().equals(c.slug()))
                    .map(CurriculumCatalog.LanguageSpec::langName).findFirst().orElse(c.slug());
            // The profile and code are left in fields for codeStudio to pick up, because the
            // studio's content does not exist until its tab is built.
            studioProfile = CodeStudioService.getProfile(language);
            studioCode = l.codeExample();
            // Selecting the tab fires its selection event, which rebuilds the studio and consumes
            // the hand-off.
            tabs.getSelectionModel().select(studioTab);
        });
        // Fixed at build time, which is enough because studioTab changes only in enter, and enter
        // rebuilds every tab.
        toStudio.setDisable(studioTab == null);
        SplitPane split = new SplitPane(courseList, lessonList, column(courseProgress, detail, row(complete, toStudio)));
        split.setDividerPositions(0.3, 0.55);
        VBox.setVgrow(split, Priority.ALWAYS);
        return column(row(new Label("Category"), category, bookmarkedOnly, bookmark, reset), split);
    }

    private Node quizCenter() throws Exception {
        long uid = user.id();
        // A negative bestScore means no attempt yet; for example, a best of 3 out of 5 after 2
        // attempts reads "[best 3/5 · 2 attempts]" followed by the quiz text.
        ListView<Quiz> quizList = list(q -> "[best " + (q.bestScore() < 0 ? "—" : q.bestScore() + "/" + q.questionCount()) + " · " + q.attemptsCount() + " attempts]  " + q);
        quizList.getItems().setAll(learning.quizzes(uid));
        VBox questions = new VBox(10);
        questions.setPadding(new Insets(12));
        quizList.getSelectionModel().selectedItemProperty().addListener((o, a, quiz) -> attempt(() -> {
            // The row is replaced after a submit to show the new best score; that keeps the answers.
            if (quiz == null || (a != null && a.id() == quiz.id())) return;
            // Each newly chosen quiz replaces the form, so the question and answer lists captured
            // below belong to that quiz alone.
            questions.getChildren().clear();
            List<QuizQuestion> qs = learning.quizQuestions(quiz.id());
            List<ToggleGroup> answers = new ArrayList<>();
            questions.getChildren().add(new Label(quiz.title() + " — " + quiz.description()));
            for (QuizQuestion q : qs) {
                ToggleGroup group = new ToggleGroup();
                answers.add(group);
                questions.getChildren().add(new Label(q.position() + ". " + q.question()));
                for (int i = 0; i < q.options().size(); i++) {
                    RadioButton option = new RadioButton(q.options().get(i));
                    // Each option carries its own index, which Submit compares with correctIndex.
                    option.setUserData(i);
                    option.setToggleGroup(group);
                    questions.getChildren().add(option);
                }
            }
            TextArea result = area("", false);
            result.setPrefRowCount(8);
            questions.getChildren().addAll(button("Submit", () -> attempt(() -> {
                int score = 0;
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < qs.size(); i++) {
                    QuizQuestion q = qs.get(i);
                    Object chosen = answers.get(i).getSelectedToggle() == null ? null : answers.get(i).getSelectedToggle().getUserData();
                    // Boxing correctIndex makes the comparison an Integer-to-Integer equals; an
                    // unanswered question has a null choice and counts as wrong. For example,
                    // correctIndex 2 with the third option chosen (user data 2) scores a point.
                    boolean right = Integer.valueOf(q.correctIndex()).equals(chosen);
                    if (right) score++;
                    text.append(right ? "✓ " : "✗ ").append(q.question()).append("\n   ").append(q.explanation()).append("\n");
                }
                // The attempt is recorded even when some questions are unanswered, with the total
                // always the full question count.
                learning.recordQuizAttempt(uid, quiz.id(), quiz.title(), score, qs.size());
                result.setText("Score: " + score + " / " + qs.size() + "\n\n" + text);
                status.setText(quiz.title() + ": " + score + " / " + qs.size());
                refreshProgress(true);
                int index = quizList.getSelectionModel().getSelectedIndex();
                // The row is swapped by position, which relies on learning.quizzes returning the
                // quizzes in the same order as at build time.
                quizList.getItems().set(index, learning.quizzes(uid).get(index));
            })), result);
        }));
        SplitPane split = new SplitPane(quizList, scroll(questions));
        split.setDividerPositions(0.35);
        return split;
    }

    private Node challenges() throws Exception {
        long uid = user.id();
        ListView<Challenge> challengeList = list(Challenge::toString);
        challengeList.getItems().setAll(learning.challenges(uid));
        Label description = new Label();
        description.setWrapText(true);
        TextArea editor = area("", true);
        TextArea result = area("", false);
        result.setPrefRowCount(6);
        challengeList.getSelectionModel().selectedItemProperty().addListener((o, a, ch) -> attempt(() -> {
            // Same guard as in the quiz list: swapping the row after a submit keeps the editor's
            // text.
            if (ch == null || (a != null && a.id() == ch.id())) return;
            description.setText(ch.description() + (ch.hint().isBlank() ? "" : "\nHint: " + ch.hint()));
            String last = learning.lastChallengeSubmission(uid, ch.id());
            // A blank last submission means none is on record, so the starter code is shown
            // instead.
            editor.setText(last.isBlank() ? ch.starterCode() : last);
            result.clear();
        }));
        Button submit = onChosen(status, "Submit", challengeList.getSelectionModel(), ch -> {
            LearningService.ChallengeResult r = learning.evaluateChallenge(uid, ch, editor.getText());
            result.setText(r.message() + "\n\n" + String.join("\n", r.checklist()));
            status.setText(ch.title() + (r.passed() ? ": passed." : ": not yet passed."));
            refreshProgress(true);
            int index = challengeList.getSelectionModel().getSelectedIndex();
            // Replaced by position so the row shows its new state; this relies on
            // learning.challenges keeping its order.
            challengeList.getItems().set(index, learning.challenges(uid).get(index));
        });
        SplitPane split = new SplitPane(challengeList, column(description, editor, submit, result));
        split.setDividerPositions(0.35);
        return split;
    }

    private Node codeStudio() {
        ComboBox<CodeStudioService.DifficultyTier> tier = new ComboBox<>(FXCollections.observableArrayList(CodeStudioService.DifficultyTier.values()));
        ComboBox<CodeStudioService.LanguageProfile> language = new ComboBox<>();
        shown(tier, t -> t.getIcon() + " " + t.getLabel());
        shown(language, CodeStudioService.LanguageProfile::displayName);
        ComboBox<String> template = new ComboBox<>();
        TextArea editor = area("", true);
        TextField stdin = new TextField();
        TextArea output = area("", false);
        output.setPrefRowCount(10);
        TextField snippetTitle = new TextField();
        snippetTitle.setPromptText("Snippet title");
        Button preview = new Button("Open web preview");
        preview.setDisable(true);
        // The tier, language and template listeners form a chain: a new tier refills the languages
        // and picks the first, which refills the templates and picks the first, which overwrites
        // the editor.
        tier.valueProperty().addListener((o, a, t) -> {
            language.getItems().setAll(CodeStudioService.getProfilesByTier(t));
            language.getSelectionModel().selectFirst();
        });
        language.valueProperty().addListener((o, a, p) -> {
            // Template names go through a TreeSet, so they are listed in sorted order whatever the
            // map's own order is.
            template.getItems().setAll(p == null ? List.of() : new TreeSet<>(p.templates().keySet()));
            template.getSelectionModel().selectFirst();
        });
        template.valueProperty().addListener((o, a, t) -> {
            // Picking a template replaces whatever is in the editor without asking.
            if (language.getValue() != null && t != null) editor.setText(language.getValue().templates().get(t));
        });
        Button run = button("Run", () -> {
            CodeStudioService.LanguageProfile p = language.getValue();
            if (p == null) return;
            // Runs on the FX thread, so the window waits until executeAndDiagnose returns.
            CodeStudioService.ExecutionResult r = CodeStudioService.executeAndDiagnose(p.id(), editor.getText(), stdin.getText());
            StringBuilder text = new StringBuilder(r.stdout()).append(r.stderr().isBlank() ? "" : "\n[stderr]\n" + r.stderr())
                    .append("\n\nExit code ").append(r.exitCode()).append(" · ").append(r.executionTimeMs()).append(" ms\n");
            for (CodeStudioService.DiagnosticItem d : r.diagnostics()) {
                // Each diagnostic becomes one line with its severity and line number, plus an
                // indented fix line only when the suggestion is not blank.
                text.append("\n").append(d.severity().getIcon()).append(" ").append(d.severity().getLabel()).append(" · line ").append(d.lineNumber())
                        .append(": ").append(d.message()).append(d.fixSuggestion().isBlank() ? "" : "\n   Fix: " + d.fixSuggestion());
            }
            output.setText(text.toString());
            preview.setDisable(r.webPreviewHtml() == null);
            // The handler is set again on every run, so the preview always opens the latest run's
            // HTML.
            preview.setOnAction(e -> CodeStudioService.openInSystemBrowser(r.webPreviewHtml()));
        });
        Button save = button("Save as snippet", () -> attempt(() -> {
            CodeStudioService.LanguageProfile p = language.getValue();
            // With no language chosen the snippet is filed under "Other".
            learning.saveSnippet(user.id(), snippetTitle.getText(), p == null ? "Other" : p.displayName(), editor.getText(), "Saved from Pro Code Studio");
            refreshProgress(false);
            status.setText("Snippet saved: " + snippetTitle.getText());
        }));
        if (studioProfile != null) {
            // Setting the tier and then the language fires the template chain, which fills the
            // editor with a template; the lesson code is set afterwards so that it wins.
            tier.setValue(studioProfile.tier());
            language.setValue(studioProfile);
            editor.setText(studioCode);
            // Cleared so that later builds of the studio start from the first tier and do not
            // reload the lesson code.
            studioProfile = null;
        } else {
            // Selecting the first tier starts the chain that fills the language, template and
            // editor.
            tier.getSelectionModel().selectFirst();
        }
        return column(row(new Label("Tier"), tier, new Label("Language"), language, new Label("Template"), template),
                editor, row(new Label("Standard input"), stdin, run, preview, snippetTitle, save), output);
    }

    private Node snippets() throws Exception {
        long uid = user.id();
        ListView<Snippet> snippetList = list(Snippet::toString);
        TextField title = new TextField(), description = new TextField();
        ComboBox<String> language = new ComboBox<>(FXCollections.observableArrayList(learning.supportedLanguages()));
        language.getSelectionModel().selectFirst();
        TextArea code = area("", true);
        TextArea analysis = area("", false);
        analysis.setPrefRowCount(6);
        // refill keeps the chosen snippet chosen across saves by matching its id.
        Action reload = () -> refill(snippetList, learning.snippetModels(uid), Snippet::id);
        reload.run();
        snippetList.getSelectionModel().selectedItemProperty().addListener((o, a, s) -> {
            // A cleared selection keeps the fields as they are, which lets New empty them without
            // the listener refilling them.
            if (s == null) return;
            title.setText(s.title());
            chooseLanguage(language, s.language());
            description.setText(s.description());
            code.setText(s.sourceCode());
        });
        Button newOne = button("New", () -> {
            // With no selection, the next Save creates a snippet instead of updating one; the
            // language choice is kept.
            snippetList.getSelectionModel().clearSelection();
            title.clear();
            description.clear();
            code.clear();
        });
        Button save = button("Save", () -> attempt(() -> {
            Snippet s = snippetList.getSelectionModel().getSelectedItem();
            // The current selection decides the call: none means saveSnippet, a chosen row means
            // updateSnippet for that row's id.
            if (s == null) learning.saveSnippet(uid, title.getText(), language.getValue(), code.getText(), description.getText());
            else learning.updateSnippet(uid, s.id(), title.getText(), language.getValue(), code.getText(), description.getText());
            reload.run();
            // After a create nothing is chosen, so the first row is chosen, and a further Save
            // then updates that row.
            if (s == null) snippetList.getSelectionModel().selectFirst();
            refreshProgress(false);
            status.setText("Snippet saved: " + title.getText());
        }));
        Button delete = onChosen(status, "Delete", snippetList.getSelectionModel(), s -> {
            learning.deleteSnippetById(uid, s.id());
            reload.run();
            status.setText("Snippet deleted: " + s.title());
        });
        // Runs on the FX thread and is not wrapped in attempt, so it shows whatever
        // analyzeSnippetStatic returns for the chosen language.
        Button analyze = button("Analyze", () -> analysis.setText(learning.analyzeSnippetStatic(language.getValue(), code.getText())));
        SplitPane split = new SplitPane(snippetList, column(form("Title", title, "Language", language, "Description", description),
                code, row(newOne, save, delete, analyze), analysis));
        split.setDividerPositions(0.3);
        return split;
    }

    private Node projects() throws Exception {
        long uid = user.id();
        ListView<Project> projectList = list(Project::toString);
        ListView<ProjectFile> fileList = list(ProjectFile::toString);
        // Category and status start as "Beginner" and "Planning" and keep whatever was last shown
        // after a selection.
        TextField name = new TextField(), description = new TextField(), category = new TextField("Beginner"), projectStatus = new TextField("Planning");
        ComboBox<String> language = new ComboBox<>(FXCollections.observableArrayList(learning.supportedLanguages()));
        language.getSelectionModel().selectFirst();
        TextField filename = new TextField();
        TextArea code = area("", true);
        Action reload = () -> refill(projectList, learning.projectModels(uid), Project::id);
        // With no project chosen the file list is emptied.
        Action reloadFiles = () -> {
            Project p = projectList.getSelectionModel().getSelectedItem();
            fileList.getItems().setAll(p == null ? List.of() : learning.projectFiles(p.id()));
        };
        reload.run();
        projectList.getSelectionModel().selectedItemProperty().addListener((o, a, p) -> attempt(() -> {
            // Clearing the selection leaves the form and file list as they were.
            if (p == null) return;
            name.setText(p.name());
            description.setText(p.description());
            chooseLanguage(language, p.language());
            category.setText(p.category());
            projectStatus.setText(p.status());
            reloadFiles.run();
        }));
        fileList.getSelectionModel().selectedItemProperty().addListener((o, a, f) -> {
            if (f == null) return;
            filename.setText(f.filename());
            code.setText(f.sourceCode());
        });
        Button create = button("Create", () -> attempt(() -> {
            // Create always makes a new project from the form, whatever is selected.
            learning.createProject(uid, name.getText(), description.getText(), language.getValue(), category.getText(), projectStatus.getText());
            reload.run();
            refreshProgress(false);
            status.setText("Project created: " + name.getText());
        }));
        Button update = onChosen(status, "Update", projectList.getSelectionModel(), p -> {
            learning.updateProject(uid, p.id(), name.getText(), description.getText(), language.getValue(), category.getText(), projectStatus.getText());
            reload.run();
            status.setText("Project updated: " + name.getText());
        });
        Button delete = onChosen(status, "Delete", projectList.getSelectionModel(), p -> {
            learning.deleteProjectById(uid, p.id());
            reload.run();
            // After a delete the refill finds no matching id, the selection becomes null, and the
            // listener ignores null, so the old files are cleared here instead.
            fileList.getItems().clear();
            status.setText("Project deleted: " + p.name());
        });
        Button saveFile = onChosen(status, "Save file", projectList.getSelectionModel(), p -> {
            // Needs a chosen project; the file name and code come from the fields.
            learning.saveProjectFile(p.id(), filename.getText(), code.getText());
            reloadFiles.run();
            status.setText("Saved " + filename.getText());
        });
        Button deleteFile = button("Delete file", () -> attempt(() -> {
            Project p = projectList.getSelectionModel().getSelectedItem();
            ProjectFile f = fileList.getSelectionModel().getSelectedItem();
            // Both a project and a file must be chosen, otherwise nothing happens.
            if (p == null || f == null) return;
            learning.deleteProjectFile(p.id(), f.id());
            reloadFiles.run();
            status.setText("Deleted " + f.filename());
        }));
        fileList.setPrefHeight(120);
        SplitPane split = new SplitPane(projectList, column(form("Name", name, "Description", description, "Language", language,
                "Category", category, "Status", projectStatus), row(create, update, delete), new Label("Files"), fileList,
                form("File name", filename), code, row(saveFile, deleteFile)));
        split.setDividerPositions(0.3);
        return split;
    }

    /** Shows a delivery's message in the status line once it is done. */
    private void report(CompletableFuture<EmailDeliveryService.DeliveryResult> delivery) {
        // Shown at once; the final message replaces it when the delivery completes.
        status.setText("Sending …");
        // The future may complete on another thread, so the label update goes through runLater
        // onto the FX thread.
        delivery.thenAccept(r -> Platform.runLater(() -> status.setText(r.message())));
    }

    private Node achievements() throws Exception {
        long uid = user.id();
        learning.achievementsList(uid);
        refreshProgress(false);
        ListView<BadgeService.UserBadge> badgeList = list(b -> (b.earned() ? "✓ " : "○ ") + b.badge().icon() + " " + b.badge().title()
                + "  ·  " + b.badge().points() + " pts  ·  " + (b.earned() ? "earned " + b.earnedAt() : b.badge().criteria()));
        badgeList.getItems().setAll(BadgeService.userBadges(uid, user.fullName()));
        VBox detail = column();
        TextField email = new TextField(user.email());
        badgeList.getSelectionModel().selectedItemProperty().addListener((o, a, b) -> attempt(() -> {
            detail.getChildren().clear();
            if (b == null) return;
            detail.getChildren().add(new Label(b.badge().title() + " — " + b.badge().description()));
            // Unearned badges show only their title and description, with no image, save or e-mail
            // controls.
            if (!b.earned()) return;
            // Generated once per selection and used both for the preview and as the e-mail
            // attachment.
            byte[] png = BadgeService.generateBadgeBytes(b);
            detail.getChildren().addAll(image(png, 420),
                    saveButton("Save PNG", "Badge-" + b.badge().code() + ".png", target -> BadgeService.saveBadgePng(b, target)),
                    row(new Label("E-mail to"), email, button("E-mail", () -> report(EmailDeliveryService.deliverBadgeEmailAsync(uid, b, email.getText(), png)))));
        }));
        SplitPane split = new SplitPane(badgeList, scroll(detail));
        split.setDividerPositions(0.45);
        return split;
    }

    private Node certificates() throws Exception {
        long uid = user.id();
        List<CertificateService.Certificate> certs = learning.completedCourseCertificates(uid, user.fullName());
        // With no certificates there is no list at all, only this hint.
        if (certs.isEmpty()) return column(new Label("Complete every lesson of a course to earn its certificate."));
        ListView<CertificateService.Certificate> certList = list(c -> c.courseTitle() + "  ·  " + c.issueDate());
        certList.getItems().setAll(certs);
        VBox detail = column();
        TextField email = new TextField(user.email());
        certList.getSelectionModel().selectedItemProperty().addListener((o, a, cert) -> attempt(() -> {
            detail.getChildren().clear();
            if (cert == null) return;
            byte[] png = CertificateService.generatePngBytes(cert);
            // All three save buttons share this base name and differ only in their extension.
            String base = "Certificate-" + cert.certificateId();
            detail.getChildren().addAll(image(png, 640), row(
                    saveButton("Save PNG", base + ".png", target -> CertificateService.saveImageAsPng(cert, target)),
                    saveButton("Save HTML", base + ".html", target -> Files.writeString(target, CertificateService.generateHtml(cert))),
                    saveButton("Save text", base + ".txt", target -> Files.writeString(target, CertificateService.generateText(cert)))),
                    row(new Label("E-mail to"), email, button("E-mail", () -> report(EmailDeliveryService.deliverCertificateEmailAsync(uid, cert, email.getText(), png)))));
        }));
        // Selecting after the listener is attached makes the first certificate's detail appear
        // straight away.
        certList.getSelectionModel().selectFirst();
        SplitPane split = new SplitPane(certList, scroll(detail));
        split.setDividerPositions(0.3);
        return split;
    }

    private Node settings() {
        EmailDeliveryService.SmtpConfig smtp = EmailDeliveryService.loadSmtpConfig();
        TextField host = new TextField(smtp.host()), port = new TextField(String.valueOf(smtp.port())), username = new TextField(smtp.username()),
                from = new TextField(smtp.fromAddress());
        PasswordField password = new PasswordField();
        // Prefilled with the stored password so that a save without retyping it keeps the
        // password.
        password.setText(smtp.password());
        CheckBox tls = new CheckBox("Use TLS");
        tls.setSelected(smtp.useTls());
        // The text reports whether isSmtpConfigured is true, and, when it is not, that e-mails are
        // kept as .eml files.
        Label smtpState = new Label(EmailDeliveryService.isSmtpConfigured() ? "SMTP is configured." : "SMTP not configured: e-mails are kept as .eml files.");
        Button save = button("Save SMTP settings", () -> {
            // A port that is not a number makes Integer.parseInt throw, and attempt shows its
            // message in smtpState, for example "⚠ For input string: \"abc\"", and nothing is
            // saved. Text fields are trimmed but the password is kept exactly as typed.
            if (attempt(smtpState, () -> EmailDeliveryService.saveSmtpConfig(new EmailDeliveryService.SmtpConfig(host.getText().trim(),
                    Integer.parseInt(port.getText().trim()), username.getText().trim(), password.getText(), from.getText().trim(), tls.isSelected())))) {
                // The configured check is made again after saving, since the new values decide it.
                smtpState.setText(EmailDeliveryService.isSmtpConfigured() ? "Saved. SMTP is configured." : "Saved. SMTP not configured: e-mails are kept as .eml files.");
            }
        });
        // A fresh server box is built with each settings build, so every visit pings the server
        // again.
        return column(new Label("Central server"), serverBox(), new Label("E-mail (SMTP)"),
                form("Host", host, "Port", port, "Username", username, "Password", password, "From address", from, "", tls, "", save, "", smtpState));
    }
}
