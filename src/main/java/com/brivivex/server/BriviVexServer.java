/*
 * Runs an embedded JDK HTTP server with five JSON endpoints: ping, login, register, platform
 * config and progress push. Every context goes through handle, which checks the HTTP method, reads
 * the body as UTF-8, calls the endpoint and writes its Reply, turning any exception into a 500.
 * Endpoints pull request fields out with OnlineSyncService helpers and build replies by string
 * concatenation. Login also issues an HMAC-signed token to administrators, using a key created on
 * first use and stored in saas_settings. A static field holds the single running server.
 */
package com.brivivex.server;

import com.brivivex.database.Database;
import com.brivivex.models.User;
import com.brivivex.services.AuthService;
import com.brivivex.services.LearningService;
import com.brivivex.services.OnlineSyncService;
import com.brivivex.services.SaasConfigService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Online Central Server: a small JSON-over-HTTP front for this machine's database, which other
 * desktop clients use through OnlineSyncService.
 */
public final class BriviVexServer {
    /**
     * Row key under which the Base64 signing key is stored in saas_settings.
     */
    private static final String SIGNING_KEY = "server_signing_key";
    /**
     * Volatile so isRunning sees the assignment made by startServer on another thread.
     */
    private static volatile HttpServer server;

    private BriviVexServer() {}

    /** args[0] is "--server"; args[1], when given, is the port. The server's threads keep the JVM alive. */
    public static void main(String[] args) throws Exception {
        Database.initialize();
        LearningService.seedContent();
        // Without a second argument the port is 8080; a non-numeric port makes parseInt throw
        // before startServer runs, after the database is already initialized and seeded.
        int port = args != null && args.length > 1 ? Integer.parseInt(args[1].trim()) : 8080;
        startServer(port);
        System.out.println("BRIVIVEX Central Server running at " + OnlineSyncService.getLocalLanServerUrl(port));
    }

    public static synchronized void startServer(int port) throws IOException {
        // A second call returns without binding again. The field is set only after start succeeds,
        // so a failed create or start leaves it null and a later call can try again.
        if (server != null) return;
        // A backlog of 0 lets the system choose the length of the connection queue.
        HttpServer s = HttpServer.create(new InetSocketAddress(port), 0);
        s.createContext("/api/ping", ex -> handle(ex, "GET", BriviVexServer::ping));
        s.createContext("/api/auth/login", ex -> handle(ex, "POST", BriviVexServer::login));
        s.createContext("/api/auth/register", ex -> handle(ex, "POST", BriviVexServer::register));
        // The config endpoint ignores the request body and always answers 200 with the stored
        // configuration.
        s.createContext("/api/saas/config", ex -> handle(ex, "GET", body -> reply(200, SaasConfigService.toJson(SaasConfigService.loadConfig()))));
        s.createContext("/api/progress/push", ex -> handle(ex, "POST", BriviVexServer::pushProgress));
        // Four worker threads serve exchanges, so up to four requests run at once, and each
        // handler opens its own database connection.
        s.setExecutor(Executors.newFixedThreadPool(4));
        s.start();
        server = s;
    }

    public static boolean isRunning() { return server != null; }

    /**
     * Token of the form base64url(id:username:role:issuedAt) "." base64url(HMAC-SHA256). The key is
     * made on first use and kept in saas_settings.
     */
    public static String signAdminToken(long userId, String username, String role) {
        try {
            // For example, id 7, username "root", role "ADMIN" at millisecond 1000 give the
            // payload "7:root:ADMIN:1000".
            String payload = userId + ":" + username + ":" + role + ":" + System.currentTimeMillis();
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            // URL-safe Base64 without padding keeps '+', '/' and '=' out of the token, so the dot
            // is the only separator between payload and signature.
            return b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "." + b64.encodeToString(sign(payload));
        } catch (Exception e) {
            throw new IllegalStateException("Could not sign the administrator token.", e);
        }
    }

    /** HMAC-SHA256 of text under the signing key; admin tokens and certificates are signed with it. */
    public static byte[] sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        // signingKey reads the stored text on every call; it is standard Base64 and is decoded
        // back to the raw 32 key bytes here.
        mac.init(new SecretKeySpec(Base64.getDecoder().decode(signingKey()), "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String signingKey() throws SQLException {
        // A fresh key is drawn on every call, but the insert below keeps it only when no key is
        // stored yet.
        byte[] fresh = new byte[32];
        new SecureRandom().nextBytes(fresh);
        try (Connection c = Database.connect()) {
            // DO NOTHING keeps a key that is already stored, so every token is signed with one key.
            try (PreparedStatement p = c.prepareStatement("INSERT INTO saas_settings(setting_key, setting_value) VALUES(?,?) ON CONFLICT(setting_key) DO NOTHING")) {
                p.setString(1, SIGNING_KEY);
                p.setString(2, Base64.getEncoder().encodeToString(fresh));
                p.executeUpdate();
            }
            try (PreparedStatement p = c.prepareStatement("SELECT setting_value FROM saas_settings WHERE setting_key=?")) {
                p.setString(1, SIGNING_KEY);
                try (ResultSet r = p.executeQuery()) {
                    // The insert above ensures the row exists, so the first row is read without
                    // checking the result of next.
                    r.next();
                    return r.getString(1);
                }
            }
        }
    }

    /**
     * Pairs the HTTP status with the JSON text that handle writes out.
     */
    private record Reply(int status, String json) {}

    /**
     * Receives the raw request body as UTF-8 text; whatever it throws becomes a 500 reply in
     * handle.
     */
    private interface Endpoint { Reply answer(String body) throws Exception; }

    private static Reply reply(int status, String json) { return new Reply(status, json); }

    private static Reply error(int status, String message) {
        // The message is escaped so quotes in it keep the JSON valid; a wrong method gives
        // {"ok":false,"error":"Use POST."}.
        return reply(status, "{\"ok\":false,\"error\":\"" + OnlineSyncService.escapeJson(message) + "\"}");
    }

    private static void handle(HttpExchange ex, String method, Endpoint endpoint) throws IOException {
        Reply r;
        try {
            // The method must match exactly. On a mismatch the body is not read, the endpoint is
            // not called, and the reply is 405.
            r = method.equals(ex.getRequestMethod())
                    ? endpoint.answer(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : error(405, "Use " + method + ".");
        } catch (Exception e) {
            // Checked database errors end up here as well, with their message passed back to the
            // client.
            r = error(500, "Server error: " + e.getMessage());
        }
        byte[] out = r.json().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length given is the UTF-8 byte count, not the character count, so it matches the
        // bytes written next.
        ex.sendResponseHeaders(r.status(), out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static Reply ping(String body) throws SQLException {
        try (Connection c = Database.connect(); Statement s = c.createStatement()) {
            // Both counts run on one Statement, one query after the other.
            return reply(200, "{\"ok\":true,\"courses\":" + count(s, "courses") + ",\"users\":" + count(s, "users") + "}");
        }
    }

    private static int count(Statement s, String table) throws SQLException {
        // An empty result counts as 0.
        try (ResultSet r = s.executeQuery("SELECT COUNT(*) FROM " + table)) { return r.next() ? r.getInt(1) : 0; }
    }

    private static Reply login(String body) {
        User u;
        try {
            // AuthService refuses blank input, wrong credentials and, for non-administrators,
            // maintenance mode; each refusal becomes a 401 carrying its message.
            u = new AuthService().login(OnlineSyncService.extractJsonString(body, "identity"), OnlineSyncService.extractJsonString(body, "password"));
        } catch (Exception refused) {
            return error(401, refused.getMessage());
        }
        // Only administrators get a token; everyone else gets an empty string in adminToken.
        String token = u.isAdmin() ? signAdminToken(u.id(), u.username(), u.role()) : "";
        // userJson leaves the object open; role and adminToken are appended here and the brace is
        // closed. The token itself is Base64url and a dot, so it needs no escaping.
        return reply(200, userJson(u) + ",\"role\":\"" + OnlineSyncService.escapeJson(u.role()) + "\",\"adminToken\":\"" + token + "\"}");
    }

    private static Reply register(String body) {
        // The request carries one password, and it is passed as both password and confirmation, so
        // only the length and policy checks can refuse it.
        String password = OnlineSyncService.extractJsonString(body, "password");
        try {
            // The appended brace closes the object that userJson leaves open. Closed registration,
            // policy failures and insert errors all come back as 400.
            return reply(200, userJson(new AuthService().register(OnlineSyncService.extractJsonString(body, "fullName"),
                    OnlineSyncService.extractJsonString(body, "username"), OnlineSyncService.extractJsonString(body, "email"), password, password)) + "}");
        } catch (Exception refused) {
            return error(400, refused.getMessage());
        }
    }

    /** The user's fields without the closing brace, so login can add role and token. */
    private static String userJson(User u) {
        return "{\"ok\":true,\"id\":" + u.id() + ",\"fullName\":\"" + OnlineSyncService.escapeJson(u.fullName())
                + "\",\"username\":\"" + OnlineSyncService.escapeJson(u.username()) + "\",\"email\":\"" + OnlineSyncService.escapeJson(u.email()) + "\"";
    }

    private static Reply pushProgress(String body) throws SQLException {
        String username = OnlineSyncService.extractJsonString(body, "username");
        try (Connection c = Database.connect()) {
            long userId;
            try (PreparedStatement p = c.prepareStatement("SELECT id FROM users WHERE username=?")) {
                p.setString(1, username);
                try (ResultSet r = p.executeQuery()) {
                    // An unknown username returns 404 before anything is written.
                    if (!r.next()) return error(404, "Unknown user: " + username);
                    userId = r.getLong(1);
                }
            }
            // The upsert replaces the stored value when the same user and key already have a row.
            try (PreparedStatement p = c.prepareStatement("INSERT INTO user_settings(user_id,setting_key,setting_value) VALUES(?,?,?) "
                    + "ON CONFLICT(user_id,setting_key) DO UPDATE SET setting_value=excluded.setting_value")) {
                // The three keys are written one after another on a single prepared statement.
                for (String key : new String[]{"xp", "streak", "completedLessons"}) {
                    p.setLong(1, userId);
                    p.setString(2, key);
                    // A key missing from the body is stored as "0"; every value is kept as text.
                    p.setString(3, String.valueOf(OnlineSyncService.extractJsonInt(body, key, 0)));
                    p.executeUpdate();
                }
            }
        }
        // Reached only when the user was found and all three keys were written.
        return reply(200, "{\"ok\":true}");
    }
}
