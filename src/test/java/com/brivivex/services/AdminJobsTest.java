/*
 * Exercises the administrator jobs against one fresh database: users, courses, lessons,
 * challenges, quizzes, badges, the certificate template, platform settings, the table and SQL
 * tools and course generation. Each change goes through AdminService or SaasConfigService and is
 * read back through the admin listings or through LearningService. Several tests also check the
 * audit log and that non-administrators are refused. All tests share the administrator and
 * database made once in setUp, so a test can see rows left by tests that ran before it.
 */
package com.brivivex.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivivex.TestDatabase;
import com.brivivex.models.Challenge;
import com.brivivex.models.Course;
import com.brivivex.models.Lesson;
import com.brivivex.models.Quiz;
import com.brivivex.models.User;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Admin tab's jobs, through AdminService and SaasConfigService as the tab calls them. */
class AdminJobsTest {
    static User admin;
    final AdminService service = new AdminService();
    final LearningService learning = new LearningService();

    @BeforeAll
    static void setUp() throws Exception {
        admin = TestDatabase.freshWithAdmin();
    }

    /**
     * Finds a user row by username; rows are string arrays with the id at index 0, the username at
     * 2 and the role at 4.
     */
    Optional<String[]> user(String username) throws Exception {
        return service.users(admin).stream().filter(u -> u[2].equals(username)).findFirst();
    }

    /**
     * True when any row of auditLogs(admin, 200) has this action at index 2.
     */
    boolean audited(String action) throws Exception {
        return service.auditLogs(admin, 200).stream().anyMatch(a -> a[2].equals(action));
    }

    @Test
    void studentsAndForgedAdminsAreRefused() throws Exception {
        User student = new AuthService().register("Sid", "sid", "sid@example.org", "Sunny-Day-42", "Sunny-Day-42");
        assertThrows(SecurityException.class, () -> service.users(student));
        // The object carries the student's id but an ADMIN role; its refusal shows the check does
        // not rest on the role field of the passed User alone.
        User forged = new User(student.id(), "Sid", "sid", "sid@example.org", "ADMIN");
        assertThrows(SecurityException.class, () -> service.deleteUser(forged, admin.id()));
        // Refused attempts must leave this action in the audit log.
        assertTrue(audited("UNAUTHORIZED_ADMIN_ATTEMPT"));
    }

    @Test
    void usersAreCreatedPromotedResetAndDeleted() throws Exception {
        // The six-argument form takes no confirmation; a malformed e-mail and a five-character
        // password are both refused.
        assertThrows(IllegalArgumentException.class, () -> service.createUserByAdmin(admin, "Una", "una", "not-mail", "Sunny-Day-42", "STUDENT"));
        assertThrows(IllegalArgumentException.class, () -> service.createUserByAdmin(admin, "Una", "una", "una@example.org", "short", "STUDENT"));
        // The seven-argument form also takes a confirmation password, here matching.
        service.createUserByAdmin(admin, "Una", "una", "una@example.org", "Sunny-Day-42", "Sunny-Day-42", "STUDENT");
        service.createUserByAdmin(admin, "Otto", "otto", "otto@example.org", "Sunny-Day-42", "ADMIN");
        long una = Long.parseLong(user("una").orElseThrow()[0]);
        service.updateUserRole(admin, una, "ADMIN");
        assertEquals("ADMIN", user("una").orElseThrow()[4]);
        service.resetUserPassword(admin, una, "Fresh-Start-77");
        // The reset applies to login: the new password returns una's id.
        assertEquals(una, new AuthService().login("una", "Fresh-Start-77").id());
        service.deleteUser(admin, una);
        assertTrue(user("una").isEmpty());
        // An administrator may not delete their own account.
        assertThrows(IllegalArgumentException.class, () -> service.deleteUser(admin, admin.id()));
        assertTrue(audited("ADMIN_REGISTER_ADMIN") && audited("DELETE_USER"));
        // ada and otto remain after una is deleted; other tests may add users, hence at least two.
        assertTrue(service.count(admin, "users") >= 2);
    }

    @Test
    void theLastAdministratorCannotBeDemoted() throws Exception {
        // Demotes every other administrator that earlier tests left, such as otto when that test
        // ran first, so ada ends up the only one.
        for (String[] u : service.users(admin)) {
            if (u[4].equals("ADMIN") && Long.parseLong(u[0]) != admin.id()) service.updateUserRole(admin, Long.parseLong(u[0]), "STUDENT");
        }
        // With no other administrator left, demoting ada must fail, which keeps at least one
        // administrator.
        assertThrows(IllegalStateException.class, () -> service.updateUserRole(admin, admin.id(), "STUDENT"));
    }

    @Test
    void coursesAndLessonsAreAddedEditedAndDeleted() throws Exception {
        // Later steps find the course and attach lessons by this title, so it must not clash with
        // a seeded title.
        service.addCourse(admin, "Intro to Testing", "General Programming", "Learn testing.", "Beginner", 10);
        Course course = service.allCourses(admin).stream().filter(c -> c.title().equals("Intro to Testing")).findFirst().orElseThrow();
        service.updateCourse(admin, course.id(), "Intro to Testing", "General Programming", "Learn testing well.", "Beginner", 12);
        // The duration change from 10 to 12 hours must show in LearningService's course list.
        assertTrue(learning.courses().stream().anyMatch(c -> c.id() == course.id() && c.durationHours() == 12));
        service.addLesson(admin, "Intro to Testing", "Unit tests", "Write one", "A unit test checks one function.", "assert add(1, 2) == 3", "Passes");
        // The course is new, so its only lesson sits at index 0.
        Lesson lesson = service.lessonsForCourse(admin, "Intro to Testing").get(0);
        service.updateLesson(admin, lesson.id(), "Unit tests 101", "Write one", "Checks one function.", "assert True", "Passes");
        assertEquals("Unit tests 101", learning.lessons(course.id(), admin.id()).get(0).title());
        service.deleteLesson(admin, lesson.id());
        assertTrue(service.lessonsForCourse(admin, "Intro to Testing").isEmpty());
        service.deleteCourse(admin, course.id());
        assertTrue(learning.courses().stream().noneMatch(c -> c.id() == course.id()));
    }

    @Test
    void challengesAreAddedEditedAndDeleted() throws Exception {
        service.addChallenge(admin, "Sum two", "Print a + b.", "Java", "Beginner", "class Main {}", "int,+", "Use a + b");
        // Takes whichever challenge is listed first and tracks it by id from here on.
        Challenge ch = service.allChallenges(admin).get(0);
        service.updateChallenge(admin, ch.id(), "Sum two", "Print a + b.", "Java", "Intermediate", "class Main {}", "int,+,println", "Use a + b");
        // Rubric patterns are kept as one comma-separated string and compared whole.
        assertTrue(learning.challenges(admin.id()).stream().anyMatch(c -> c.id() == ch.id() && c.rubricPatterns().equals("int,+,println")));
        service.deleteChallenge(admin, ch.id());
        assertTrue(learning.challenges(admin.id()).stream().noneMatch(c -> c.id() == ch.id()));
    }

    @Test
    void quizzesTakeQuestionsWithACorrectOptionFromOneToThree() throws Exception {
        long quiz = service.createQuiz(admin, "General", "Testing Basics", "About tests");
        // Option 4 lies outside the three answers and is refused.
        assertThrows(IllegalArgumentException.class, () -> service.addQuizQuestion(admin, quiz, "Q?", "A", "B", "C", 4, ""));
        service.addQuizQuestion(admin, quiz, "What is a unit test?", "A test of one unit", "A car", "A song", 1, "It tests one unit.");
        service.addQuizQuestion(admin, quiz, "What is a mock?", "A fruit", "A stand-in object", "A loop", 2, "It stands in.");
        // The second question was added with option 2 yet reads back with correctIndex 1, so the
        // stored index is zero-based: option n becomes n − 1.
        assertEquals(1, learning.quizQuestions(quiz).get(1).correctIndex());
        // Deletes the first listed question, leaving one of the two.
        service.deleteQuizQuestion(admin, service.quizQuestionsForAdmin(admin, quiz).get(0).id());
        assertEquals(1, service.quizQuestionsForAdmin(admin, quiz).size());
        service.deleteQuiz(admin, quiz);
        assertTrue(service.allQuizzes(admin).stream().map(Quiz::id).noneMatch(id -> id == quiz));
    }

    @Test
    void badgesAreCreatedEditedAndDeleted() throws Exception {
        service.createBadge(admin, "night owl", "Night Owl", "Study after dark.", "🦉", "GOLD", "Study at night", 50);
        // The code given as "night owl" is looked up as NIGHT_OWL, so creation upper-cases it and
        // turns the space into an underscore.
        BadgeService.Badge badge = service.allBadges(admin).stream().filter(b -> b.code().equals("NIGHT_OWL")).findFirst().orElseThrow();
        service.updateBadge(admin, badge.id(), "Night Owl", "Study after dark.", "🦉", "SILVER", "Study at night", 75);
        assertTrue(service.allBadges(admin).stream().anyMatch(b -> b.id() == badge.id() && b.points() == 75 && b.tier().equals("SILVER")));
        service.deleteBadge(admin, badge.id());
        assertTrue(service.allBadges(admin).stream().noneMatch(b -> b.id() == badge.id()));
    }

    @Test
    void certificateTemplateIsSavedAndReset() throws Exception {
        CertificateService.CertificateTemplate d = CertificateService.defaultTemplate();
        // Copies the default template with only the academy name changed, so the text check below
        // can only pass through that field.
        service.saveCertificateTemplate(admin, new CertificateService.CertificateTemplate("TESTING ACADEMY", d.certificateTitle(), d.subtitle(),
                d.presentationHeader(), d.bodyStatement(), d.aiCommendationPrefix(), d.gradeText(), d.issuerName(), d.signatoryTitle(), d.signatoryName(), d.footerText()));
        CertificateService.Certificate cert = CertificateService.createCertificate(admin.id(), "Ada", "Go", "Backend", 10, "golang");
        // A certificate made after the save must use the saved template in its text.
        assertTrue(CertificateService.generateText(cert).contains("TESTING ACADEMY"));
        service.resetCertificateTemplate(admin);
        // Reset brings back the default academy name.
        assertEquals(d.academyName(), service.getCertificateTemplate(admin).academyName());
    }

    @Test
    void platformSettingsAreReadBack() throws Exception {
        SaasConfigService.SaasConfig d = SaasConfigService.defaultConfig();
        // Saves defaults with a new brand, accent colour and announcement, an XP multiplier of 20
        // and some flags turned off.
        SaasConfigService.saveConfig(admin, new SaasConfigService.SaasConfig("CODEDOJO", d.brandTagline(), d.planBadge(), "#F97316", d.heroTitle(),
                d.heroSubtitle(), "Exams next week", d.announcementStyle(), 20, true, true, false, true, true, false, d.maintenanceMessage(), 0));
        SaasConfigService.SaasConfig read = SaasConfigService.loadConfig();
        assertEquals(List.of("CODEDOJO", "#F97316", "Exams next week"), List.of(read.brandName(), read.accentColor(), read.announcementText()));
        // The multiplier is not kept as given: 20 saved reads back as 10.
        assertEquals(10, read.xpMultiplier());
        assertFalse(read.enableQuizzes());
        // A user with the STUDENT role may not save settings.
        assertThrows(SecurityException.class, () -> SaasConfigService.saveConfig(new User(99, "X", "x", "x@x.org", "STUDENT"), d));
        // Puts the default settings back so later tests in this class see them.
        SaasConfigService.saveConfig(admin, d);
    }

    @Test
    void databaseToolsMaskHashesAndAuditChanges() throws Exception {
        // The name is accepted with surrounding spaces and capitals, so it is matched after
        // trimming, whatever its case.
        AdminService.TableSnapshot users = service.inspectTable(admin, " Users ");
        int hash = users.columns().indexOf("password_hash");
        // Every row's password_hash cell must show the mask text, never the stored hash.
        assertTrue(users.rows().stream().allMatch(r -> r[hash].equals("[BCrypt Hash Protected]")));
        // SQLite's own catalog table is refused.
        assertThrows(IllegalArgumentException.class, () -> service.inspectTable(admin, "sqlite_master"));
        // A SELECT returns its own column labels, here the alias n.
        assertEquals(List.of("n"), service.executeSqlQuery(admin, "SELECT COUNT(*) AS n FROM courses").columns());
        // For a write, the first result row's second cell is expected to be "1", matching the
        // single user named ada.
        assertEquals("1", service.executeSqlQuery(admin, "UPDATE users SET full_name='Ada A.' WHERE username='ada'").rows().get(0)[1]);
        // Raw SQL runs must be recorded in the audit log.
        assertTrue(audited("RAW_SQL_EXECUTE"));
    }

    @Test
    void autoGenerateMakesACourseWithQuizAndChallenge() throws Exception {
        service.autoGenerateFullCourse(admin, "Zebra Lang", "Functional", "Beginner");
        Course course = learning.courses().stream().filter(c -> c.title().equals("Zebra Lang Complete Self-Study Course")).findFirst().orElseThrow();
        // The course is found by the language name plus " Complete Self-Study Course" and must
        // hold 24 lessons, counted through LearningService.
        assertEquals(24, learning.courseTotalLessons(course.id()));
        // Generation also adds a quiz and a challenge whose titles contain the language name.
        assertTrue(service.allQuizzes(admin).stream().anyMatch(q -> q.title().contains("Zebra Lang")));
        assertTrue(service.allChallenges(admin).stream().anyMatch(c -> c.title().contains("Zebra Lang")));
    }
}
