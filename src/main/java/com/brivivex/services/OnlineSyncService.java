/*
 * Connects this client to a central HTTP server for ping, login, registration, config refresh and
 * progress upload. The base URL comes from the BRIVIVEX_SERVER_URL environment variable, then a
 * properties file under the user's home, then a localhost default. All requests share one lazily
 * built HttpClient. Request bodies are built by string concatenation through escapeJson, and
 * replies are read with small regex extractors rather than a JSON parser. Login and registration
 * run on the calling thread: they return null when skipped or unreachable and throw when the
 * server rejects. Config refresh and progress push run asynchronously and swallow every failure,
 * and a fetched config is handed to SaasConfigService, which prefers it only when its revision is
 * newer.
 */
package com.brivivex.services;

import com.brivivex.database.Database;
import com.brivivex.models.User;
import com.brivivex.server.BriviVexServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles client-side connectivity, discovery, and synchronization with the
 * Online Central Server.
 */
public final class OnlineSyncService {

    /**
     * Per-user settings file read by getServerUrl and written by setServerUrl; its parent
     * directory is created only on write.
     */
    private static final Path CONFIG_FILE = Path.of(System.getProperty("user.home"), ".brivivex", "server.properties");
    /**
     * Used when neither the environment variable nor a non-blank server.url entry is available,
     * and returned by normalizeUrl for null or blank input.
     */
    private static final String DEFAULT_SERVER_URL = "http://localhost:8080";

    /**
     * Volatile so the double-checked lock in getHttp hands other threads a fully built client.
     */
    private static volatile HttpClient httpClientInstance;

    /**
     * Returns the shared client, or null if building it threw; the field then stays null, so the
     * next call tries again. Every caller treats null as offline and returns early.
     */
    private static HttpClient getHttp() {
        if (httpClientInstance == null) {
            synchronized (OnlineSyncService.class) {
                if (httpClientInstance == null) {
                    try {
                        // This 2-second timeout bounds only connection setup; each request also
                        // sets its own overall timeout.
                        httpClientInstance = HttpClient.newBuilder()
                                .connectTimeout(Duration.ofSeconds(2))
                                .build();
                    } catch (Throwable ignored) {
                        // HTTP client could not be created
                        return null;
                    }
                }
            }
        }
        // After the first successful build, every call returns the same instance without taking
        // the lock.
        return httpClientInstance;
    }

    /**
     * Result of pingServer; courses and users are 0 whenever online is false, and message is a
     * human-readable summary of the outcome.
     */
    public record ServerStatus(boolean online, String serverUrl, int courses, int users, String message) {
    }

    /**
     * adminToken is whatever the login reply carried, or empty when it had none, and the user's
     * role is ADMIN only when that token is non-blank.
     */
    public record OnlineAuthResult(User user, String adminToken) {
    }

    private OnlineSyncService() {
    }

    /**
     * Gets the configured Online Central Server URL (e.g. http://192.168.1.10:8080).
     */
    public static String getServerUrl() {
        // The environment variable takes priority, so a URL saved by setServerUrl is ignored while
        // the variable is set.
        String envUrl = System.getenv("BRIVIVEX_SERVER_URL");
        if (envUrl != null && !envUrl.isBlank()) {
            return normalizeUrl(envUrl);
        }
        try {
            // A missing file is the normal first-run case, not an error.
            if (!Files.exists(CONFIG_FILE)) {
                return DEFAULT_SERVER_URL;
            }
            Properties props = new Properties();
            try (InputStream in = Files.newInputStream(CONFIG_FILE)) {
                props.load(in);
            }
            String url = props.getProperty("server.url", DEFAULT_SERVER_URL);
            // Catches an entry written as server.url with nothing after it, which getProperty
            // returns as an empty string rather than the default.
            if (url == null || url.isBlank()) {
                return DEFAULT_SERVER_URL;
            }
            return normalizeUrl(url);
        } catch (IOException e) {
            // An unreadable or malformed file falls back to the default instead of failing the
            // caller.
            return DEFAULT_SERVER_URL;
        }
    }

    /**
     * Persists the Online Central Server URL on this client machine.
     */
    public static void setServerUrl(String url) throws IOException {
        String clean = normalizeUrl(url);
        Files.createDirectories(CONFIG_FILE.getParent());
        Properties props = new Properties();
        props.setProperty("server.url", clean);
        // Rewrites the whole file with server.url as its only key; any other keys it held are
        // dropped.
        try (OutputStream out = Files.newOutputStream(CONFIG_FILE)) {
            props.store(out, "BRIVIVEX Online Central Server Configuration");
        }
    }

    /**
     * Pings the Central Server to perform automatic service discovery.
     */
    public static ServerStatus pingServer() {
        // When a custom/test database is active, skip server calls
        if (Database.isCustomDatabase()) {
            // Reports online without any network call; the course and user counts are fixed
            // literals.
            return new ServerStatus(true, "test-database", 32, 1, "ONLINE • Test database active");
        }

        String baseUrl = getServerUrl();
        HttpClient client = getHttp();
        if (client == null) {
            return new ServerStatus(false, baseUrl, 0, 0, "Offline / Local Mode (HTTP client unavailable)");
        }

        try {
            // The URL is built by plain concatenation; a base URL that URI.create rejects throws,
            // and the catch below turns that into the offline status.
            HttpRequest req = HttpRequest.newBuilder()
                    .uri(URI.create(baseUrl + "/api/ping"))
                    .timeout(Duration.ofSeconds(2))
                    .GET()
                    .build();
            HttpResponse<String> res = client.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            if (res.statusCode() == 200) {
                String body = res.body();
                // Missing or unparsable counts fall back to 32 and 1, the same values as the
                // custom-database status.
                int courses = extractJsonInt(body, "courses", 32);
                int users = extractJsonInt(body, "users", 1);
                return new ServerStatus(true, baseUrl, courses, users, "ONLINE • Connected to Central Database (" + courses + " courses, " + users + " users)");
            }
            // Any status other than 200 counts as offline, with the code placed in the message.
            return new ServerStatus(false, baseUrl, 0, 0, "Server returned HTTP " + res.statusCode());
        } catch (Throwable e) {
            // Timeouts, refused connections and every other failure land here; the message names
            // the URL, not the cause.
            return new ServerStatus(false, baseUrl, 0, 0, "Offline / Local Mode (" + baseUrl + " not reachable)");
        }
    }

    /**
     * Authenticates against the Central Server online portal.
     */
    public static OnlineAuthResult loginOnline(String identity, String password) {
        // Skipped when BriviVexServer.isRunning() is true or a custom database is active; null
        // then means no online answer was obtained, as it does for network failures below.
        if (BriviVexServer.isRunning() || Database.isCustomDatabase()) {
            return null;
        }
        HttpClient client = getHttp();
        if (client == null) return null;
        String baseUrl = getServerUrl();
        // Both values go through escapeJson, so quotes, backslashes and line breaks in a password
        // do not end the JSON string early.
        String payload = "{\"identity\":\"" + escapeJson(identity) + "\",\"password\":\"" + escapeJson(password) + "\"}";

        HttpResponse<String> res;
        try {
            HttpRequest req = HttpRequest.newBuilder()
                    .uri(URI.create(baseUrl + "/api/auth/login"))
                    .timeout(Duration.ofSeconds(3))
                    .header("Content-Type", "application/json; charset=utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(payload, StandardCharsets.UTF_8))
                    .build();
            res = client.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (Throwable networkError) {
            // A network failure returns null rather than throwing, so callers can tell an
            // unreachable server apart from the IllegalArgumentException raised on rejection.
            return null;
        }

        if (res == null) {
            return null;
        }

        String body = res.body() == null ? "" : res.body();
        // Success needs status 200 and the literal text "ok":true with no space after the colon; a
        // reply written as "ok": true falls through to the error branch.
        if (res.statusCode() == 200 && body.contains("\"ok\":true")) {
            // The id falls back to 1 when it is absent, and also when its digits exceed int range
            // and fail to parse.
            long id = extractJsonInt(body, "id", 1);
            // Each missing string field comes back as an empty string, never null.
            String fullName = extractJsonString(body, "fullName");
            String username = extractJsonString(body, "username");
            String email = extractJsonString(body, "email");
            String role = extractJsonString(body, "role");
            String adminToken = extractJsonString(body, "adminToken");

            // The role is demoted to STUDENT unless the reply says ADMIN in any letter case and
            // also carries a non-blank adminToken; role "admin" with token "" therefore yields
            // STUDENT.
            String safeRole = ("ADMIN".equalsIgnoreCase(role) && !adminToken.isBlank()) ? "ADMIN" : "STUDENT";
            return new OnlineAuthResult(new User(id, fullName, username, email, safeRole), adminToken);
        }

        String err = extractJsonString(body, "error");
        // Every non-success reply throws, including a 500 with an empty body, using the server's
        // error text or a generic message.
        throw new IllegalArgumentException(err.isBlank() ? "Authentication rejected by Central Online Server." : err);
    }

    /**
     * Registers a student on the online central portal.
     */
    public static User registerStudentOnline(String fullName, String username, String email, String password) {
        // Uses the same skip conditions and null-on-network-failure rule as loginOnline.
        if (BriviVexServer.isRunning() || Database.isCustomDatabase()) {
            return null;
        }
        HttpClient client = getHttp();
        if (client == null) return null;
        String baseUrl = getServerUrl();
        String payload = "{\"fullName\":\"" + escapeJson(fullName) + "\",\"username\":\"" + escapeJson(username)
                + "\",\"email\":\"" + escapeJson(email) + "\",\"password\":\"" + escapeJson(password) + "\"}";

        HttpResponse<String> res;
        try {
            HttpRequest req = HttpRequest.newBuilder()
                    .uri(URI.create(baseUrl + "/api/auth/register"))
                    .timeout(Duration.ofSeconds(3))
                    .header("Content-Type", "application/json; charset=utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(payload, StandardCharsets.UTF_8))
                    .build();
            res = client.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (Throwable networkError) {
            return null;
        }

        if (res == null) {
            return null;
        }
        String body = res.body() == null ? "" : res.body();
        if (res.statusCode() == 200 && body.contains("\"ok\":true")) {
            long id = extractJsonInt(body, "id", 1);
            String rName = extractJsonString(body, "fullName");
            String rUser = extractJsonString(body, "username");
            String rEmail = extractJsonString(body, "email");
            // Blank fields in the reply are filled from the caller's own arguments, and the role
            // is STUDENT whatever the reply says.
            return new User(id, rName.isBlank() ? fullName : rName, rUser.isBlank() ? username : rUser, rEmail.isBlank() ? email : rEmail, "STUDENT");
        }

        String err = extractJsonString(body, "error");
        // A rejection throws with the server's error text, or a generic message when the reply has
        // none.
        throw new IllegalArgumentException(err.isBlank() ? "Registration rejected by Central Online Server." : err);
    }

    /**
     * Silently fetches the real-time SaaS configuration from the Central Server
     * in the background so all connected clients dynamically update.
     */
    public static void refreshRemoteSaasConfigAsync() {
        // Only a running local server skips this; unlike login and registration, a custom database
        // does not.
        if (BriviVexServer.isRunning()) {
            return;
        }
        // Runs on CompletableFuture's default async executor; the future is not returned, so the
        // caller never learns the outcome.
        CompletableFuture.runAsync(() -> {
            try {
                HttpClient client = getHttp();
                if (client == null) return;
                String baseUrl = getServerUrl();
                HttpRequest req = HttpRequest.newBuilder()
                        .uri(URI.create(baseUrl + "/api/saas/config"))
                        .timeout(Duration.ofSeconds(2))
                        .GET()
                        .build();
                HttpResponse<String> res = client.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
                if (res != null && res.statusCode() == 200 && res.body() != null && res.body().contains("\"ok\":true")) {
                    String b = res.body();
                    // Defaults fill every field the reply leaves missing or blank, except
                    // announcementText, which is taken as is, so a missing announcement becomes ""
                    // rather than the default text.
                    SaasConfigService.SaasConfig def = SaasConfigService.defaultConfig();
                    // Defaults to 0, so a reply without a revision is cached but is not preferred
                    // by loadConfig over a local revision of 0 or more.
                    long rev = extractJsonLong(b, "revision", 0L);
                    SaasConfigService.SaasConfig remote = new SaasConfigService.SaasConfig(
                            nonBlank(extractJsonString(b, "brandName"), def.brandName()),
                            nonBlank(extractJsonString(b, "brandTagline"), def.brandTagline()),
                            nonBlank(extractJsonString(b, "planBadge"), def.planBadge()),
                            nonBlank(extractJsonString(b, "accentColor"), def.accentColor()),
                            nonBlank(extractJsonString(b, "heroTitle"), def.heroTitle()),
                            nonBlank(extractJsonString(b, "heroSubtitle"), def.heroSubtitle()),
                            extractJsonString(b, "announcementText"),
                            nonBlank(extractJsonString(b, "announcementStyle"), def.announcementStyle()),
                            extractJsonInt(b, "xpMultiplier", def.xpMultiplier()),
                            extractJsonBool(b, "enablePlayground", def.enablePlayground()),
                            extractJsonBool(b, "enableChallenges", def.enableChallenges()),
                            extractJsonBool(b, "enableQuizzes", def.enableQuizzes()),
                            extractJsonBool(b, "enableProjects", def.enableProjects()),
                            extractJsonBool(b, "allowRegistration", def.allowRegistration()),
                            extractJsonBool(b, "maintenanceMode", def.maintenanceMode()),
                            nonBlank(extractJsonString(b, "maintenanceMessage"), def.maintenanceMessage()),
                            rev);
                    // Only stored in the cache; SaasConfigService.loadConfig decides on each call
                    // whether this copy outranks the database copy.
                    SaasConfigService.updateCachedRemoteConfig(remote);
                }
            } catch (Throwable ignored) {
            }
        });
    }

    /**
     * Syncs local learning progress (XP, Streak, Completed Lessons) back to the
     * Online Central Server.
     */
    public static void pushProgressAsync(String username, int xp, int streak, int completedLessons) {
        // A null or blank username returns before any task is queued.
        if (username == null || username.isBlank() || BriviVexServer.isRunning()) {
            return;
        }
        CompletableFuture.runAsync(() -> {
            try {
                HttpClient client = getHttp();
                if (client == null) return;
                String baseUrl = getServerUrl();
                // Numbers are written unquoted, so only the username needs escaping.
                String payload = "{\"username\":\"" + escapeJson(username) + "\",\"xp\":" + xp
                        + ",\"streak\":" + streak + ",\"completedLessons\":" + completedLessons + "}";
                HttpRequest req = HttpRequest.newBuilder()
                        .uri(URI.create(baseUrl + "/api/progress/push"))
                        .timeout(Duration.ofSeconds(3))
                        .header("Content-Type", "application/json; charset=utf-8")
                        .POST(HttpRequest.BodyPublishers.ofString(payload, StandardCharsets.UTF_8))
                        .build();
                // The reply is discarded, so a rejected push is indistinguishable from a
                // successful one.
                client.send(req, HttpResponse.BodyHandlers.discarding());
            } catch (Throwable ignored) {
            }
        });
    }

    /**
     * Detects the active LAN IPv4 address and builds a server URL for the given port.
     */
    public static String getLocalLanServerUrl(int port) {
        // Returns the first IPv4 address on the first qualifying interface in the order the OS
        // enumerates them; with several adapters, that order decides the result.
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            while (nets.hasMoreElements()) {
                NetworkInterface net = nets.nextElement();
                // Interfaces that are down, loopback, or Java sub-interfaces (isVirtual) are
                // skipped.
                if (!net.isUp() || net.isLoopback() || net.isVirtual()) {
                    continue;
                }
                Enumeration<InetAddress> addrs = net.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        return "http://" + addr.getHostAddress() + ":" + port;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface qualifies or enumeration throws.
        return "http://localhost:" + port;
    }

    private static String normalizeUrl(String url) {
        if (url == null || url.isBlank()) {
            return DEFAULT_SERVER_URL;
        }
        String t = url.trim();
        while (t.endsWith("/")) {
            t = t.substring(0, t.length() - 1);
        }
        if (!t.startsWith("http://") && !t.startsWith("https://")) {
            t = "http://" + t;
        }
        return t;
    }

    // --- JSON Extractors ---

    public static String extractJsonString(String json, String key) {
        // Takes the first quoted value that follows the key anywhere in the text, at any nesting
        // depth; a missing key or null or blank input gives "".
        if (json == null || json.isBlank()) {
            return "";
        }
        // Escaped pairs such as \" are consumed whole, so an embedded quote does not end the
        // value; Pattern.quote keeps regex characters in the key literal, and a non-string value
        // such as a number does not match.
        Pattern p = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:\\\\.|[^\"\\\\])*)\"");
        Matcher m = p.matcher(json);
        if (m.find()) {
            // One pass, so an escaped backslash before n, r or t stays a backslash and a letter.
            return Pattern.compile("\\\\(.)").matcher(m.group(1)).replaceAll(e -> switch (e.group(1)) {
                // n, r and t become control characters; any other escaped character, such as a
                // quote or a backslash, becomes itself.
                case "n" -> "\n";
                case "r" -> "\r";
                case "t" -> "\t";
                // quoteReplacement stops a literal $ or backslash from being read as a group
                // reference in the replacement.
                default -> Matcher.quoteReplacement(e.group(1));
            });
        }
        return "";
    }

    public static int extractJsonInt(String json, String key, int fallback) {
        // Takes the first run of digits after the key: 2.5 yields 2, while a quoted number or
        // digits beyond int range yield the fallback.
        if (json == null || json.isBlank()) {
            return fallback;
        }
        Pattern p = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(-?\\d+)");
        Matcher m = p.matcher(json);
        if (m.find()) {
            try {
                return Integer.parseInt(m.group(1));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    private static long extractJsonLong(String json, String key, long fallback) {
        // Same matching as extractJsonInt but parsed as a long, so epoch-millisecond revisions
        // fit.
        if (json == null || json.isBlank()) {
            return fallback;
        }
        Pattern p = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(-?\\d+)");
        Matcher m = p.matcher(json);
        if (m.find()) {
            try {
                return Long.parseLong(m.group(1));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    private static boolean extractJsonBool(String json, String key, boolean fallback) {
        if (json == null || json.isBlank()) {
            return fallback;
        }
        // CASE_INSENSITIVE applies to the key as well, so "MaintenanceMode" matches the key
        // maintenanceMode, and True or FALSE are accepted.
        Pattern p = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(true|false)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(json);
        if (m.find()) {
            return Boolean.parseBoolean(m.group(1));
        }
        return fallback;
    }

    private static String nonBlank(String val, String fallback) {
        // Treats whitespace-only text like a missing value.
        return (val != null && !val.isBlank()) ? val : fallback;
    }

    public static String escapeJson(String s) {
        // A null value is sent as an empty JSON string.
        if (s == null) {
            return "";
        }
        // The backslash is replaced first, so the backslashes added for quotes and control
        // characters are not doubled again.
        return s.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }
}
