/*
 * Admin-side operations on the application's JDBC database: user accounts and roles, courses with
 * their lessons, coding challenges, quizzes with questions and options, generated curriculum,
 * table browsing, raw SQL, certificate templates and badges. Almost every public method first
 * calls requireAdmin. It then opens its own connection through Database.connect, runs prepared
 * statements, and records an audit row through logAudit on that same connection. Multi-step writes
 * switch autocommit off and then commit or roll back as a unit, so the audit row shares their
 * fate. Single-statement methods run in autocommit. The bootstrap methods adminExists,
 * ensureDefaultOwnerAdmin and createFirstAdmin, and the shared insertUser, run without the admin
 * check.
 */
package com.brivivex.services;

import com.brivivex.database.Database;
import com.brivivex.models.Challenge;
import com.brivivex.models.Course;
import com.brivivex.models.Lesson;
import com.brivivex.models.Quiz;
import com.brivivex.models.QuizQuestion;
import com.brivivex.models.User;
import com.brivivex.security.PasswordHasher;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Has no fields and keeps no state between calls, because every method opens and closes its own
 * connection.
 */
public final class AdminService {
    /**
     * Makes two checks. The cheap check reads the in-memory User flag. The second reads the stored
     * role, so a User object whose account was demoted or deleted after sign-in is still refused.
     * Every failure surfaces as SecurityException, an unchecked exception, including a database
     * error while verifying. Callers therefore never need a throws clause just for this check.
     */
    private void requireAdmin(User actor) {
        if (actor == null || !actor.isAdmin()) {
            throw new SecurityException("Administrator access is required. Only a verified administrator can perform this action.");
        }
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("SELECT role FROM users WHERE id=? AND username=?")) {
            p.setLong(1, actor.id());
            p.setString(2, actor.username());
            try (ResultSet r = p.executeQuery()) {
                // Compares the role case-insensitively, so a stored "admin" passes as well as
                // "ADMIN".
                if (!r.next() || !"ADMIN".equalsIgnoreCase(r.getString(1))) {
                    // Writes the audit row on this connection before throwing. logAudit discards
                    // its own SQL errors, so the SecurityException below is always what the caller
                    // receives, whether or not the row was written.
                    logAudit(c, actor, "UNAUTHORIZED_ADMIN_ATTEMPT", "SECURITY", String.valueOf(actor.id()),
                            "Rejected non-admin attempt by " + actor.username());
                    throw new SecurityException("Administrator access denied: account does not hold ADMIN privileges in the database.");
                }
            }
        } catch (SQLException e) {
            // Wraps the SQLException as the cause, so the original database error stays available
            // to whoever logs the SecurityException.
            throw new SecurityException("Unable to verify administrator privileges.", e);
        }
    }

    /**
     * Inserts on the caller's connection. Inside a caller's transaction, the audit row therefore
     * commits or rolls back with the change it describes. Any SQLException is dropped, so a failed
     * audit insert never aborts the operation that called it.
     */
    private void logAudit(Connection c, User actor, String action, String targetType, String targetId, String details) {
        try (PreparedStatement p = c.prepareStatement("INSERT INTO audit_logs(actor_user_id,action,target_type,target_id,details) VALUES(?,?,?,?,?)")) {
            // A null actor stores NULL in actor_user_id, and auditLogs later shows such rows as
            // 'system'. The provisioning path in ensureDefaultOwnerAdmin relies on this.
            if (actor != null) p.setLong(1, actor.id()); else p.setNull(1, java.sql.Types.INTEGER);
            p.setString(2, action);
            p.setString(3, targetType);
            // Null target ids and null details are stored as empty strings rather than NULL.
            p.setString(4, targetId == null ? "" : targetId);
            p.setString(5, details == null ? "" : details);
            p.executeUpdate();
        } catch (SQLException ignored) {
        }
    }

    /**
     * Returns true when at least one row has role exactly 'ADMIN'. An empty users table, or a
     * result with no row, gives false.
     */
    public boolean adminExists() throws SQLException {
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("SELECT COUNT(*) FROM users WHERE role='ADMIN'");
             ResultSet r = p.executeQuery()) {
            return r.next() && r.getInt(1) > 0;
        }
    }

    /**
     * The owner administrator's password when the account is created or reset:
     * BRIVIVEX_ADMIN_PASSWORD when it is set, else the default the README names.
     */
    public static String ownerAdminPassword() {
        // An unset or whitespace-only environment value falls back to the built-in default. For
        // example, a value of "   " counts as not set.
        String env = System.getenv("BRIVIVEX_ADMIN_PASSWORD");
        return env == null || env.isBlank() ? "AdminPass123" : env;
    }

    /**
     * Idempotent: safe to run at every start. If a matching account exists, it is only promoted
     * when needed, and its password is never touched. Only when no account matches is a new ADMIN
     * row inserted, with the hashed password from ownerAdminPassword.
     */
    public void ensureDefaultOwnerAdmin() throws SQLException {
        try (Connection c = Database.connect()) {
            // Compares lower-cased username and email, so an existing "Admin" account counts as
            // the owner account and is not duplicated.
            try (PreparedStatement check = c.prepareStatement("SELECT id, role FROM users WHERE LOWER(username)='admin' OR LOWER(email)='admin@brivivex.local'")) {
                try (ResultSet rs = check.executeQuery()) {
                    // Only the first row returned is considered. If the username and the email
                    // match two different accounts, only one of them is promoted.
                    if (rs.next()) {
                        long id = rs.getLong(1);
                        if (!"ADMIN".equalsIgnoreCase(rs.getString(2))) {
                            try (PreparedStatement promote = c.prepareStatement("UPDATE users SET role='ADMIN' WHERE id=?")) {
                                promote.setLong(1, id);
                                promote.executeUpdate();
                            }
                        }
                        // Returning here skips the insert, so an existing owner account keeps
                        // whatever password it already has.
                        return; // Admin user exists and is correctly provisioned
                    }
                }
            }
            try (PreparedStatement p = c.prepareStatement("INSERT INTO users(full_name,username,email,password_hash,role) VALUES(?,?,?,?, 'ADMIN')", Statement.RETURN_GENERATED_KEYS)) {
                p.setString(1, "BRIVIVEX System Administrator");
                p.setString(2, "admin");
                p.setString(3, "admin@brivivex.local");
                p.setString(4, PasswordHasher.hash(ownerAdminPassword()));
                p.executeUpdate();
                // Stays 0 if the driver returns no generated key, and the audit row then records
                // "0" as the target id.
                long adminId = 0;
                try (ResultSet keys = p.getGeneratedKeys()) {
                    if (keys.next()) adminId = keys.getLong(1);
                }
                // Passes a null actor because no signed-in user exists during provisioning. The
                // log therefore attributes this row to 'system'.
                logAudit(c, null, "PROVISION_OWNER_ADMIN", "USER", String.valueOf(adminId),
                        "Provisioned initial protected Owner Administrator account (username: admin)");
            }
        }
    }

    /**
     * Creates an ADMIN account only while the table holds no ADMIN. Field checks run before any
     * database work. Here the username only needs 3 or more characters after trimming. insertUser
     * also caps it at 32 characters and limits it to letters, digits, underscore, dot and hyphen.
     */
    public void createFirstAdmin(String fullName, String username, String email, String password, String confirm) throws Exception {
        fullName = clean(fullName);
        username = clean(username);
        // clean runs before toLowerCase, so a null email becomes "" and fails the pattern below
        // instead of throwing NullPointerException.
        email = clean(email).toLowerCase(Locale.ROOT);
        // The email pattern needs text before the @ and a tail of a dot plus two or more letters.
        // So "name@host" fails, while a host ending in ".io" passes.
        if (fullName.isBlank() || username.length() < 3 || !email.matches("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")) {
            throw new IllegalArgumentException("Enter a name, username (3+ characters), and valid email.");
        }
        // The password policy runs after the field checks, so a bad email is reported before any
        // password complaint.
        AuthService.validatePasswordPolicy(password, confirm, username);
        try (Connection c = Database.connect()) {
            // With autocommit off, the admin count, the insert and the audit row become one unit.
            // A failure after the insert leaves no half-created administrator.
            c.setAutoCommit(false);
            try (Statement lock = c.createStatement();
                 ResultSet r = lock.executeQuery("SELECT COUNT(*) FROM users WHERE role='ADMIN'")) {
                // Throwing here leaves before any insert, so nothing needs rolling back. The outer
                // try-with-resources closes the connection.
                if (r.next() && r.getInt(1) > 0) {
                    throw new IllegalStateException("An administrator already exists. Only a signed-in administrator can register another administrator.");
                }
            }
            try (PreparedStatement p = c.prepareStatement("INSERT INTO users(full_name,username,email,password_hash,role) VALUES(?,?,?,?, 'ADMIN')", Statement.RETURN_GENERATED_KEYS)) {
                p.setString(1, fullName);
                p.setString(2, username);
                p.setString(3, email);
                p.setString(4, PasswordHasher.hash(password));
                p.executeUpdate();
                long adminId = 0;
                try (ResultSet keys = p.getGeneratedKeys()) {
                    if (keys.next()) adminId = keys.getLong(1);
                }
                // The audit actor is built from the new row's own id, so the log attributes the
                // creation to the new administrator rather than to 'system'.
                logAudit(c, new User(adminId, fullName, username, email, "ADMIN"), "CREATE_FIRST_ADMIN", "USER", String.valueOf(adminId),
                        "Created initial administrator: " + username);
                c.commit();
            } catch (Exception e) {
                c.rollback();
                throw e;
            } finally {
                c.setAutoCommit(true);
            }
        } catch (SQLException e) {
            // Any SQLException whose message contains "unique", matched case-insensitively, is
            // treated as a duplicate username or email. Detection therefore depends on the
            // driver's constraint-violation wording.
            if (e.getMessage() != null && e.getMessage().toLowerCase(Locale.ROOT).contains("unique")) {
                throw new IllegalArgumentException("Username or email already exists.");
            }
            throw e;
        }
    }

    /**
     * Returns one String array per user, in the order id, full_name, username, email, role,
     * created_at. Rows are sorted newest first. The password hash column is never selected.
     */
    public List<String[]> users(User actor) throws SQLException {
        requireAdmin(actor);
        List<String[]> rows = new ArrayList<>();
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("SELECT id,full_name,username,email,role,created_at FROM users ORDER BY created_at DESC");
             ResultSet r = p.executeQuery()) {
            while (r.next()) rows.add(new String[]{
                    r.getString("id"),
                    r.getString("full_name"),
                    r.getString("username"),
                    r.getString("email"),
                    r.getString("role"),
                    r.getString("created_at")
            });
        }
        return rows;
    }

    /**
     * Upper-cases and trims the requested role, so " admin " becomes ADMIN. Demotion is refused
     * when no other ADMIN would remain. The check and the update are separate autocommit
     * statements.
     */
    public void updateUserRole(User actor, long targetUserId, String newRole) throws SQLException {
        requireAdmin(actor);
        final String role = clean(newRole).toUpperCase(Locale.ROOT);
        if (!Set.of("STUDENT", "ADMIN").contains(role)) {
            throw new IllegalArgumentException("Role must be STUDENT or ADMIN.");
        }
        try (Connection c = Database.connect()) {
            if ("STUDENT".equals(role)) {
                // Counts admins other than the target. Example: admins 1 and 2. Demoting 2 counts
                // 1, which is allowed. Then demoting 1 counts 0, which is refused. A target that
                // is already a student passes whenever at least one other admin exists.
                try (PreparedStatement q = c.prepareStatement("SELECT COUNT(*) FROM users WHERE role='ADMIN' AND id<>?")) {
                    q.setLong(1, targetUserId);
                    try (ResultSet r = q.executeQuery()) {
                        if (!r.next() || r.getInt(1) == 0) {
                            throw new IllegalStateException("Cannot demote the only administrator account.");
                        }
                    }
                }
            }
            try (PreparedStatement p = c.prepareStatement("UPDATE users SET role=? WHERE id=?")) {
                p.setString(1, role);
                p.setLong(2, targetUserId);
                // The affected-row count is not checked. An unknown id changes nothing, but the
                // audit row below is still written.
                p.executeUpdate();
            }
            logAudit(c, actor, "UPDATE_USER_ROLE", "USER", String.valueOf(targetUserId), "Set role to " + role);
        }
    }

    /**
     * Passes the new password as its own confirmation, so the match part of the policy always
     * holds. It passes null where a username would go. The target row is not checked for existence
     * first.
     */
    public void resetUserPassword(User actor, long targetUserId, String newPassword) throws SQLException {
        requireAdmin(actor);
        AuthService.validatePasswordPolicy(newPassword, newPassword, null);
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("UPDATE users SET password_hash=? WHERE id=?")) {
            p.setString(1, PasswordHasher.hash(newPassword));
            p.setLong(2, targetUserId);
            p.executeUpdate();
            logAudit(c, actor, "RESET_USER_PASSWORD", "USER", String.valueOf(targetUserId), "Password reset by administrator");
        }
    }

    public void deleteUser(User actor, long targetUserId) throws SQLException {
        requireAdmin(actor);
        // Compares ids only, so an admin can delete any other account but never the one making the
        // call.
        if (actor.id() == targetUserId) {
            throw new IllegalArgumentException("You cannot delete your own active administrator account.");
        }
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("DELETE FROM users WHERE id=?")) {
            p.setLong(1, targetUserId);
            p.executeUpdate();
            logAudit(c, actor, "DELETE_USER", "USER", String.valueOf(targetUserId), "Deleted user #" + targetUserId);
        }
    }

    public void createUserByAdmin(User actor, String fullName, String username, String email, String password, String role) throws SQLException {
        // Convenience overload that reuses the password as its confirmation, so only the other
        // policy rules can reject it.
        createUserByAdmin(actor, fullName, username, email, password, password, role);
    }

    public void createUserByAdmin(User actor, String fullName, String username, String email, String password, String confirmPassword, String role) throws SQLException {
        // insertUser opens and commits on its own connection. The audit row written afterwards on
        // a second connection is therefore not in the same transaction as the insert.
        requireAdmin(actor);
        User created = insertUser(fullName, username, email, password, confirmPassword, role);
        try (Connection c = Database.connect()) {
            // The action name depends on the role actually stored, which comes from the returned
            // User rather than the raw role argument.
            logAudit(c, actor, created.isAdmin() ? "ADMIN_REGISTER_ADMIN" : "ADMIN_CREATE_USER", "USER", String.valueOf(created.id()),
                    "Registered " + created.role() + " account: " + created.username() + " (" + created.email() + ")");
        }
    }

    /**
     * Checks and inserts one account; createUserByAdmin and AuthService.register both go through
     * here, so a self-registered student meets the same rules as one an administrator creates.
     */
    User insertUser(String fullName, String username, String email, String password, String confirmPassword, String role) throws SQLException {
        fullName = clean(fullName);
        username = clean(username);
        email = clean(email).toLowerCase(Locale.ROOT);
        // Cleans the role the same way as updateUserRole, so "student" and " STUDENT " are both
        // accepted. A null role becomes "" and is rejected.
        String cleanRole = clean(role).toUpperCase(Locale.ROOT);
        if (!Set.of("STUDENT", "ADMIN").contains(cleanRole)) {
            throw new IllegalArgumentException("Role must be STUDENT or ADMIN.");
        }
        // Full name must be 1 to 100 characters after trimming. Username must be 3 to 32
        // characters from letters, digits, underscore, dot and hyphen: "jo" fails, "jo_dev"
        // passes. Email uses the same pattern as createFirstAdmin.
        if (fullName.isBlank() || fullName.length() > 100 || !username.matches("^[A-Za-z0-9_.-]{3,32}$") || !email.matches("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")) {
            throw new IllegalArgumentException("Enter a valid full name, username (3–32 characters), and valid email.");
        }
        // The username is passed to the policy check in its trimmed form, which is the same value
        // that is stored.
        AuthService.validatePasswordPolicy(password, confirmPassword, username);
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement(
                     "INSERT INTO users(full_name,username,email,password_hash,role) VALUES(?,?,?,?,?)",
                     Statement.RETURN_GENERATED_KEYS)) {
            p.setString(1, fullName);
            p.setString(2, username);
            p.setString(3, email);
            p.setString(4, PasswordHasher.hash(password));
            p.setString(5, cleanRole);
            p.executeUpdate();
            long newId = 0;
            try (ResultSet keys = p.getGeneratedKeys()) {
                if (keys.next()) newId = keys.getLong(1);
            }
            // Returns the cleaned values actually stored, together with the generated id. The id
            // is 0 when the driver gives no key.
            return new User(newId, fullName, username, email, cleanRole);
        } catch (SQLException e) {
            // Uses the same "unique" message test as createFirstAdmin, so a duplicate becomes
            // IllegalArgumentException. Every other SQLException passes through unchanged.
            if (e.getMessage() != null && e.getMessage().toLowerCase(Locale.ROOT).contains("unique")) {
                throw new IllegalArgumentException("Username or email is already registered.");
            }
            throw e;
        }
    }

    public int count(User actor, String table) throws SQLException {
        requireAdmin(actor);
        // The table name is concatenated into the SQL, because identifiers cannot be bound as
        // parameters. Only these exact, case-sensitive names are accepted. " users" or "Users" is
        // rejected, because no trimming or lower-casing happens here.
        if (!Set.of("users", "courses", "lessons", "coding_challenges", "quizzes", "quiz_questions", "lesson_progress", "challenge_attempts", "projects", "saved_snippets", "audit_logs").contains(table)) {
            throw new IllegalArgumentException("Unsupported count.");
        }
        try (Connection c = Database.connect(); Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT COUNT(*) FROM " + table)) {
            // Returns 0 if the count query yields no row.
            return r.next() ? r.getInt(1) : 0;
        }
    }

    public List<String[]> courseStatsForAdmin(User actor) throws SQLException {
        requireAdmin(actor);
        List<String[]> out = new ArrayList<>();
        // Uses two correlated subqueries per course. The first counts lessons reached through that
        // course's modules. The second counts lesson_progress rows for those lessons. One student
        // finishing 3 lessons therefore adds 3 to completions, not 1.
        String sql = "SELECT c.id, c.title, c.category, c.difficulty, c.duration_hours, " +
                "(SELECT COUNT(*) FROM lessons l JOIN course_modules m ON l.module_id=m.id WHERE m.course_id=c.id) AS lesson_cnt, " +
                "(SELECT COUNT(*) FROM lesson_progress lp JOIN lessons l ON lp.lesson_id=l.id JOIN course_modules m ON l.module_id=m.id WHERE m.course_id=c.id) AS completions " +
                "FROM courses c ORDER BY c.id";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql); ResultSet r = p.executeQuery()) {
            while (r.next()) {
                // Appends "h" to the hours text, so a stored 12 is shown as "12h". The last two
                // columns are the lesson count and the completion count.
                out.add(new String[]{r.getString(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5) + "h", r.getString(6), r.getString(7)});
            }
        }
        return out;
    }

    public List<Course> allCourses(User actor) throws SQLException {
        requireAdmin(actor);
        List<Course> out = new ArrayList<>();
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT id,slug,title,category,description,difficulty,duration_hours,published FROM courses ORDER BY id DESC"); ResultSet r = p.executeQuery()) {
            while (r.next()) {
                // Maps the published integer to a boolean: only 1 is true, and any other stored
                // value is false.
                out.add(new Course(r.getLong(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getInt(7), r.getInt(8) == 1));
            }
        }
        return out;
    }

    public void addCourse(User actor, String title, String category, String description, String difficulty, int hours) throws SQLException {
        requireAdmin(actor);
        title = clean(title);
        category = clean(category);
        description = clean(description);
        difficulty = clean(difficulty);
        if (title.isBlank() || description.isBlank()) {
            throw new IllegalArgumentException("Course title and description are required.");
        }
        // Builds the slug by lower-casing, collapsing every run of characters outside a-z and 0-9
        // into one hyphen, then trimming hyphens at both ends. Example: "Intro to C++!" becomes
        // "intro-to-c-" and then "intro-to-c".
        String baseSlug = title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        // A title with no ASCII letters or digits leaves an empty slug. The current epoch
        // milliseconds then provide a unique-ish fallback.
        if (baseSlug.isBlank()) {
            baseSlug = "course-" + System.currentTimeMillis();
        }

        try (Connection c = Database.connect()) {
            c.setAutoCommit(false);
            try {
                String slug = baseSlug;
                try (PreparedStatement check = c.prepareStatement("SELECT COUNT(*) FROM courses WHERE slug=?")) {
                    check.setString(1, slug);
                    try (ResultSet r = check.executeQuery()) {
                        // On a collision, the last four digits of the clock are appended. A clock
                        // ending in 4821 gives "intro-to-c-4821". The suffixed slug is not checked
                        // again.
                        if (r.next() && r.getInt(1) > 0) {
                            slug = baseSlug + "-" + (System.currentTimeMillis() % 10000);
                        }
                    }
                }

                long courseId;
                try (PreparedStatement p = c.prepareStatement(
                        "INSERT INTO courses(slug,title,category,description,difficulty,duration_hours,published) VALUES(?,?,?,?,?,?,1)",
                        Statement.RETURN_GENERATED_KEYS)) {
                    p.setString(1, slug);
                    p.setString(2, title);
                    p.setString(3, category);
                    p.setString(4, description);
                    p.setString(5, difficulty);
                    // Clamps hours to at least 1, so 0 or -5 is stored as 1. updateCourse applies
                    // the same clamp.
                    p.setInt(6, Math.max(1, hours));
                    p.executeUpdate();
                    try (ResultSet keys = p.getGeneratedKeys()) {
                        // The result of next() is not tested. If no key comes back, getLong throws
                        // SQLException and the catch below rolls the course back.
                        keys.next();
                        courseId = keys.getLong(1);
                    }
                }

                // Every new course gets one module at position 1. addLesson places lessons into
                // the lowest-position module of a course, so a course without this row could never
                // receive lessons from the admin screens.
                try (PreparedStatement p = c.prepareStatement("INSERT INTO course_modules(course_id,title,position) VALUES(?,?,1)")) {
                    p.setLong(1, courseId);
                    p.setString(2, "Course lessons");
                    p.executeUpdate();
                }

                logAudit(c, actor, "CREATE_COURSE", "COURSE", String.valueOf(courseId), "Published course: " + title);
                c.commit();
            } catch (Exception e) {
                c.rollback();
                if (e instanceof SQLException se) throw se;
                if (e instanceof RuntimeException re) throw re;
                throw new SQLException(e);
            } finally {
                c.setAutoCommit(true);
            }
        }
    }

    /**
     * Leaves slug and published unchanged, so a renamed course keeps the slug made from its
     * original title.
     */
    public void updateCourse(User actor, long courseId, String title, String category, String description, String difficulty, int hours) throws SQLException {
        requireAdmin(actor);
        title = clean(title);
        category = clean(category);
        description = clean(description);
        difficulty = clean(difficulty);
        if (title.isBlank() || description.isBlank()) {
            throw new IllegalArgumentException("Course title and description are required.");
        }
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("UPDATE courses SET title=?, category=?, description=?, difficulty=?, duration_hours=? WHERE id=?")) {
            p.setString(1, title);
            p.setString(2, category);
            p.setString(3, description);
            p.setString(4, difficulty);
            p.setInt(5, Math.max(1, hours));
            p.setLong(6, courseId);
            // An unknown courseId updates no row, but the audit entry below is still written.
            p.executeUpdate();
            logAudit(c, actor, "UPDATE_COURSE", "COURSE", String.valueOf(courseId), "Updated course: " + title);
        }
    }

    /**
     * Deletes only the courses row by id, then logs the numeric id. The title is not read
     * beforehand.
     */
    public void deleteCourse(User actor, long courseId) throws SQLException {
        requireAdmin(actor);
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("DELETE FROM courses WHERE id=?")) {
            p.setLong(1, courseId);
            p.executeUpdate();
            logAudit(c, actor, "DELETE_COURSE", "COURSE", String.valueOf(courseId), "Deleted course #" + courseId);
        }
    }

    public List<Lesson> lessonsForCourse(User actor, String courseTitle) throws SQLException {
        requireAdmin(actor);
        List<Lesson> out = new ArrayList<>();
        // A null or blank title returns an empty list without querying. The admin check above has
        // still run.
        if (courseTitle == null || courseTitle.isBlank()) return out;
        // Matches on the exact course title rather than an id. If two courses share a title,
        // lessons from both are returned. Order is module position first, then lesson position
        // within a module.
        String sql = "SELECT l.id,m.id,m.title,l.title,l.objectives,l.content,l.code_example,l.expected_output,l.position " +
                "FROM lessons l JOIN course_modules m ON l.module_id=m.id JOIN courses c ON c.id=m.course_id " +
                "WHERE c.title=? ORDER BY m.position, l.position";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setString(1, clean(courseTitle));
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) {
                    out.add(new Lesson(r.getLong(1), r.getLong(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getString(7), r.getString(8), r.getInt(9)));
                }
            }
        }
        return out;
    }

    public void addLesson(User actor, String courseTitle, String title, String objectives, String content, String code, String output) throws SQLException {
        requireAdmin(actor);
        if (clean(title).isBlank() || clean(content).isBlank()) {
            throw new IllegalArgumentException("Lesson title and lesson content are required.");
        }
        try (Connection c = Database.connect()) {
            long moduleId = -1;
            // Picks the course's lowest-position module by title. For courses made by addCourse,
            // this is the single "Course lessons" module.
            try (PreparedStatement p = c.prepareStatement("SELECT m.id FROM course_modules m JOIN courses c ON c.id=m.course_id WHERE c.title=? ORDER BY m.position LIMIT 1")) {
                p.setString(1, clean(courseTitle));
                try (ResultSet r = p.executeQuery()) {
                    if (r.next()) moduleId = r.getLong(1);
                }
            }
            // -1 stays as a sentinel when no module matched. Both an unknown title and a course
            // without modules end here.
            if (moduleId < 0) {
                throw new IllegalArgumentException("Choose an existing course.");
            }
            int pos = 1;
            // Places the new lesson after the highest position in use. Positions 1, 2 and 5 give
            // 6. An empty module gives 0 + 1 = 1.
            try (PreparedStatement p = c.prepareStatement("SELECT COALESCE(MAX(position),0)+1 FROM lessons WHERE module_id=?")) {
                p.setLong(1, moduleId);
                try (ResultSet r = p.executeQuery()) {
                    if (r.next()) pos = r.getInt(1);
                }
            }
            try (PreparedStatement p = c.prepareStatement(
                    "INSERT INTO lessons(module_id,title,objectives,content,code_example,expected_output,position,published) VALUES(?,?,?,?,?,?,?,1)",
                    Statement.RETURN_GENERATED_KEYS)) {
                p.setLong(1, moduleId);
                p.setString(2, clean(title));
                p.setString(3, clean(objectives));
                p.setString(4, clean(content));
                // Code and expected output are stored untrimmed, so indentation and trailing
                // newlines survive. The text fields are trimmed.
                p.setString(5, code == null ? "" : code);
                p.setString(6, output == null ? "" : output);
                p.setInt(7, pos);
                p.executeUpdate();
                long lessonId = 0;
                try (ResultSet keys = p.getGeneratedKeys()) {
                    if (keys.next()) lessonId = keys.getLong(1);
                }
                logAudit(c, actor, "CREATE_LESSON", "LESSON", String.valueOf(lessonId), "Added lesson '" + clean(title) + "' to " + clean(courseTitle));
            }
        }
    }

    /**
     * Rewrites only the text columns, so the lesson keeps its module and position.
     */
    public void updateLesson(User actor, long lessonId, String title, String objectives, String content, String code, String output) throws SQLException {
        requireAdmin(actor);
        if (clean(title).isBlank() || clean(content).isBlank()) {
            throw new IllegalArgumentException("Lesson title and lesson content are required.");
        }
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("UPDATE lessons SET title=?, objectives=?, content=?, code_example=?, expected_output=? WHERE id=?")) {
            p.setString(1, clean(title));
            p.setString(2, clean(objectives));
            p.setString(3, clean(content));
            p.setString(4, code == null ? "" : code);
            p.setString(5, output == null ? "" : output);
            p.setLong(6, lessonId);
            p.executeUpdate();
            logAudit(c, actor, "UPDATE_LESSON", "LESSON", String.valueOf(lessonId), "Updated lesson: " + clean(title));
        }
    }

    public void deleteLesson(User actor, long lessonId) throws SQLException {
        requireAdmin(actor);
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("DELETE FROM lessons WHERE id=?")) {
            p.setLong(1, lessonId);
            p.executeUpdate();
            logAudit(c, actor, "DELETE_LESSON", "LESSON", String.valueOf(lessonId), "Deleted lesson #" + lessonId);
        }
    }

    public List<Challenge> allChallenges(User actor) throws SQLException {
        requireAdmin(actor);
        List<Challenge> out = new ArrayList<>();
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT id,title,description,language,difficulty,starter_code,rubric_patterns,hint FROM coding_challenges ORDER BY id DESC"); ResultSet r = p.executeQuery()) {
            while (r.next()) {
                // Passes false and 0 for the last two Challenge values, because no per-user
                // attempt data is read here.
                out.add(new Challenge(r.getLong(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getString(7), r.getString(8), false, 0));
            }
        }
        return out;
    }

    public void addChallenge(User actor, String title, String description, String language, String difficulty, String starterCode) throws SQLException {
        // Convenience overload that stores empty rubric patterns and an empty hint.
        addChallenge(actor, title, description, language, difficulty, starterCode, "", "");
    }

    public void addChallenge(User actor, String title, String description, String language, String difficulty, String starterCode, String rubricPatterns, String hint) throws SQLException {
        requireAdmin(actor);
        if (clean(title).isBlank() || clean(description).isBlank()) {
            throw new IllegalArgumentException("Task title and description are required.");
        }
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(
                "INSERT INTO coding_challenges(title,description,language,difficulty,starter_code,rubric_patterns,hint,published) VALUES(?,?,?,?,?,?,?,1)",
                Statement.RETURN_GENERATED_KEYS)) {
            p.setString(1, clean(title));
            p.setString(2, clean(description));
            p.setString(3, clean(language));
            p.setString(4, clean(difficulty));
            // Starter code is stored verbatim apart from null becoming "", so its indentation is
            // kept. The other fields are trimmed.
            p.setString(5, starterCode == null ? "" : starterCode);
            p.setString(6, clean(rubricPatterns));
            p.setString(7, clean(hint));
            p.executeUpdate();
            long chId = 0;
            try (ResultSet keys = p.getGeneratedKeys()) {
                if (keys.next()) chId = keys.getLong(1);
            }
            logAudit(c, actor, "CREATE_CHALLENGE", "CHALLENGE", String.valueOf(chId), "Published task: " + clean(title));
        }
    }

    public void updateChallenge(User actor, long challengeId, String title, String description, String language, String difficulty, String starterCode, String rubricPatterns, String hint) throws SQLException {
        requireAdmin(actor);
        if (clean(title).isBlank() || clean(description).isBlank()) {
            throw new IllegalArgumentException("Task title and description are required.");
        }
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("UPDATE coding_challenges SET title=?, description=?, language=?, difficulty=?, starter_code=?, rubric_patterns=?, hint=? WHERE id=?")) {
            p.setString(1, clean(title));
            p.setString(2, clean(description));
            p.setString(3, clean(language));
            p.setString(4, clean(difficulty));
            p.setString(5, starterCode == null ? "" : starterCode);
            p.setString(6, clean(rubricPatterns));
            p.setString(7, clean(hint));
            p.setLong(8, challengeId);
            p.executeUpdate();
            logAudit(c, actor, "UPDATE_CHALLENGE", "CHALLENGE", String.valueOf(challengeId), "Updated task: " + clean(title));
        }
    }

    public void deleteChallenge(User actor, long challengeId) throws SQLException {
        requireAdmin(actor);
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("DELETE FROM coding_challenges WHERE id=?")) {
            p.setLong(1, challengeId);
            p.executeUpdate();
            logAudit(c, actor, "DELETE_CHALLENGE", "CHALLENGE", String.valueOf(challengeId), "Deleted task #" + challengeId);
        }
    }

    public List<Quiz> allQuizzes(User actor) throws SQLException {
        requireAdmin(actor);
        List<Quiz> out = new ArrayList<>();
        // The correlated subquery supplies each quiz's question count. The constructor then gets
        // fixed -1 and 0 for its last two values, because no attempt data is read.
        String sql = "SELECT q.id, q.topic, q.title, q.description, " +
                "(SELECT COUNT(*) FROM quiz_questions qq WHERE qq.quiz_id=q.id) FROM quizzes q ORDER BY q.id DESC";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql); ResultSet r = p.executeQuery()) {
            while (r.next()) {
                out.add(new Quiz(r.getLong(1), r.getString(2), r.getString(3), r.getString(4), r.getInt(5), -1, 0));
            }
        }
        return out;
    }

    public long createQuiz(User actor, String topic, String title, String description) throws SQLException {
        requireAdmin(actor);
        if (clean(title).isBlank()) {
            throw new IllegalArgumentException("Quiz title is required.");
        }
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement(
                     "INSERT INTO quizzes(topic,title,description,duration_seconds,published) VALUES(?,?,?,300,1)",
                     Statement.RETURN_GENERATED_KEYS)) {
            // A blank or null topic is stored as "General". Every quiz created here gets a fixed
            // 300-second duration and starts published.
            p.setString(1, clean(topic).isBlank() ? "General" : clean(topic));
            p.setString(2, clean(title));
            p.setString(3, clean(description));
            p.executeUpdate();
            long quizId = 0;
            try (ResultSet keys = p.getGeneratedKeys()) {
                if (keys.next()) quizId = keys.getLong(1);
            }
            logAudit(c, actor, "CREATE_QUIZ", "QUIZ", String.valueOf(quizId), "Created quiz: " + clean(title));
            // Returns the new id so the caller can pass it to addQuizQuestion. The value is 0 if
            // the driver returned no key.
            return quizId;
        }
    }

    /**
     * Questions always have exactly three options, and the correct one is given 1-based, from 1 to
     * 3. The position, question and option inserts share one transaction, so a failure leaves no
     * question with missing options. quizId is not checked against quizzes here.
     */
    public void addQuizQuestion(User actor, long quizId, String question, String opt1, String opt2, String opt3, int correctOption1Based, String explanation) throws SQLException {
        requireAdmin(actor);
        if (clean(question).isBlank() || clean(opt1).isBlank() || clean(opt2).isBlank() || clean(opt3).isBlank()) {
            throw new IllegalArgumentException("Question text and all 3 options are required.");
        }
        if (correctOption1Based < 1 || correctOption1Based > 3) {
            throw new IllegalArgumentException("Correct option must be 1, 2, or 3.");
        }
        try (Connection c = Database.connect()) {
            c.setAutoCommit(false);
            try {
                int pos = 1;
                // Appends after the quiz's highest question position, or uses 1 for an empty quiz.
                try (PreparedStatement posStmt = c.prepareStatement("SELECT COALESCE(MAX(position),0)+1 FROM quiz_questions WHERE quiz_id=?")) {
                    posStmt.setLong(1, quizId);
                    try (ResultSet r = posStmt.executeQuery()) { if (r.next()) pos = r.getInt(1); }
                }
                long qId;
                try (PreparedStatement qp = c.prepareStatement(
                        "INSERT INTO quiz_questions(quiz_id,question,explanation,position) VALUES(?,?,?,?)",
                        Statement.RETURN_GENERATED_KEYS)) {
                    qp.setLong(1, quizId);
                    qp.setString(2, clean(question));
                    qp.setString(3, clean(explanation));
                    qp.setInt(4, pos);
                    qp.executeUpdate();
                    // An absent generated key makes getLong throw SQLException, which is caught
                    // below and rolls the question back.
                    try (ResultSet keys = qp.getGeneratedKeys()) { keys.next(); qId = keys.getLong(1); }
                }
                String[] opts = {clean(opt1), clean(opt2), clean(opt3)};
                try (PreparedStatement op = c.prepareStatement("INSERT INTO quiz_options(question_id,option_text,is_correct) VALUES(?,?,?)")) {
                    for (int i = 0; i < opts.length; i++) {
                        // Flags exactly one option as correct. correctOption1Based = 2 gives flags
                        // 0, 1, 0 for opt1, opt2, opt3.
                        op.setLong(1, qId); op.setString(2, opts[i]); op.setInt(3, (i + 1 == correctOption1Based) ? 1 : 0);
                        op.executeUpdate();
                    }
                }
                logAudit(c, actor, "ADD_QUIZ_QUESTION", "QUIZ", String.valueOf(quizId), "Added question to quiz #" + quizId);
                c.commit();
            } catch (SQLException e) { c.rollback(); throw e; } finally { c.setAutoCommit(true); }
        }
    }

    public void deleteQuiz(User actor, long quizId) throws SQLException {
        requireAdmin(actor);
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("DELETE FROM quizzes WHERE id=?")) {
            p.setLong(1, quizId);
            p.executeUpdate();
            logAudit(c, actor, "DELETE_QUIZ", "QUIZ", String.valueOf(quizId), "Deleted quiz #" + quizId);
        }
    }

    /**
     * Issues one option query per question, on the same connection, while the question result set
     * is still open.
     */
    public List<QuizQuestion> quizQuestionsForAdmin(User actor, long quizId) throws SQLException {
        requireAdmin(actor);
        List<QuizQuestion> out = new ArrayList<>();
        try (Connection c = Database.connect();
             PreparedStatement qp = c.prepareStatement("SELECT id,question,explanation,position FROM quiz_questions WHERE quiz_id=? ORDER BY position, id")) {
            qp.setLong(1, quizId);
            try (ResultSet qr = qp.executeQuery()) {
                while (qr.next()) {
                    long qId = qr.getLong(1);
                    List<String> opts = new ArrayList<>();
                    // correctIx is 0-based. It takes the index of the last option flagged 1, and
                    // stays 0 when none is flagged. Flags 0, 1, 0 give 1, so addQuizQuestion's
                    // option 2 appears here as index 1.
                    int correctIx = 0;
                    try (PreparedStatement op = c.prepareStatement("SELECT option_text,is_correct FROM quiz_options WHERE question_id=? ORDER BY id")) {
                        op.setLong(1, qId);
                        try (ResultSet or = op.executeQuery()) {
                            int ix = 0;
                            while (or.next()) {
                                opts.add(or.getString(1));
                                if (or.getInt(2) == 1) correctIx = ix;
                                ix++;
                            }
                        }
                    }
                    out.add(new QuizQuestion(qId, quizId, qr.getString(2), qr.getString(3), qr.getInt(4), opts, correctIx));
                }
            }
        }
        return out;
    }

    public void deleteQuizQuestion(User actor, long questionId) throws SQLException {
        requireAdmin(actor);
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("DELETE FROM quiz_questions WHERE id=?")) {
            p.setLong(1, questionId);
            p.executeUpdate();
            // Logged with target type QUIZ_QUESTION and the question id. The parent quiz id is not
            // recorded.
            logAudit(c, actor, "DELETE_QUIZ_QUESTION", "QUIZ_QUESTION", String.valueOf(questionId), "Deleted quiz question #" + questionId);
        }
    }

    public String autoGenerateFullCourse(User actor, String languageName, String category, String difficulty) throws SQLException {
        // Uses an empty title, paradigm and sample code so the longer overload's defaults apply,
        // with 12 hours. The returned message is fixed text. It is reached only if generation
        // succeeded, because a blank language throws first.
        autoGenerateFullCourse(actor, languageName, "", category, difficulty, 12, "", "");
        return "Auto-generated full 24-lesson course, 5-question quiz, and rubric challenge for " + clean(languageName) + ".";
    }

    public void autoGenerateFullCourse(User actor, String languageName, String courseTitle, String category, String difficulty, int hours, String paradigm, String sampleCode) throws SQLException {
        requireAdmin(actor);
        String lang = clean(languageName);
        if (lang.isBlank()) {
            throw new IllegalArgumentException("Enter a programming language or technology name.");
        }
        // Each optional field falls back to a default when blank after trimming. A blank title
        // becomes "<language> Complete Self-Study Course".
        String title = clean(courseTitle).isBlank() ? lang + " Complete Self-Study Course" : clean(courseTitle);
        String cat = clean(category).isBlank() ? "General Programming" : clean(category);
        String diff = clean(difficulty).isBlank() ? "Beginner" : clean(difficulty);
        String par = clean(paradigm).isBlank() ? "Modern structured & modular programming" : clean(paradigm);
        // Uses the same slug rule as addCourse, without a collision suffix. Existing slugs are
        // instead collected below and handed to CurriculumCatalog.
        String slug = title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        if (slug.isBlank()) slug = "course-" + System.currentTimeMillis();

        // A non-blank sample is used untrimmed. Otherwise a small generic function template,
        // labelled with the language name, becomes the starter.
        String starter = clean(sampleCode).isBlank() ? "// " + lang + " starter example\nfunction solve(input) {\n  return input;\n}" : sampleCode;

        CurriculumCatalog.LanguageSpec spec = new CurriculumCatalog.LanguageSpec(
                slug, lang, title, cat, diff, Math.max(1, hours),
                "Complete automated self-study path for " + lang + " covering syntax, data types, control flow, collections, functions, OOP, error handling, async/IO, and real-world capstone architecture (0 to 100%).",
                par,
                starter,
                "// Variables & data types in " + lang + "\n" + starter,
                "// Operators & arithmetic in " + lang + "\n" + starter,
                "// Conditional branching in " + lang + "\nif (true) {\n  " + starter.replace("\n", "\n  ") + "\n}",
                "// Iteration & loops in " + lang + "\nfor (int i = 0; i < 3; i++) {\n  // process item\n}",
                "// Collections & data structures in " + lang + "\n" + starter,
                "// Reusable functions & modularity in " + lang + "\n" + starter,
                "// Object-oriented / struct modeling in " + lang + "\n" + starter,
                "// Robust error handling & validation in " + lang + "\n" + starter,
                "// Asynchronous I/O & concurrency in " + lang + "\n" + starter,
                "// Data serialization & API integration in " + lang + "\n" + starter,
                "// Capstone Production Application in " + lang + "\n" + starter,
                starter,
                "return",
                "Ensure your " + lang + " solution includes a return statement or expected output construct."
        );

        // Runs the whole generation in one transaction. A failure anywhere in seeding rolls back
        // every course, quiz and challenge row it had written.
        try (Connection c = Database.connect()) {
            c.setAutoCommit(false);
            try {
                Set<String> existingCourses = new HashSet<>();
                // Reads the existing course slugs, quiz titles and challenge titles once. They are
                // handed to seedLanguageCourse in place of per-item lookups.
                try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT slug FROM courses")) { while (r.next()) existingCourses.add(r.getString(1)); }
                Set<String> existingQuizzes = new HashSet<>();
                try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT title FROM quizzes")) { while (r.next()) existingQuizzes.add(r.getString(1)); }
                Set<String> existingChallenges = new HashSet<>();
                try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT title FROM coding_challenges")) { while (r.next()) existingChallenges.add(r.getString(1)); }

                CurriculumCatalog.seedLanguageCourse(c, spec, existingCourses, existingQuizzes, existingChallenges);
                // Uses the slug, not a numeric id, as the audit target, because the course id is
                // not returned by seedLanguageCourse.
                logAudit(c, actor, "AUTO_GENERATE_COURSE", "COURSE", slug, "Auto-generated 24-lesson 0-to-100 course, 5-question quiz, and coding challenge for " + lang);
                c.commit();
            } catch (SQLException | RuntimeException e) {
                c.rollback(); throw e;
            } finally { c.setAutoCommit(true); }
        }
    }

    public String syncBuiltInCatalog(User actor) throws SQLException {
        requireAdmin(actor);
        try (Connection c = Database.connect()) {
            c.setAutoCommit(false);
            try {
                // seedAllCatalog runs inside one transaction with its audit row, so a failure
                // partway leaves the catalog as it was.
                CurriculumCatalog.seedAllCatalog(c);
                logAudit(c, actor, "SYNC_39_LANGUAGES", "CATALOG", "ALL", "Synchronized all 39+ built-in programming languages and tracks with full 0-to-100 progressive curriculum");
                c.commit();
            } catch (SQLException | RuntimeException e) {
                c.rollback(); throw e;
            } finally { c.setAutoCommit(true); }
        }
        // The returned text is fixed. It does not report what seedAllCatalog actually inserted.
        return "Synchronized all 39+ built-in programming languages and tracks (400+ progressive lessons, 39+ quizzes, 39+ challenges across Level 0 to 100).";
    }

    public String batchAutoGenerateExpansionLanguages(User actor) throws SQLException {
        requireAdmin(actor);
        // Each entry holds a name, category, difficulty, hours as text, and a paradigm. Hours are
        // parsed with Integer.parseInt, so a non-numeric entry would throw NumberFormatException.
        String[][] expansionSpecs = {
            {"Mojo", "Data Science & AI", "Intermediate", "14", "High-performance AI & systems programming"},
            {"Fortran", "Data Science & AI", "Intermediate", "12", "Scientific computing & numerical arrays"},
            {"COBOL", "Database & Cloud", "Intermediate", "14", "Enterprise financial & transaction processing"},
            {"OCaml", "Functional & Modern", "Intermediate", "14", "Static functional programming & Hindley-Milner types"},
            {"F#", "Functional & Modern", "Intermediate", "12", "Functional-first programming on .NET"},
            {"Crystal", "Systems & Performance", "Intermediate", "12", "Ruby-inspired syntax with native LLVM performance"},
            {"Nim", "Systems & Performance", "Intermediate", "12", "Expressive systems programming compiling to C"},
            {"Gleam", "Functional & Modern", "Beginner", "10", "Type-safe functional programming on BEAM & JS"},
            {"Verilog", "Systems & Performance", "Advanced", "16", "Hardware description language & digital logic"},
            {"Prolog", "Data Science & AI", "Intermediate", "12", "Declarative logic programming & knowledge rules"},
            {"Ada", "Systems & Performance", "Advanced", "16", "Mission-critical, high-integrity systems software"},
            {"GDScript", "Mobile & Cross-Platform", "Beginner", "10", "Godot Engine 2D/3D game scripting"}
        };

        int count = 0;
        for (String[] item : expansionSpecs) {
            // Each language commits in its own transaction inside autoGenerateFullCourse, which
            // also repeats the admin check. If a later entry fails, the earlier ones stay
            // committed and the exception propagates.
            autoGenerateFullCourse(actor, item[0], item[0] + " Complete Self-Study Course", item[1], item[2], Integer.parseInt(item[3]), item[4], "// " + item[0] + " example\nfunction solve(x) {\n  return x;\n}");
            count++;
        }
        // Derives the totals from the loop count. With all 12 entries done, it reports 12 × 24 =
        // 288 lessons.
        return "Batch auto-generated " + count + " expansion language courses (" + (count * 24) + " new lessons, " + count + " quizzes, " + count + " challenges)!";
    }

    public List<String[]> auditLogs(User actor, int limit) throws SQLException {
        requireAdmin(actor);
        List<String[]> out = new ArrayList<>();
        // The LEFT JOIN keeps rows whose actor is NULL, or refers to a deleted user, and shows
        // them as 'system'. target_id is not selected.
        String sql = "SELECT al.id, COALESCE(u.username, 'system'), al.action, al.target_type, al.details, al.created_at " +
                "FROM audit_logs al LEFT JOIN users u ON u.id=al.actor_user_id ORDER BY al.id DESC LIMIT ?";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            // Clamps the limit to at least 1, so 0 or a negative value returns the single newest
            // entry.
            p.setInt(1, Math.max(1, limit));
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) {
                    out.add(new String[]{r.getString(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6)});
                }
            }
        }
        return out;
    }


    /**
     * Column names plus rows of display strings, with each row indexed in the same order as
     * columns.
     */
    public record TableSnapshot(List<String> columns, List<String[]> rows) {}

    public TableSnapshot inspectTable(User actor, String tableName) throws SQLException {
        requireAdmin(actor);
        // Sixteen tables may be browsed. The name is concatenated into SQL, so only names in this
        // set are accepted.
        Set<String> allowed = Set.of("users", "courses", "course_modules", "lessons", "coding_challenges", "quizzes", "quiz_questions", "quiz_options", "lesson_progress", "challenge_attempts", "quiz_attempts", "audit_logs", "user_settings", "achievements", "user_achievements", "saas_settings");
        // Unlike count, the requested name is trimmed and lower-cased first, so " Users " is
        // accepted as users.
        String cleanTable = clean(tableName).toLowerCase(Locale.ROOT);
        if (!allowed.contains(cleanTable)) {
            throw new IllegalArgumentException("Unsupported table: " + tableName);
        }
        List<String> cols = new ArrayList<>();
        List<String[]> rows = new ArrayList<>();
        try (Connection c = Database.connect();
             Statement s = c.createStatement();
             ResultSet r = s.executeQuery("SELECT * FROM " + cleanTable + " ORDER BY 1 DESC LIMIT 200")) {
            java.sql.ResultSetMetaData meta = r.getMetaData();
            int colCount = meta.getColumnCount();
            for (int i = 1; i <= colCount; i++) {
                cols.add(meta.getColumnName(i));
            }
            while (r.next()) {
                String[] row = new String[colCount];
                for (int i = 1; i <= colCount; i++) {
                    String colName = cols.get(i - 1);
                    // Hides password_hash columns by name, in any letter case, by replacing their
                    // values with fixed placeholder text.
                    if ("password_hash".equalsIgnoreCase(colName)) {
                        row[i - 1] = "[BCrypt Hash Protected]";
                    } else {
                        String val = r.getString(i);
                        // Values over 140 characters are cut to 140 plus "...". A 150-character
                        // value therefore shows as 143 characters. Nulls become "".
                        if (val != null && val.length() > 140) {
                            val = val.substring(0, 140) + "...";
                        }
                        row[i - 1] = val == null ? "" : val;
                    }
                }
                rows.add(row);
            }
        }
        return new TableSnapshot(cols, rows);
    }

    /**
     * Runs the trimmed text as a single Statement, and only the first result is examined. Reads
     * are not audited. Statements that return an update count are audited, with the first 60
     * characters of the SQL.
     */
    public TableSnapshot executeSqlQuery(User actor, String query) throws SQLException {
        requireAdmin(actor);
        String sql = clean(query);
        if (sql.isBlank()) throw new IllegalArgumentException("Enter a SQL query to execute.");

        List<String> cols = new ArrayList<>();
        List<String[]> rows = new ArrayList<>();

        try (Connection c = Database.connect();
             Statement s = c.createStatement()) {
            boolean isResultSet = s.execute(sql);
            if (isResultSet) {
                try (ResultSet r = s.getResultSet()) {
                    java.sql.ResultSetMetaData meta = r.getMetaData();
                    int colCount = meta.getColumnCount();
                    for (int i = 1; i <= colCount; i++) cols.add(meta.getColumnName(i));

                    int count = 0;
                    // r.next() is evaluated before the limit test, so on reaching 500 rows one
                    // more row is advanced past but not added.
                    while (r.next() && count < 500) {
                        String[] row = new String[colCount];
                        for (int i = 1; i <= colCount; i++) {
                            String colName = cols.get(i - 1);
                            // Uses the same masking as inspectTable. Values are cut at 200
                            // characters instead of 140.
                            if ("password_hash".equalsIgnoreCase(colName)) {
                                row[i - 1] = "[BCrypt Hash Protected]";
                            } else {
                                String val = r.getString(i);
                                if (val != null && val.length() > 200) val = val.substring(0, 200) + "...";
                                row[i - 1] = val == null ? "" : val;
                            }
                        }
                        rows.add(row);
                        count++;
                    }
                }
            } else {
                // Reports the driver's update count in a fixed two-column result. An UPDATE
                // touching 3 rows yields the row "SQL executed successfully", "3".
                int updateCount = s.getUpdateCount();
                cols.add("Status");
                cols.add("Rows Affected");
                rows.add(new String[]{"SQL executed successfully", String.valueOf(updateCount)});
                // Statements longer than 60 characters are logged as their first 60 characters
                // plus "...".
                logAudit(c, actor, "RAW_SQL_EXECUTE", "DATABASE", "SQL", "Executed SQL: " + (sql.length() > 60 ? sql.substring(0, 60) + "..." : sql));
            }
        }
        return new TableSnapshot(cols, rows);
    }

    /**
     * Needs no throws clause because requireAdmin only throws the unchecked SecurityException.
     */
    public CertificateService.CertificateTemplate getCertificateTemplate(User actor) {
        requireAdmin(actor);
        return CertificateService.loadTemplate();
    }

    public void saveCertificateTemplate(User actor, CertificateService.CertificateTemplate template) throws SQLException {
        requireAdmin(actor);
        // The template is saved before the audit row is written on a separate connection. If the
        // save throws, nothing is logged.
        CertificateService.saveTemplate(actor, template);
        try (Connection c = Database.connect()) {
            logAudit(c, actor, "UPDATE_CERT_TEMPLATE", "TEMPLATE", "CERTIFICATE", "Updated certificate template texts and headings");
        }
    }

    public void resetCertificateTemplate(User actor) throws SQLException {
        requireAdmin(actor);
        // Resetting is a save of CertificateService's default template, so it goes through the
        // same storage path as a manual edit.
        CertificateService.saveTemplate(actor, CertificateService.defaultTemplate());
        try (Connection c = Database.connect()) {
            logAudit(c, actor, "RESET_CERT_TEMPLATE", "TEMPLATE", "CERTIFICATE", "Reset certificate template to standard default layout");
        }
    }

    public List<BadgeService.Badge> allBadges(User actor) throws SQLException {
        requireAdmin(actor);
        // Only adds the admin check. The list itself comes from BadgeService.
        return BadgeService.allBadges();
    }

    public void createBadge(User actor, String code, String title, String description, String icon, String tier, String criteria, int points) throws SQLException {
        requireAdmin(actor);
        // The audit target is the badge code rather than an id, because BadgeService.createBadge
        // returns nothing here.
        BadgeService.createBadge(actor, code, title, description, icon, tier, criteria, points);
        try (Connection c = Database.connect()) {
            logAudit(c, actor, "CREATE_BADGE", "BADGE", code, "Created achievement badge: " + title + " (" + tier + ")");
        }
    }

    public void updateBadge(User actor, long id, String title, String description, String icon, String tier, String criteria, int points) throws SQLException {
        requireAdmin(actor);
        // Delegates first and logs only after BadgeService returns without throwing.
        BadgeService.updateBadge(actor, id, title, description, icon, tier, criteria, points);
        try (Connection c = Database.connect()) {
            logAudit(c, actor, "UPDATE_BADGE", "BADGE", String.valueOf(id), "Updated achievement badge: " + title);
        }
    }

    public void deleteBadge(User actor, long id) throws SQLException {
        requireAdmin(actor);
        // Same order as updateBadge: delete first, then an audit row on a fresh connection.
        BadgeService.deleteBadge(actor, id);
        try (Connection c = Database.connect()) {
            logAudit(c, actor, "DELETE_BADGE", "BADGE", String.valueOf(id), "Deleted achievement badge #" + id);
        }
    }

    /**
     * Maps null to "" and trims. Every blank check and comparison in this class therefore works on
     * non-null, trimmed text.
     */
    private String clean(String s) {
        return s == null ? "" : s.trim();
    }
}
