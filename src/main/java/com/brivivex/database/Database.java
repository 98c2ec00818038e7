/*
 * Holds the one SQLite JDBC URL the app works against, and builds, migrates and backs up the
 * database it points to. useDatabasePath swaps that URL, and connect opens a fresh connection to
 * whatever URL is current, so initialize, the backup methods and every other caller follow a
 * switch from then on. initialize must run before code expects the tables to exist: it creates the
 * data folders, runs the schema statements, adds columns older files lack, seeds achievements,
 * ensures the owner admin on the default file only, then narrows file permissions. Launcher and
 * Main both call it at startup.
 */
package com.brivivex.database;

import com.brivivex.services.AdminService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Database {
    private static final Logger LOG = Logger.getLogger(Database.class.getName());
    // App data (database and backups) lives in the .brivivex folder of the user's home directory.
    private static final Path DATA_DIR = Path.of(System.getProperty("user.home"), ".brivivex");
    private static final String DEFAULT_URL = "jdbc:sqlite:" + DATA_DIR.resolve("brivivex.db");
    /**
     * Marked volatile so a switch made on one thread is seen by connections opened on another,
     * such as Main's initialization thread; connections already open stay on the file they were
     * opened with.
     */
    private static volatile String activeUrl = DEFAULT_URL;
    private Database() {}

    /**
     * Switch the whole application to another SQLite database file.
     * Pass null to go back to the normal local .brivivex/brivivex.db file.
     */
    public static void useDatabasePath(Path dbFile) {
        // A relative path is made absolute here, so databasePath and the permission step later get
        // a full file location; null restores the default file.
        if (dbFile == null) activeUrl = DEFAULT_URL;
        else activeUrl = "jdbc:sqlite:" + dbFile.toAbsolutePath();
    }

    /**
     * This is a plain text comparison of URLs: it returns true for any URL set through
     * useDatabasePath whose text differs from the default one.
     */
    public static boolean isCustomDatabase() { return !DEFAULT_URL.equals(activeUrl); }

    /**
     * Can run on every start: each CREATE uses IF NOT EXISTS, each column is added only when it is
     * missing, and seeded achievements skip codes that already exist. Any SQL failure is logged
     * and rethrown, so the permission step below is then skipped.
     */
    public static void initialize() throws SQLException, IOException {
        Files.createDirectories(DATA_DIR);
        Files.createDirectories(DATA_DIR.resolve("backups"));
        try (Connection c = connect(); Statement s = c.createStatement()) {
        s.execute("PRAGMA foreign_keys=ON");
        s.execute("PRAGMA secure_delete=ON");
        String[] ddl = {
            "CREATE TABLE IF NOT EXISTS users(id INTEGER PRIMARY KEY AUTOINCREMENT,full_name TEXT NOT NULL,username TEXT NOT NULL COLLATE NOCASE UNIQUE,email TEXT NOT NULL COLLATE NOCASE UNIQUE,password_hash TEXT NOT NULL,role TEXT NOT NULL DEFAULT 'STUDENT',created_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
            "CREATE TABLE IF NOT EXISTS courses(id INTEGER PRIMARY KEY AUTOINCREMENT,slug TEXT UNIQUE NOT NULL,title TEXT NOT NULL,category TEXT NOT NULL,description TEXT NOT NULL,difficulty TEXT NOT NULL,duration_hours INTEGER NOT NULL DEFAULT 1,published INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS course_modules(id INTEGER PRIMARY KEY AUTOINCREMENT,course_id INTEGER NOT NULL REFERENCES courses(id) ON DELETE CASCADE,title TEXT NOT NULL,position INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS lessons(id INTEGER PRIMARY KEY AUTOINCREMENT,module_id INTEGER NOT NULL REFERENCES course_modules(id) ON DELETE CASCADE,title TEXT NOT NULL,objectives TEXT NOT NULL,content TEXT NOT NULL,code_example TEXT NOT NULL,expected_output TEXT NOT NULL,position INTEGER NOT NULL,published INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS lesson_progress(user_id INTEGER NOT NULL REFERENCES users(id) ON DELETE CASCADE,lesson_id INTEGER NOT NULL REFERENCES lessons(id) ON DELETE CASCADE,completed_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,PRIMARY KEY(user_id,lesson_id))",
            "CREATE TABLE IF NOT EXISTS saved_snippets(id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER NOT NULL REFERENCES users(id) ON DELETE CASCADE,title TEXT NOT NULL,language TEXT NOT NULL,source_code TEXT NOT NULL,description TEXT NOT NULL DEFAULT '',created_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,updated_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
            "CREATE TABLE IF NOT EXISTS projects(id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER NOT NULL REFERENCES users(id) ON DELETE CASCADE,name TEXT NOT NULL,description TEXT NOT NULL DEFAULT '',language TEXT NOT NULL,category TEXT NOT NULL DEFAULT 'Beginner',status TEXT NOT NULL DEFAULT 'Planning',created_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,updated_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
            "CREATE TABLE IF NOT EXISTS bookmarks(id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER NOT NULL REFERENCES users(id) ON DELETE CASCADE,item_type TEXT NOT NULL,item_id INTEGER NOT NULL,created_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,UNIQUE(user_id,item_type,item_id))",
            "CREATE TABLE IF NOT EXISTS learning_activity(id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER NOT NULL REFERENCES users(id) ON DELETE CASCADE,activity_type TEXT NOT NULL,description TEXT NOT NULL,minutes_spent INTEGER NOT NULL DEFAULT 0,created_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
            "CREATE TABLE IF NOT EXISTS user_settings(user_id INTEGER NOT NULL REFERENCES users(id) ON DELETE CASCADE,setting_key TEXT NOT NULL,setting_value TEXT NOT NULL,PRIMARY KEY(user_id,setting_key))",
            "CREATE TABLE IF NOT EXISTS achievements(id INTEGER PRIMARY KEY AUTOINCREMENT,code TEXT UNIQUE NOT NULL,title TEXT NOT NULL,description TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS user_achievements(user_id INTEGER NOT NULL REFERENCES users(id) ON DELETE CASCADE,achievement_id INTEGER NOT NULL REFERENCES achievements(id) ON DELETE CASCADE,earned_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,PRIMARY KEY(user_id,achievement_id))",
            "CREATE TABLE IF NOT EXISTS quizzes(id INTEGER PRIMARY KEY AUTOINCREMENT,course_id INTEGER REFERENCES courses(id) ON DELETE SET NULL,topic TEXT NOT NULL DEFAULT 'General',title TEXT NOT NULL,description TEXT NOT NULL DEFAULT '',duration_seconds INTEGER NOT NULL DEFAULT 0,published INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS quiz_questions(id INTEGER PRIMARY KEY AUTOINCREMENT,quiz_id INTEGER NOT NULL REFERENCES quizzes(id) ON DELETE CASCADE,question TEXT NOT NULL,explanation TEXT NOT NULL DEFAULT '',position INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS quiz_options(id INTEGER PRIMARY KEY AUTOINCREMENT,question_id INTEGER NOT NULL REFERENCES quiz_questions(id) ON DELETE CASCADE,option_text TEXT NOT NULL,is_correct INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS quiz_attempts(id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER NOT NULL REFERENCES users(id) ON DELETE CASCADE,quiz_id INTEGER NOT NULL REFERENCES quizzes(id) ON DELETE CASCADE,score INTEGER NOT NULL,total INTEGER NOT NULL,completed_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
            "CREATE TABLE IF NOT EXISTS coding_challenges(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT NOT NULL,description TEXT NOT NULL,language TEXT NOT NULL,difficulty TEXT NOT NULL,starter_code TEXT NOT NULL DEFAULT '',rubric_patterns TEXT NOT NULL DEFAULT '',hint TEXT NOT NULL DEFAULT '',published INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS challenge_test_cases(id INTEGER PRIMARY KEY AUTOINCREMENT,challenge_id INTEGER NOT NULL REFERENCES coding_challenges(id) ON DELETE CASCADE,input_text TEXT NOT NULL DEFAULT '',expected_output TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS challenge_attempts(id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER NOT NULL REFERENCES users(id) ON DELETE CASCADE,challenge_id INTEGER NOT NULL REFERENCES coding_challenges(id) ON DELETE CASCADE,source_code TEXT NOT NULL,passed INTEGER NOT NULL DEFAULT 0,submitted_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
            "CREATE TABLE IF NOT EXISTS audit_logs(id INTEGER PRIMARY KEY AUTOINCREMENT,actor_user_id INTEGER REFERENCES users(id) ON DELETE SET NULL,action TEXT NOT NULL,target_type TEXT NOT NULL,target_id TEXT,details TEXT NOT NULL DEFAULT '',created_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
            "CREATE TABLE IF NOT EXISTS project_files(id INTEGER PRIMARY KEY AUTOINCREMENT,project_id INTEGER NOT NULL REFERENCES projects(id) ON DELETE CASCADE,filename TEXT NOT NULL,source_code TEXT NOT NULL DEFAULT '',UNIQUE(project_id,filename))",
            "CREATE TABLE IF NOT EXISTS saas_settings(setting_key TEXT PRIMARY KEY,setting_value TEXT NOT NULL,updated_at TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
             "DROP TABLE IF EXISTS challenge_attempts_dummy",
            "CREATE INDEX IF NOT EXISTS idx_lessons_module ON lessons(module_id,position)",
            "CREATE INDEX IF NOT EXISTS idx_activity_user_date ON learning_activity(user_id,created_at)",
            "CREATE INDEX IF NOT EXISTS idx_snippets_user ON saved_snippets(user_id)"
        };
        // Statements run in array order. A table that already exists is left as it is, so a column
        // added to a CREATE statement here never reaches an older file unless an ensureColumn call
        // follows.
        for (String sql : ddl) s.execute(sql);
        ensureColumn(c, "quizzes", "course_id", "INTEGER REFERENCES courses(id) ON DELETE SET NULL");
        ensureColumn(c, "quizzes", "topic", "TEXT NOT NULL DEFAULT 'General'");
        ensureColumn(c, "quizzes", "description", "TEXT NOT NULL DEFAULT ''");
        ensureColumn(c, "coding_challenges", "rubric_patterns", "TEXT NOT NULL DEFAULT ''");
        ensureColumn(c, "coding_challenges", "hint", "TEXT NOT NULL DEFAULT ''");
        ensureColumn(c, "achievements", "icon", "TEXT NOT NULL DEFAULT '🏆'");
        ensureColumn(c, "achievements", "tier", "TEXT NOT NULL DEFAULT 'GOLD'");
        ensureColumn(c, "achievements", "criteria", "TEXT NOT NULL DEFAULT ''");
        ensureColumn(c, "achievements", "points", "INTEGER NOT NULL DEFAULT 50");
        // Each row holds code, title, description, icon, tier, criteria and points, in the order
        // of the seven insert parameters. The last field is text that is parsed to an int, so
        // "150" is stored as 150.
        String[][] achievements = {{"FIRST_LESSON","First Step Pioneer","Complete your first hands-on lesson.","⚡","BRONZE","Complete 1 lesson","50"},{"FIVE_LESSONS","Curious Coder","Complete five lessons across any learning paths.","🚀","BRONZE","Complete 5 lessons","100"},{"TEN_LESSONS","Rising Developer","Complete ten lessons across any learning paths.","🔥","SILVER","Complete 10 lessons","200"},{"COURSE_COMPLETE","Path Finisher","Complete every lesson in at least one course.","👑","GOLD","Complete 100% of a course","500"},{"FIRST_SNIPPET","Code Collector","Save your first code snippet in the library.","💾","BRONZE","Save 1 snippet","50"},{"FIRST_PROJECT","Project Builder","Create your first personal coding project workspace.","🛠️","SILVER","Create 1 project","150"},{"FIRST_QUIZ","Knowledge Explorer","Complete your first quiz in the Quiz Center.","🎯","BRONZE","Complete 1 quiz","50"},{"PERFECT_QUIZ","Quiz Master","Score 100% on any knowledge check quiz.","🧠","GOLD","Score 100% on a quiz","300"},{"FIRST_CHALLENGE","Problem Solver","Pass your first practice coding challenge.","🛡️","SILVER","Pass 1 challenge","150"},{"FIVE_CHALLENGES","Challenge Champion","Pass five distinct practice coding challenges.","💎","PLATINUM","Pass 5 challenges","500"}};
        // ON CONFLICT(code) DO NOTHING leaves existing rows untouched. Editing a title or point
        // value here therefore never changes a database that already holds that code; only new
        // codes are inserted.
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO achievements(code,title,description,icon,tier,criteria,points) VALUES(?,?,?,?,?,?,?) ON CONFLICT(code) DO NOTHING")) {
            for (String[] a : achievements) { ps.setString(1,a[0]); ps.setString(2,a[1]); ps.setString(3,a[2]); ps.setString(4,a[3]); ps.setString(5,a[4]); ps.setString(6,a[5]); ps.setInt(7,Integer.parseInt(a[6])); ps.executeUpdate(); }
        }
        // Only the default local database gets the owner admin account ensured here.
        if (!isCustomDatabase()) {
            try {
                new AdminService().ensureDefaultOwnerAdmin();
            } catch (Exception e) {
                // Only a warning is logged here. The schema and seed work above is already done
                // under the connection's default auto-commit, and initialize goes on to the
                // permission step.
                LOG.log(Level.WARNING, "Could not ensure default owner admin during database init", e);
            }
        }
        } catch (SQLException e) { LOG.log(Level.SEVERE, "Database initialization failed", e); throw e; }
        // Permissions are set in two steps. First read, write and execute are cleared for
        // everyone, then read and write are given back to the owner alone, wherever the file
        // system honours these flags.
        try {
            // This uses the active path, so a custom database file is narrowed the same way as the
            // default one; if no file exists yet, the step is skipped.
            File dbFile = databasePath().toFile();
            if (dbFile.exists()) {
                dbFile.setReadable(false, false);
                dbFile.setWritable(false, false);
                dbFile.setExecutable(false, false);
                dbFile.setReadable(true, true);
                dbFile.setWritable(true, true);
            }
        } catch (SecurityException permissionIssue) {
            LOG.log(Level.WARNING, "Could not tighten local database file permissions", permissionIssue);
        }
    }

    private static void ensureColumn(Connection c, String table, String column, String definition) throws SQLException {
        Set<String> existing = new HashSet<>();
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("PRAGMA table_info(" + table + ")")) {
            while (rs.next()) existing.add(rs.getString("name").toLowerCase());
        }
        if (!existing.contains(column.toLowerCase())) {
            try (Statement s = c.createStatement()) { s.execute("ALTER TABLE " + table + " ADD COLUMN " + column + " " + definition); }
        }
    }
   /**
    * Opens a new connection on every call. The caller owns it and must close it, as the callers in
    * this class do with try-with-resources.
    */
   public static Connection connect() throws SQLException {
       Connection c = DriverManager.getConnection(activeUrl);
       // SQLite keeps these settings per connection, so they are applied each time a connection
       // opens rather than once during initialize.
       try (Statement s = c.createStatement()) {
           s.execute("PRAGMA foreign_keys=ON");
           s.execute("PRAGMA secure_delete=ON");
           // Waits up to 5000 milliseconds for a lock held by another connection before a
           // statement fails with a busy error.
           s.execute("PRAGMA busy_timeout=5000");
       }
       return c;
   }
    /**
     * Every URL assigned in this class starts with the jdbc:sqlite: prefix, so the path is the URL
     * with that prefix removed. The default-file branch is used only for any other text.
     */
    public static Path databasePath() { return activeUrl.startsWith("jdbc:sqlite:") ? Path.of(activeUrl.substring("jdbc:sqlite:".length())) : DATA_DIR.resolve("brivivex.db"); }
    /**
     * Backups always go to the backups folder under the data directory, even while a custom
     * database is active, and they copy whichever file is active at the moment of the call.
     */
    public static Path backupDatabase() throws IOException, SQLException {
        Path backupDir = DATA_DIR.resolve("backups");
        Files.createDirectories(backupDir);
        // Gives names like brivivex-backup-yyyyMMdd-HHmmss.db. Two backups in the same second get
        // one name, and the later one replaces the earlier.
        String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"));
        Path target = backupDir.resolve("brivivex-backup-" + stamp + ".db");
        return backupDatabaseTo(target);
    }
    /** Copies the database file to the given location. */
    public static Path backupDatabaseTo(Path target) throws IOException, SQLException {
        // A bare file name has no parent, so no folder is created and the copy lands relative to
        // the working directory.
        if (target.getParent() != null) Files.createDirectories(target.getParent());
        Path source = databasePath();
        // Any existing file at the target is replaced.
        if (Files.exists(source)) {
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
        } else {
            // Force SQLite to create/open the file before copying on first run.
            try (Connection ignored = connect()) { }
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }
}
