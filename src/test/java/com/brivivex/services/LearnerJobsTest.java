/*
 * Drives a student's everyday actions through LearningService, AuthService, CertificateService,
 * BadgeService and EmailDeliveryService, and checks what those services report back. The actions
 * cover lesson progress and streaks, bookmarks, quiz scores, challenge grading, snippets, project
 * files, certificates, badge images and spooled email. The database is reset only before the first
 * test. Each test then registers its own student with a numbered username and address, so tests
 * share courses, quizzes and challenges but not progress.
 */
package com.brivivex.services;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivivex.TestDatabase;
import com.brivivex.database.Database;
import com.brivivex.models.Challenge;
import com.brivivex.models.Course;
import com.brivivex.models.Lesson;
import com.brivivex.models.ProjectFile;
import com.brivivex.models.Quiz;
import com.brivivex.models.Snippet;
import com.brivivex.models.User;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The learner's jobs, through the services as the window's tabs call them; each test has a new student. */
class LearnerJobsTest {
    /**
     * The first four bytes of the PNG signature, compared against the start of the generated
     * certificate and badge images.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    /**
     * Counts registrations across all tests. Because it is static it outlives each per-test
     * instance, so only the first newStudent call resets the database and every later call gets a
     * fresh suffix such as stu2.
     */
    static int students;
    final LearningService learning = new LearningService();
    User student;

    @BeforeEach
    void newStudent() throws Exception {
        if (students++ == 0) TestDatabase.freshWithAdmin();
        student = new AuthService().register("Stu Dent", "stu" + students, "stu" + students + "@example.org", "Sunny-Day-42", "Sunny-Day-42");
    }

    Course course(String slug) throws Exception {
        // Throws NoSuchElementException if no course has that slug.
        return learning.courses().stream().filter(c -> c.slug().equals(slug)).findFirst().orElseThrow();
    }

    boolean earned(String code) throws Exception {
        // True only when the achievement with that code is listed and marked earned for the
        // current student.
        return learning.achievementsList(student.id()).stream().anyMatch(a -> a.code().equals(code) && a.earned());
    }

    @Test
    void completingALessonCountsAndAwardsThenResetClearsTheCourse() throws Exception {
        Course python = course("python");
        Lesson first = learning.lessons(python.id(), student.id()).get(0);
        learning.completeLesson(student.id(), first.id());
        // Completing the same lesson a second time must not count twice, so the completed count
        // stays at 1.
        learning.completeLesson(student.id(), first.id());
        assertEquals(1, learning.courseCompletedLessons(student.id(), python.id()));
        assertTrue(learning.lessons(python.id(), student.id()).get(0).completed());
        assertTrue(earned("FIRST_LESSON"));
        // One completion gives a streak of 1.
        assertEquals(1, learning.learningStreak(student.id()));
        learning.resetCourseProgress(student.id(), python.id());
        // Resetting the only course with progress brings the student's total completed count back
        // to 0.
        assertEquals(0, learning.completedCount(student.id()));
    }

    @Test
    void bookmarkTogglesOnAndOff() throws Exception {
        long id = course("rust").id();
        // toggleBookmark returns true when it adds the bookmark and false when it removes it.
        assertTrue(learning.toggleBookmark(student.id(), "COURSE", id));
        assertEquals(java.util.Set.of(id), learning.bookmarkedCourseIds(student.id()));
        assertFalse(learning.toggleBookmark(student.id(), "COURSE", id));
        assertTrue(learning.bookmarkedCourseIds(student.id()).isEmpty());
    }

    @Test
    void quizAttemptsKeepTheBestScore() throws Exception {
        Quiz quiz = learning.quizzes(student.id()).stream().filter(q -> q.title().equals("Programming Foundations")).findFirst().orElseThrow();
        assertEquals(5, learning.quizQuestions(quiz.id()).size());
        // Two attempts, 4 of 5 and then 2 of 5. The best score stays 4 while both attempts are
        // counted, and because neither scores 5 of 5 the perfect-quiz achievement stays unearned.
        learning.recordQuizAttempt(student.id(), quiz.id(), quiz.title(), 4, 5);
        learning.recordQuizAttempt(student.id(), quiz.id(), quiz.title(), 2, 5);
        Quiz after = learning.quizzes(student.id()).stream().filter(q -> q.id() == quiz.id()).findFirst().orElseThrow();
        assertEquals(4, after.bestScore());
        assertEquals(2, after.attemptsCount());
        assertTrue(earned("FIRST_QUIZ"));
        assertFalse(earned("PERFECT_QUIZ"));
    }

    @Test
    void challengeStarterFailsAndARightAnswerPasses() throws Exception {
        Challenge ch = learning.challenges(student.id()).stream().filter(c -> c.language().equals("Python")).findFirst().orElseThrow();
        // The untouched starter code must fail, and its checklist must show at least one item
        // marked with an open circle.
        LearningService.ChallengeResult starter = learning.evaluateChallenge(student.id(), ch, ch.starterCode());
        assertFalse(starter.passed());
        assertTrue(starter.checklist().stream().anyMatch(item -> item.startsWith("○")));
        // A correct answer that also handles an empty list. Once it passes, the last submission is
        // stored exactly as given and the challenge is listed as solved.
        String answer = "def calculate_gpa(scores: list[int]) -> float:\n    return round(sum(scores) / len(scores), 2) if scores else 0.0";
        assertTrue(learning.evaluateChallenge(student.id(), ch, answer).passed());
        assertEquals(answer, learning.lastChallengeSubmission(student.id(), ch.id()));
        assertTrue(learning.challenges(student.id()).stream().anyMatch(c -> c.id() == ch.id() && c.solved()));
    }

    @Test
    void snippetsAreSavedUpdatedAndDeletedButNeedATitle() throws Exception {
        // A title of a single space is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> learning.saveSnippet(student.id(), " ", "Python", "print(1)", ""));
        learning.saveSnippet(student.id(), "Loop", "Python", "for i in range(3): print(i)", "");
        Snippet saved = learning.snippetModels(student.id()).get(0);
        learning.updateSnippet(student.id(), saved.id(), "Loop 2", "Python", "print(2)", "edited");
        assertEquals("Loop 2", learning.snippetModels(student.id()).get(0).title());
        learning.deleteSnippetById(student.id(), saved.id());
        assertTrue(learning.snippetModels(student.id()).isEmpty());
    }

    @Test
    void projectsStartWithTheirFilesAndKeepEditedOnes() throws Exception {
        long id = learning.createProject(student.id(), "Portfolio", "My site", "Python", "Beginner", "Planning");
        // A new Python project starts with exactly README.md and main.py. The names are sorted, so
        // the order in which the service returns files does not matter.
        assertEquals(List.of("README.md", "main.py"), learning.projectFiles(id).stream().map(ProjectFile::filename).sorted().toList());
        learning.saveProjectFile(id, "utils.py", "def add(a, b): return a + b");
        ProjectFile utils = learning.projectFiles(id).stream().filter(f -> f.filename().equals("utils.py")).findFirst().orElseThrow();
        learning.deleteProjectFile(id, utils.id());
        // Deleting the added utils.py leaves only the two starter files.
        assertEquals(2, learning.projectFiles(id).size());
        learning.deleteProjectById(student.id(), id);
        assertTrue(learning.projectModels(student.id()).isEmpty());
    }

    @Test
    void certificatesOnlyForACompletedCourseAndBadgesAsImages() throws Exception {
        Course js = course("javascript");
        List<Lesson> lessons = learning.lessons(js.id(), student.id());
        // Completes every lesson but the last, so no certificate may be issued yet. The last
        // lesson then yields exactly one.
        for (Lesson l : lessons.subList(0, lessons.size() - 1)) learning.completeLesson(student.id(), l.id());
        assertTrue(learning.completedCourseCertificates(student.id(), student.fullName()).isEmpty());
        learning.completeLesson(student.id(), lessons.get(lessons.size() - 1).id());
        List<CertificateService.Certificate> certs = learning.completedCourseCertificates(student.id(), student.fullName());
        assertEquals(1, certs.size());
        CertificateService.Certificate cert = certs.get(0);
        assertArrayEquals(PNG, Arrays.copyOf(CertificateService.generatePngBytes(cert), 4));
        assertTrue(CertificateService.generateHtml(cert).contains(student.fullName()));
        assertTrue(CertificateService.generateText(cert).contains(js.title()));
        // The signature is keyed: under a new signing key the same certificate is signed otherwise.
        try (Connection c = Database.connect(); Statement st = c.createStatement()) {
            // Deleting the stored signing key makes the service sign with a different key, so the
            // recomputed hash for the same certificate must differ.
            st.executeUpdate("DELETE FROM saas_settings WHERE setting_key='server_signing_key'");
        }
        assertNotEquals(cert.verificationHash(), learning.completedCourseCertificates(student.id(), student.fullName()).get(0).verificationHash());

        BadgeService.UserBadge badge = BadgeService.userBadges(student.id(), student.fullName()).stream()
                .filter(b -> b.badge().code().equals("COURSE_COMPLETE")).findFirst().orElseThrow();
        assertTrue(badge.earned());
        assertArrayEquals(PNG, Arrays.copyOf(BadgeService.generateBadgeBytes(badge), 4));
    }

    @Test
    void withoutSmtpAnEmailIsSpooled() throws Exception {
        assertFalse(EmailDeliveryService.isSmtpConfigured());
        BadgeService.UserBadge badge = BadgeService.userBadges(student.id(), student.fullName()).get(0);
        // With no SMTP settings saved, delivery still succeeds but writes an .eml file instead of
        // sending. get() waits for the asynchronous result.
        EmailDeliveryService.DeliveryResult r = EmailDeliveryService.deliverBadgeEmailAsync(student.id(), badge, "stu@example.org", BadgeService.generateBadgeBytes(badge)).get();
        assertTrue(r.success());
        assertFalse(r.sentViaSmtp());
        assertTrue(Files.readString(r.savedEmlPath()).contains("To: <stu@example.org>"));
    }
}
