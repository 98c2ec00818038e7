package com.brivivex.services;

import com.brivivex.database.Database;
import com.brivivex.models.User;
import com.brivivex.security.PasswordHasher;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

/**
 * Sign-in and self-registration. The central server is asked first; when none is in use the local
 * users table answers. Either way the user handed back is a local row, because every local table
 * refers to local user ids.
 */
public final class AuthService {

    /**
     * Throws IllegalArgumentException with a message for the user. A null username skips the
     * username check, as an administrator's password reset gives none.
     */
    public static void validatePasswordPolicy(String password, String confirm, String username) {
        if (password == null || password.length() < 10) {
            throw new IllegalArgumentException("Password must contain at least 10 characters.");
        }
        if (!password.equals(confirm)) {
            throw new IllegalArgumentException("Password and confirmation do not match.");
        }
        if (username != null && password.toLowerCase(Locale.ROOT).contains(username.toLowerCase(Locale.ROOT))) {
            throw new IllegalArgumentException("Password must not contain the username.");
        }
    }

    public User login(String identity, String password) throws SQLException {
        if (identity == null || identity.isBlank() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Enter your username or email and your password.");
        }
        // Null means no central server is in use; a refusal from the server is thrown through.
        OnlineSyncService.OnlineAuthResult online = OnlineSyncService.loginOnline(identity.trim(), password);
        User user = online == null ? findLocal(identity.trim(), password) : keepLocal(online.user(), password);
        if (user == null) {
            throw new IllegalArgumentException("Invalid username/email or password.");
        }
        SaasConfigService.SaasConfig cfg = SaasConfigService.loadConfig();
        if (cfg.maintenanceMode() && !user.isAdmin()) {
            throw new IllegalStateException(cfg.maintenanceMessage());
        }
        return user;
    }

    public User register(String fullName, String username, String email, String password, String confirm) throws SQLException {
        if (!SaasConfigService.loadConfig().allowRegistration()) {
            throw new IllegalStateException("New registrations are closed at the moment.");
        }
        // The server only sees the password, so the confirmation is checked before it is asked.
        validatePasswordPolicy(password, confirm, null);
        OnlineSyncService.registerStudentOnline(fullName, username, email, password);
        return new AdminService().insertUser(fullName, username, email, password, confirm, "STUDENT");
    }

    private User findLocal(String identity, String password) throws SQLException {
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("SELECT id,full_name,username,email,role,password_hash FROM users WHERE LOWER(username)=LOWER(?) OR LOWER(email)=LOWER(?)")) {
            p.setString(1, identity);
            p.setString(2, identity);
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) {
                    if (PasswordHasher.verify(password, r.getString(6))) return userFrom(r);
                }
            }
        }
        return null;
    }

    /** The server's user is found here by username, or inserted with the same password and role. */
    private User keepLocal(User remote, String password) throws SQLException {
        try (Connection c = Database.connect()) {
            try (PreparedStatement p = c.prepareStatement("SELECT id,full_name,username,email,role FROM users WHERE username=?")) {
                p.setString(1, remote.username());
                try (ResultSet r = p.executeQuery()) {
                    if (r.next()) return userFrom(r);
                }
            }
            try (PreparedStatement p = c.prepareStatement("INSERT INTO users(full_name,username,email,password_hash,role) VALUES(?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                p.setString(1, remote.fullName());
                p.setString(2, remote.username());
                p.setString(3, remote.email());
                p.setString(4, PasswordHasher.hash(password));
                p.setString(5, remote.role());
                p.executeUpdate();
                try (ResultSet keys = p.getGeneratedKeys()) {
                    keys.next();
                    return new User(keys.getLong(1), remote.fullName(), remote.username(), remote.email(), remote.role());
                }
            }
        }
    }

    private static User userFrom(ResultSet r) throws SQLException {
        return new User(r.getLong("id"), r.getString("full_name"), r.getString("username"), r.getString("email"), r.getString("role"));
    }
}
