package com.brivivex;

import com.brivivex.database.Database;
import com.brivivex.security.PasswordHasher;
import com.brivivex.server.BriviVexServer;
import com.brivivex.services.AdminService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Launcher that runs the JavaFX app normally; with --server or --init-admin it starts the backend server
 * or initializes/resets the admin account and the server key, provided the owner key file is present.
 */
public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        // The owner key is expected at ~/.brivivex/server-secret.key, the same folder Database uses
        // for its data.
        Path ownerKey = Path.of(System.getProperty("user.home"), ".brivivex", "server-secret.key");

        // Start the backend server from the command line, only if the owner key exists
        if (args != null && args.length > 0 && "--server".equalsIgnoreCase(args[0])) {
            // Only the file's presence is checked here; its contents are never read in this
            // method.
            if (!Files.exists(ownerKey)) {
                System.err.println("Access denied: Backend server mode is restricted to the platform owner.");
                return;
            }
            BriviVexServer.main(args);
            return;
        }

        // Initialize or reset the admin account from the command line, only if the owner key exists
        if (args != null && args.length > 0 && "--init-admin".equalsIgnoreCase(args[0])) {
            if (!Files.exists(ownerKey)) {
                System.err.println("Access denied: Admin initialization is restricted to the platform owner.");
                return;
            }
            // Tables must exist before the lookup below, so initialize runs first; it is
            // idempotent.
            Database.initialize();
            String hash = PasswordHasher.hash(AdminService.ownerAdminPassword());
            try (Connection c = Database.connect()) {
                // AUTOINCREMENT ids start at 1, so -1 means no matching row was found.
                long existingId = -1;
                // Matches either the username or the email, case-insensitively; only the first
                // returned row is used.
                try (PreparedStatement q = c.prepareStatement("SELECT id FROM users WHERE LOWER(username)='admin' OR LOWER(email)='admin@brivivex.local'");
                     ResultSet rs = q.executeQuery()) {
                    if (rs.next()) existingId = rs.getLong(1);
                }
                if (existingId > 0) {
                    // Update existing admin account to the owner credentials
                    try (PreparedStatement u = c.prepareStatement("UPDATE users SET username='admin', email='admin@brivivex.local', password_hash=?, role='ADMIN' WHERE id=?")) {
                        u.setString(1, hash);
                        u.setLong(2, existingId);
                        u.executeUpdate();
                    }
                } else {
                    // Create new admin account
                    try (PreparedStatement ins = c.prepareStatement("INSERT INTO users(full_name,username,email,password_hash,role) VALUES('BRIVIVEX System Administrator','admin','admin@brivivex.local',?,'ADMIN')")) {
                        ins.setString(1, hash);
                        ins.executeUpdate();
                    }
                }
            }
            // Runs after the row is written above, so it sees the updated or inserted admin.
            new AdminService().ensureDefaultOwnerAdmin();
            // Also initialize the signing key so the server interface will run with it
            BriviVexServer.signAdminToken(1L, "admin", "ADMIN");
            System.out.println("Verified Owner Admin & Central Server Key in DB: username=admin | email=admin@brivivex.local | role=ADMIN");
            return; // terminate to prevent falling back to UI
        }
        // Run standard JavaFX application
        Main.main(args);
    }
}
