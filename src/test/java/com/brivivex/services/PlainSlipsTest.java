/*
 * Checks six specific outcomes against a database seeded once with an admin, whose id also serves
 * as the learner. The outcomes are the R and Go lesson samples, admin table inspection, the HTML
 * profile-card challenge, JavaScript certificate skills, the JavaScript starter's output and the
 * lesson counts in admin course-generation messages. lessonsOf finds a course by slug and lists
 * its lessons for the admin.
 */
package com.brivivex.services;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivivex.TestDatabase;
import com.brivivex.models.Challenge;
import com.brivivex.models.Course;
import com.brivivex.models.Lesson;
import com.brivivex.models.User;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The six mended slips, each through the call that showed the wrong result. */
class PlainSlipsTest {
    static User admin;
    final LearningService learning = new LearningService();

    @BeforeAll
    static void setUp() throws Exception {
        admin = TestDatabase.freshWithAdmin();
    }

    List<Lesson> lessonsOf(String slug) throws Exception {
        Course c = learning.courses().stream().filter(x -> x.slug().equals(slug)).findFirst().orElseThrow();
        return learning.lessons(c.id(), admin.id());
    }

    @Test
    void rGetsHashCommentsAndGoGetsItsFormattingSample() throws Exception {
        // R lessons must open a sample with a hash comment, and Go lessons must show a Printf
        // format call.
        assertTrue(lessonsOf("r-stats").stream().anyMatch(l -> l.codeExample().startsWith("# Single line comment in R")));
        assertTrue(lessonsOf("golang").stream().anyMatch(l -> l.codeExample().contains("fmt.Printf(\"Track: %s")));
    }

    @Test
    void courseModulesAndChallengeAttemptsCanBeInspected() throws Exception {
        assertFalse(new AdminService().inspectTable(admin, "course_modules").rows().isEmpty());
        // Only checks that inspecting challenge_attempts finishes without throwing; its rows may
        // be empty.
        new AdminService().inspectTable(admin, "challenge_attempts");
    }

    @Test
    void profileCardNeedsARealLink() throws Exception {
        Challenge card = learning.challenges(admin.id()).stream().filter(c -> c.title().equals("HTML · Profile card")).findFirst().orElseThrow();
        // A link element with an href is not an anchor. The challenge must reject this version and
        // accept the one with a real a element.
        String noLink = "<article class=\"profile-card\"><link href=\"card.css\"><h2>Ada</h2><p>Bio</p></article>";
        assertFalse(learning.evaluateChallenge(admin.id(), card, noLink).passed());
        String link = "<article class=\"profile-card\"><h2>Ada</h2><p>Bio</p><a href=\"https://example.com\">Portfolio</a></article>";
        assertTrue(learning.evaluateChallenge(admin.id(), card, link).passed());
    }

    @Test
    void javaScriptCertificatesListJavaScriptSkills() {
        CertificateService.Certificate cert = CertificateService.createCertificate(admin.id(), "Ada", "JavaScript Course", "Web", 10, "javascript");
        assertTrue(cert.skillsMastered().contains("Asynchronous Promises & Async/Await"), cert.skillsMastered().toString());
    }

    @Test
    void javaScriptStarterGreetsWithoutADollar() {
        CodeStudioService.LanguageProfile js = CodeStudioService.getProfile("javascript");
        String starter = js.templates().get("1. Starter Hello World");
        // Runs the starter template through the studio and searches its stdout for the full
        // greeting text.
        assertTrue(CodeStudioService.executeAndDiagnose("javascript", starter, "").stdout().contains("Hello, BRIVIVEX Student!"));
    }

    @Test
    void generateMessagesCountTheLessonsMade() throws Exception {
        AdminService adminService = new AdminService();
        assertTrue(adminService.autoGenerateFullCourse(admin, "Elm", "Functional", "Beginner").contains("24-lesson"));
        // 288 is twelve times the 24 lessons of one generated course, the same count the single
        // Elm generation above must report.
        assertTrue(adminService.batchAutoGenerateExpansionLanguages(admin).contains("(288 new lessons"));
    }
}
