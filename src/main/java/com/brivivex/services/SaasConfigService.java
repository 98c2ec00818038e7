/*
 * Holds the branding and feature settings as a SaasConfig record, stored one key per row in the
 * saas_settings table. loadConfig reads all rows, fills gaps from defaultConfig through fromMap,
 * and returns the cached copy instead whenever that copy has a higher revision; OnlineSyncService
 * fills the cache from the central server. saveConfig accepts only admin users, writes every field
 * in one transaction under a new timestamp revision, then reloads and caches the result. toJson
 * emits the flat keys, plus "ok":true, that OnlineSyncService's extractors read back.
 */
package com.brivivex.services;

import com.brivivex.database.Database;
import com.brivivex.models.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dynamically controls cloud SaaS features using database settings (saas_settings table).
 * Admins can tweak themes, active modules, maintenance mode, and real-time banner notices.
 */
public final class SaasConfigService {

    /**
     * Last config set by updateCachedRemoteConfig or saveConfig and never cleared; volatile, so
     * each unlocked reader sees the latest reference.
     */
    private static volatile SaasConfig cachedRemoteConfig;

    /**
     * A snapshot of all cloud-controlled SaaS features.
     */
    public record SaasConfig(
            String brandName,
            String brandTagline,
            String planBadge,
            String accentColor,      // e.g., "#38BDF8"
            String heroTitle,
            String heroSubtitle,
            String announcementText, // Banner message
            String announcementStyle, // e.g. INFO
            int xpMultiplier,        // XP multiplier, clamped to 1..10
            boolean enablePlayground,
            boolean enableChallenges,
            boolean enableQuizzes,
            boolean enableProjects,
            boolean allowRegistration,
            boolean maintenanceMode,
            String maintenanceMessage,
            long revision // Save time in epoch millis; the newer revision wins
    ) {
    }

    /**
     * Returns the default cloud configuration.
     */
    public static SaasConfig defaultConfig() {
        // A revision of 0 lets any saved or fetched config with a timestamp revision outrank these
        // defaults in loadConfig.
        return new SaasConfig(
                "BRIVIVEX",
                "LEARN. CODE. BUILD.",
                "SAAS CLOUD EDITION • v2.0",
                "#38BDF8",
                "Learn a little. Build a lot.",
                "Explore 32+ famous programming languages (Python, JS, Java, C++, Rust, Go, Kotlin, Swift, Zig, Solidity, and more) with 190+ lessons, automated daily plans, and rubric-checked challenges.",
                "🚀 Live on BRIVIVEX Cloud: All 32+ Programming Language Bootcamps & Automated Certificates are unlocked!",
                "INFO",
                1,
                true, true, true, true, true, false,
                "BRIVIVEX Cloud is currently undergoing scheduled real-time maintenance. Please check back shortly.",
                0L);
    }

    /**
     * Loads the active SaaS configuration from the database, or returns defaults.
     */
    public static SaasConfig loadConfig() {
        SaasConfig def = defaultConfig();
        Map<String, String> map = new LinkedHashMap<>();
        // Reads every row on each call; database values are not cached.
        try (Connection c = Database.connect();
                PreparedStatement p = c.prepareStatement("SELECT setting_key, setting_value FROM saas_settings");
                ResultSet r = p.executeQuery()) {
            while (r.next()) {
                // A later row with the same key overwrites an earlier one in the map.
                map.put(r.getString(1), r.getString(2));
            }
        } catch (SQLException e) {
            // Fall back to defaults on any database error
        }
        // With no rows or a failed query, fromMap returns the defaults with revision 0.
        SaasConfig local = fromMap(map, def);
        SaasConfig remote = cachedRemoteConfig;
        // Only a strictly newer remote copy wins; with a local revision of 1000 and a remote one
        // of 1200 the remote copy is returned, and on a tie the database copy is returned.
        if (remote != null && remote.revision() > local.revision()) {
            return remote;
        }
        return local;
    }

    /**
     * Updates the in-memory cache with the remote configuration received from the
     * Central Server.
     */
    public static void updateCachedRemoteConfig(SaasConfig remote) {
        // A null argument leaves the current cache untouched.
        if (remote != null) {
            cachedRemoteConfig = remote;
        }
    }

    /**
     * Saves the active SaaS configuration to the database (Admin only).
     */
    public static SaasConfig saveConfig(User actor, SaasConfig cfg) throws SQLException {
        // Permission rests on User.isAdmin() alone and is checked before cfg is read.
        if (actor == null || !actor.isAdmin()) {
            throw new SecurityException("Only the verified Administrator can modify real-time SaaS configuration.");
        }

        // Wall-clock milliseconds become the revision, so this save outranks any cached copy with
        // a smaller revision.
        long rev = System.currentTimeMillis();
        Map<String, String> entries = new LinkedHashMap<>();
        // Text fields are trimmed, and blank ones are replaced by the same values defaultConfig
        // uses.
        entries.put("brandName", cleanOrDefault(cfg.brandName(), "BRIVIVEX"));
        entries.put("brandTagline", cleanOrDefault(cfg.brandTagline(), "LEARN. CODE. BUILD."));
        entries.put("planBadge", cleanOrDefault(cfg.planBadge(), "SAAS CLOUD EDITION • v2.0"));
        entries.put("accentColor", cleanOrDefault(cfg.accentColor(), "#38BDF8"));
        entries.put("heroTitle", cleanOrDefault(cfg.heroTitle(), "Learn a little. Build a lot."));
        entries.put("heroSubtitle", cleanOrDefault(cfg.heroSubtitle(), defaultConfig().heroSubtitle()));
        // Only announcementText may be saved empty; a blank announcement is stored as "" rather
        // than as the default text.
        entries.put("announcementText", cfg.announcementText() == null ? "" : cfg.announcementText().trim());
        entries.put("announcementStyle", cleanOrDefault(cfg.announcementStyle(), "INFO"));
        // Clamped to 1..10: 0 is saved as 1 and 25 as 10.
        entries.put("xpMultiplier", String.valueOf(Math.max(1, Math.min(10, cfg.xpMultiplier()))));
        entries.put("enablePlayground", String.valueOf(cfg.enablePlayground()));
        entries.put("enableChallenges", String.valueOf(cfg.enableChallenges()));
        entries.put("enableQuizzes", String.valueOf(cfg.enableQuizzes()));
        entries.put("enableProjects", String.valueOf(cfg.enableProjects()));
        entries.put("allowRegistration", String.valueOf(cfg.allowRegistration()));
        entries.put("maintenanceMode", String.valueOf(cfg.maintenanceMode()));
        entries.put("maintenanceMessage",
                cleanOrDefault(cfg.maintenanceMessage(), defaultConfig().maintenanceMessage()));
        // Stored as an ordinary row, so fromMap reads it back through the same map as every other
        // setting.
        entries.put("revision", String.valueOf(rev));

        try (Connection c = Database.connect()) {
            // Autocommit is turned off so all upserts commit together, or none do after a
            // rollback.
            c.setAutoCommit(false);
            // This upsert syntax requires setting_key to be unique or a primary key.
            try (PreparedStatement ps = c.prepareStatement(
                    "INSERT INTO saas_settings(setting_key, setting_value, updated_at) VALUES(?,?,CURRENT_TIMESTAMP) "
                            + "ON CONFLICT(setting_key) DO UPDATE SET setting_value=excluded.setting_value, updated_at=CURRENT_TIMESTAMP")) {
                for (Map.Entry<String, String> e : entries.entrySet()) {
                    ps.setString(1, e.getKey());
                    ps.setString(2, e.getValue());
                    ps.executeUpdate();
                }
                c.commit();
            } catch (SQLException ex) {
                // Rollback discards the rows already written in this transaction before the
                // SQLException reaches the caller.
                c.rollback();
                throw ex;
            } finally {
                // Restored in finally, on success and failure alike, before try-with-resources
                // closes the connection.
                c.setAutoCommit(true);
            }
        }
        // Re-reading applies the same defaults and clamping as a normal load; if the cached remote
        // copy has a higher revision than this save, that copy is returned instead.
        SaasConfig updated = loadConfig();
        // Replaces any fetched remote copy in the cache with the result just loaded.
        cachedRemoteConfig = updated;
        return updated;
    }

    /**
     * Extracts a validated SaaS configuration from a key-value map.
     */
    public static SaasConfig fromMap(Map<String, String> map, SaasConfig def) {
        // An empty map returns def unchanged, revision included.
        if (map == null || map.isEmpty()) {
            return def;
        }
        int xpMult = def.xpMultiplier();
        try {
            // Unparsable text keeps def's value before the 1..10 clamp below; "0" becomes 1 and
            // "12" becomes 10.
            xpMult = Integer.parseInt(map.getOrDefault("xpMultiplier", String.valueOf(def.xpMultiplier())));
        } catch (NumberFormatException ignored) {
        }

        long rev = def.revision();
        try {
            // A map without a revision key yields 0 rather than def's revision; only unparsable
            // text keeps def's value.
            rev = Long.parseLong(map.getOrDefault("revision", "0"));
        } catch (NumberFormatException ignored) {
        }

        // Missing keys take def's values, but present blank strings are kept as they are; booleans
        // use parseBoolean, so any text other than "true" in some letter case reads as false.
        return new SaasConfig(
                map.getOrDefault("brandName", def.brandName()),
                map.getOrDefault("brandTagline", def.brandTagline()),
                map.getOrDefault("planBadge", def.planBadge()),
                map.getOrDefault("accentColor", def.accentColor()),
                map.getOrDefault("heroTitle", def.heroTitle()),
                map.getOrDefault("heroSubtitle", def.heroSubtitle()),
                map.getOrDefault("announcementText", def.announcementText()),
                map.getOrDefault("announcementStyle", def.announcementStyle()),
                Math.max(1, Math.min(10, xpMult)),
                Boolean.parseBoolean(map.getOrDefault("enablePlayground", String.valueOf(def.enablePlayground()))),
                Boolean.parseBoolean(map.getOrDefault("enableChallenges", String.valueOf(def.enableChallenges()))),
                Boolean.parseBoolean(map.getOrDefault("enableQuizzes", String.valueOf(def.enableQuizzes()))),
                Boolean.parseBoolean(map.getOrDefault("enableProjects", String.valueOf(def.enableProjects()))),
                Boolean.parseBoolean(map.getOrDefault("allowRegistration", String.valueOf(def.allowRegistration()))),
                Boolean.parseBoolean(map.getOrDefault("maintenanceMode", String.valueOf(def.maintenanceMode()))),
                map.getOrDefault("maintenanceMessage", def.maintenanceMessage()),
                rev);
    }

    /**
     * Serializes a SaaS configuration into a JSON payload.
     */
    public static String toJson(SaasConfig c) {
        // The "ok":true prefix, written with no space, is what OnlineSyncService's contains check
        // requires. Strings pass through esc, while numbers and booleans are written bare.
        return "{"
                + "\"ok\":true,"
                + "\"brandName\":\"" + esc(c.brandName()) + "\","
                + "\"brandTagline\":\"" + esc(c.brandTagline()) + "\","
                + "\"planBadge\":\"" + esc(c.planBadge()) + "\","
                + "\"accentColor\":\"" + esc(c.accentColor()) + "\","
                + "\"heroTitle\":\"" + esc(c.heroTitle()) + "\","
                + "\"heroSubtitle\":\"" + esc(c.heroSubtitle()) + "\","
                + "\"announcementText\":\"" + esc(c.announcementText()) + "\","
                + "\"announcementStyle\":\"" + esc(c.announcementStyle()) + "\","
                + "\"xpMultiplier\":" + c.xpMultiplier() + ","
                + "\"enablePlayground\":" + c.enablePlayground() + ","
                + "\"enableChallenges\":" + c.enableChallenges() + ","
                + "\"enableQuizzes\":" + c.enableQuizzes() + ","
                + "\"enableProjects\":" + c.enableProjects() + ","
                + "\"allowRegistration\":" + c.allowRegistration() + ","
                + "\"maintenanceMode\":" + c.maintenanceMode() + ","
                + "\"maintenanceMessage\":\"" + esc(c.maintenanceMessage()) + "\","
                + "\"revision\":" + c.revision()
                + "}";
    }

    private static String cleanOrDefault(String val, String def) {
        // Returns the trimmed value, or def when the value is null or whitespace-only.
        return (val == null || val.trim().isEmpty()) ? def : val.trim();
    }

    private static String esc(String s) {
        // Uses the same escaping as OnlineSyncService.escapeJson, backslash first, and turns null
        // into an empty string.
        if (s == null) {
            return "";
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }
}
