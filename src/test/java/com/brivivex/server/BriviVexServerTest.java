/*
 * Starts the backend server once for the class, on a free local port over a fresh database. It
 * then drives the JSON endpoints with real HTTP requests and checks status codes, response fields
 * and what lands in the database. All tests share that server and database and run in no fixed
 * order, so each one registers its own usernames. Response fields are read with
 * OnlineSyncService's JSON extractors.
 */
package com.brivivex.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivivex.TestDatabase;
import com.brivivex.database.Database;
import com.brivivex.services.OnlineSyncService;
import com.brivivex.services.SaasConfigService;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BriviVexServerTest {
    static String base;

    @BeforeAll
    static void start() throws Exception {
        TestDatabase.freshWithAdmin();
        int port;
        // Binding port 0 lets the system pick a free port; the socket closes at once so the server
        // can bind the same number.
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        BriviVexServer.main(new String[]{"--server", String.valueOf(port)});
        base = "http://localhost:" + port;
        // main returns with the server still running, and this is confirmed before any test sends
        // a request.
        assertTrue(BriviVexServer.isRunning());
    }

    /**
     * Sends a GET when json is null and a POST with the JSON as body otherwise, and returns the
     * body as text.
     */
    static HttpResponse<String> call(String path, String json) throws Exception {
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(base + path));
        if (json != null) req.POST(HttpRequest.BodyPublishers.ofString(json));
        return HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void pingCountsCoursesAndUsers() throws Exception {
        String body = call("/api/ping", null).body();
        assertTrue(body.contains("\"ok\":true"));
        // The default 0 makes a missing field fail the check; the 39 or more courses come from
        // seeded content and the one or more users from the administrator.
        assertTrue(OnlineSyncService.extractJsonInt(body, "courses", 0) >= 39);
        assertTrue(OnlineSyncService.extractJsonInt(body, "users", 0) >= 1);
    }

    @Test
    void loginGivesATokenToAdminsOnlyAndRefusesAWrongPassword() throws Exception {
        HttpResponse<String> admin = call("/api/auth/login", "{\"identity\":\"ada\",\"password\":\"Correct-Horse-9\"}");
        assertEquals(200, admin.statusCode());
        assertEquals("ADMIN", OnlineSyncService.extractJsonString(admin.body(), "role"));
        assertFalse(OnlineSyncService.extractJsonString(admin.body(), "adminToken").isBlank());

        call("/api/auth/register", "{\"fullName\":\"Lee Learner\",\"username\":\"lee\",\"email\":\"lee@example.org\",\"password\":\"Sunny-Day-42\"}");
        HttpResponse<String> student = call("/api/auth/login", "{\"identity\":\"lee\",\"password\":\"Sunny-Day-42\"}");
        // A student login must carry no usable admin token, so the extracted value is expected to
        // be empty.
        assertEquals("", OnlineSyncService.extractJsonString(student.body(), "adminToken"));

        HttpResponse<String> wrong = call("/api/auth/login", "{\"identity\":\"ada\",\"password\":\"nope-nope-nope\"}");
        assertEquals(401, wrong.statusCode());
        // A refused login must still explain itself through a non-blank error field.
        assertFalse(OnlineSyncService.extractJsonString(wrong.body(), "error").isBlank());
    }

    @Test
    void registerCreatesAStudentAndRefusesAShortPassword() throws Exception {
        HttpResponse<String> ok = call("/api/auth/register", "{\"fullName\":\"Kim Kay\",\"username\":\"kim\",\"email\":\"kim@example.org\",\"password\":\"Sunny-Day-42\"}");
        assertEquals(200, ok.statusCode());
        assertEquals("kim", OnlineSyncService.extractJsonString(ok.body(), "username"));
        HttpResponse<String> bad = call("/api/auth/register", "{\"fullName\":\"Kai\",\"username\":\"kai\",\"email\":\"kai@example.org\",\"password\":\"short\"}");
        assertEquals(400, bad.statusCode());
        // The five-character password is rejected with 400 and a message naming the 10-character
        // minimum.
        assertTrue(bad.body().contains("10 characters"));
    }

    @Test
    void configIsTheSavedPlatformConfiguration() throws Exception {
        // The body must equal, character for character, the JSON that toJson produces for the
        // stored configuration.
        assertEquals(SaasConfigService.toJson(SaasConfigService.loadConfig()), call("/api/saas/config", null).body());
    }

    @Test
    void progressPushIsStoredForTheUser() throws Exception {
        assertEquals(200, call("/api/progress/push", "{\"username\":\"ada\",\"xp\":150,\"streak\":3,\"completedLessons\":7}").statusCode());
        // An unknown username is answered with 404.
        assertEquals(404, call("/api/progress/push", "{\"username\":\"ghost\",\"xp\":1,\"streak\":1,\"completedLessons\":1}").statusCode());
        Map<String, String> stored = new HashMap<>();
        try (Connection c = Database.connect(); Statement s = c.createStatement();
             ResultSet r = s.executeQuery("SELECT setting_key, setting_value FROM user_settings s JOIN users u ON u.id=s.user_id WHERE u.username='ada'")) {
            while (r.next()) stored.put(r.getString(1), r.getString(2));
        }
        // Map equality means ada's settings must be exactly these three keys, each value read back
        // as text, so xp 150 is stored as "150".
        assertEquals(Map.of("xp", "150", "streak", "3", "completedLessons", "7"), stored);
    }
}
