/*
 * Backs a learning app's student features with direct SQL over JDBC. It seeds starter quizzes and
 * coding challenges, reads published courses, lessons, quizzes and challenges, and records
 * progress, bookmarks, snippets, projects and attempts. Each public method opens its own
 * connection from Database.connect and closes it before returning, so no connection or other state
 * is held between calls. Writes that earn credit (a lesson, snippet, project, quiz attempt or
 * challenge attempt) run in one transaction that also logs a learning_activity row and re-runs the
 * achievement check, so the count and any award commit or roll back together.
 */
package com.brivivex.services;

import com.brivivex.database.Database;
import com.brivivex.models.Challenge;
import com.brivivex.models.Course;
import com.brivivex.models.Lesson;
import com.brivivex.models.Project;
import com.brivivex.models.ProjectFile;
import com.brivivex.models.Quiz;
import com.brivivex.models.QuizQuestion;
import com.brivivex.models.Snippet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

/**
 * Stateless service: it has no fields, so one instance can serve every caller, and the two seeding
 * methods are static so they can run before any instance exists.
 */
public class LearningService {
    /**
     * Seeding is idempotent by title: quizzes and challenges already present are left alone, so
     * this can run on every start-up.
     */
    public static void seedContent() throws SQLException {
        try (Connection c = Database.connect()) {
            // Manual commit makes the catalog, quiz and challenge inserts a single unit; a failure
            // anywhere leaves none of the seed rows behind.
            c.setAutoCommit(false);
            try {
                // The catalog is seeded first, on the same connection, so its rows share the
                // transaction and roll back with the quizzes and challenges.
                CurriculumCatalog.seedAllCatalog(c);
                seedQuizzes(c);
                seedChallenges(c);
                // Any exception rolls back. An SQLException is rethrown as is, and any other
                // exception is wrapped so callers only ever see SQLException; the finally block
                // then restores auto-commit.
                c.commit();
            } catch (Exception e) { c.rollback(); throw e instanceof SQLException s ? s : new SQLException("Seed content failed", e); }
            finally { c.setAutoCommit(true); }
        }
    }



    /**
     * Inserts each quiz with its questions and options unless a quiz with the same title already
     * exists. An existing quiz is skipped whole, so no questions are added to it.
     */
    private static void seedQuizzes(Connection c) throws SQLException {
        // Each quiz block is a header row (topic, title, description) followed by question rows of
        // six strings: question text, three options, the 1-based number of the correct option, and
        // an explanation.
        Object[][][] quizSeed = {
            {
                {"Foundations", "Programming Foundations", "Variables, conditions, loops, and reusable functions across languages."},
                {"Which Java type stores true or false?", "String", "boolean", "double", "2", "In Java, the primitive boolean type stores true or false values."},
                {"What is a loop primarily used for?", "Repeat instructions while a condition holds", "Style a web page", "Store an image file", "1", "Loops repeat a block of statements multiple times without duplicating code."},
                {"What does a function or method help with?", "Organizing reusable logic", "Only changing text colors", "Deleting the compiler", "1", "Functions and methods encapsulate reusable logic and accept parameters."},
                {"Which syntax represents a Python list?", "(one only)", "['a', 'b']", "{=}", "2", "Square brackets [] define a list in Python."},
                {"What is a variable in programming?", "A named storage location for a value", "A type of computer monitor", "A physical network cable", "1", "Variables associate a readable identifier with data in memory."}
            },
            {
                {"Web", "Web Development Basics", "Semantic HTML structure, CSS styling, and responsive Flexbox layouts."},
                {"Which HTML element represents the main top-level heading?", "<h1>", "<head>", "<title>", "1", "<h1> defines the primary visible heading in the document body."},
                {"Which attribute provides alternative text for an image?", "src", "alt", "href", "2", "The alt attribute describes an image for screen readers and fallback display."},
                {"What does CSS primarily control?", "Page structure", "Page presentation and styling", "Database storage", "2", "Cascading Style Sheets control layout, colors, typography, and visual styling."},
                {"Which CSS layout mode is ideal for flexible one-dimensional rows or columns?", "Flexbox", "FTP", "SQL", "1", "Flexbox (display: flex) arranges items in flexible rows or columns."},
                {"Which CSS property changes the foreground text color?", "font-style", "background-image", "color", "3", "The color property sets the foreground text color of an element."}
            },
            {
                {"SQL", "Database Essentials (SQL)", "SQL queries, filtering with WHERE, sorting with ORDER BY, and table joins."},
                {"Which SQL keyword retrieves columns from a table?", "PICK", "SELECT", "CHOOSE", "2", "SELECT specifies which columns to return in a query result."},
                {"Which clause filters rows before they are returned?", "WHERE", "ORDER BY", "GROUP NAME", "1", "WHERE filters rows that satisfy a given condition."},
                {"Which clause sorts query results?", "SORT", "ARRANGE", "ORDER BY", "3", "ORDER BY sorts rows in ascending (ASC) or descending (DESC) order."},
                {"What does a JOIN clause do?", "Combines related rows from two or more tables", "Deletes duplicate databases", "Creates an encrypted password", "1", "JOIN combines columns from related tables using a join condition."},
                {"Why should application code use parameterized SQL queries?", "Make UI colors brighter", "Prevent SQL injection vulnerabilities", "Automatically sort columns alphabetically", "2", "Prepared statements separate SQL structure from user data, preventing SQL injection."}
            }
        };
        // Cells are stored as Object so the nested array literal can hold the rows; every cell is
        // cast back to String when read.
        for (Object[][] qDef : quizSeed) {
            String topic = (String) qDef[0][0], title = (String) qDef[0][1], desc = (String) qDef[0][2];
            // Stays -1 unless the lookup finds a row, so any value above zero means the quiz
            // already exists.
            long quizId = -1;
            try (PreparedStatement check = c.prepareStatement("SELECT id FROM quizzes WHERE title=?")) {
                check.setString(1, title);
                try (ResultSet r = check.executeQuery()) { if (r.next()) quizId = r.getLong(1); }
            }
            // New quizzes get a fixed 300-second duration and are published at once.
            if (quizId <= 0) {
                try (PreparedStatement ins = c.prepareStatement("INSERT INTO quizzes(topic,title,description,duration_seconds,published) VALUES(?,?,?,300,1)", Statement.RETURN_GENERATED_KEYS)) {
                    ins.setString(1, topic); ins.setString(2, title); ins.setString(3, desc); ins.executeUpdate();
                    // Without a generated key there is no id to attach questions to, so the loop
                    // moves on to the next quiz.
                    try (ResultSet keys = ins.getGeneratedKeys()) { if (keys.next()) quizId = keys.getLong(1); else continue; }
                }
                // Starts at 1 to skip the header row; i also becomes the question's 1-based
                // position, matching the ORDER BY position that quizQuestions uses.
                for (int i = 1; i < qDef.length; i++) {
                    Object[] qRow = qDef[i];
                    String questionText = (String) qRow[0];
                    String opt1 = (String) qRow[1], opt2 = (String) qRow[2], opt3 = (String) qRow[3];
                    // The correct answer is 1-based. For the boolean question the value "2" marks
                    // the second option, so the loop below sets is_correct=1 on "boolean" and 0 on
                    // the others.
                    int correct = Integer.parseInt((String) qRow[4]);
                    String explanation = (String) qRow[5];
                    long questionId;
                    try (PreparedStatement qp = c.prepareStatement("INSERT INTO quiz_questions(quiz_id,question,explanation,position) VALUES(?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                        qp.setLong(1, quizId); qp.setString(2, questionText); qp.setString(3, explanation); qp.setInt(4, i); qp.executeUpdate();
                        // If no key comes back the question's options are skipped, because
                        // questionId would have no value to bind.
                        try (ResultSet keys = qp.getGeneratedKeys()) { if (keys.next()) questionId = keys.getLong(1); else continue; }
                    }
                    String[] opts = {opt1, opt2, opt3};
                    // One prepared statement is reused for all three options, rebinding the same
                    // three parameters. Insertion order sets option ids, and quizQuestions reads
                    // options back by id.
                    try (PreparedStatement op = c.prepareStatement("INSERT INTO quiz_options(question_id,option_text,is_correct) VALUES(?,?,?)")) {
                        for (int j = 0; j < opts.length; j++) { op.setLong(1, questionId); op.setString(2, opts[j]); op.setInt(3, j + 1 == correct ? 1 : 0); op.executeUpdate(); }
                    }
                }
            }
        }
    }

    /**
     * Inserts each coding challenge that is missing, matched by title. An existing challenge has
     * its rubric and hint refilled only when its rubric is blank.
     */
    private static void seedChallenges(Connection c) throws SQLException {
        // Row layout: title, description, language, difficulty, starter code, comma-separated
        // rubric patterns, hint. Rubric entries are matched as case-insensitive substrings by
        // evaluateChallenge, so spaces inside an entry such as "<a " are part of the pattern.
        String[][] challenges = {
            {"Java · Grade checker", "Write a small program that checks whether a mark is a pass. Include a mark variable, an if/else decision, and a printed message using System.out.println.", "Java", "Beginner", "public class Main {\n  public static void main(String[] args) {\n    int mark = 72;\n    // Add your if/else here\n  }\n}", "mark,if,else,System.out.println", "Use an if (mark >= 50) block and an else block, printing the result with System.out.println(...)."},
            {"HTML · Profile card", "Create a semantic profile card inside the <article> element with a heading (<h1>–<h3>), a paragraph (<p>), and a link (<a href=\"...\">).", "HTML/CSS", "Beginner", "<article class=\"profile-card\">\n  <!-- Add a heading, paragraph and link -->\n</article>", "<article,<h,<p,<a ,href=", "Include a heading tag like <h2>Name</h2>, a <p>Bio</p>, and an <a href=\"https://example.com\">Portfolio</a>."},
            {"Python · Total calculator", "Complete the add(a, b) function so that it returns the sum of a and b instead of pass.", "Python", "Beginner", "def add(a, b):\n    # return the sum\n    pass", "def add,return,+", "Replace 'pass' with 'return a + b'."},
            {"SQL · Beginner courses", "Write a SQL query that selects course titles from the courses table where difficulty is 'Beginner'.", "SQL", "Beginner", "SELECT title\nFROM courses\n-- Add your filter here", "SELECT,FROM,courses,WHERE,Beginner", "Add WHERE difficulty = 'Beginner'; after FROM courses."},
            {"JavaScript · Even or odd", "Write a function evenOrOdd(number) that uses the remainder operator (%) and returns whether a number is even or odd.", "JavaScript", "Beginner", "function evenOrOdd(number) {\n  // Return a useful result\n}", "function,evenOrOdd,return,%", "Check number % 2 === 0 and return 'Even' or 'Odd'."},
            {"PHP · Safe greeting", "Write a PHP snippet that assigns a $name variable and outputs a greeting using echo and htmlspecialchars.", "PHP", "Beginner", "<?php\n$name = 'Alex';\n// Echo a safe greeting\n?>", "<?php,$name,echo,htmlspecialchars", "Use echo 'Hello, ' . htmlspecialchars($name, ENT_QUOTES, 'UTF-8');"}
        };
        for (String[] ch : challenges) {
            // Existing challenges are kept; only missing ones are inserted.
            try (PreparedStatement check = c.prepareStatement("SELECT id, rubric_patterns FROM coding_challenges WHERE title=?")) {
                check.setString(1, ch[0]);
                try (ResultSet r = check.executeQuery()) {
                    if (r.next()) {
                        long id = r.getLong(1);
                        // Refill rubric patterns and hint when the stored rubric is blank.
                        String existingRubric = r.getString(2);
                        if (existingRubric == null || existingRubric.isBlank()) {
                            try (PreparedStatement up = c.prepareStatement("UPDATE coding_challenges SET rubric_patterns=?, hint=? WHERE id=?")) {
                                up.setString(1, ch[5]); up.setString(2, ch[6]); up.setLong(3, id); up.executeUpdate();
                            }
                        }
                        // An existing challenge never falls through to the insert below, whether
                        // or not its rubric was refilled.
                        continue;
                    }
                }
            }
            // New challenges are inserted as published.
            try (PreparedStatement ins = c.prepareStatement("INSERT INTO coding_challenges(title,description,language,difficulty,starter_code,rubric_patterns,hint,published) VALUES(?,?,?,?,?,?,?,1)")) {
                ins.setString(1, ch[0]); ins.setString(2, ch[1]); ins.setString(3, ch[2]); ins.setString(4, ch[3]); ins.setString(5, ch[4]); ins.setString(6, ch[5]); ins.setString(7, ch[6]);
                ins.executeUpdate();
            }
        }
    }

    /**
     * Counts only published lessons across all courses; it returns 0 if the count row is absent.
     */
    public int totalLessons() throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT COUNT(*) FROM lessons WHERE published=1"); ResultSet r = p.executeQuery()) { return r.next() ? r.getInt(1) : 0; }
    }

    /**
     * Counts every progress row for the user, including lessons that are no longer published,
     * unlike courseCompletedLessons.
     */
    public int totalCompletedCount(long userId) throws SQLException { return completedCount(userId); }
    /**
     * Lessons reach a course only through their module, so the join through course_modules is what
     * scopes the count to courseId.
     */
    public int courseTotalLessons(long courseId) throws SQLException {
        String sql = "SELECT COUNT(*) FROM lessons l JOIN course_modules m ON l.module_id=m.id WHERE m.course_id=? AND l.published=1";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, courseId); try (ResultSet r = p.executeQuery()) { return r.next() ? r.getInt(1) : 0; }
        }
    }
    /**
     * Filtering on l.published keeps this on the same basis as courseTotalLessons, so done equals
     * total exactly when every published lesson is complete.
     */
    public int courseCompletedLessons(long userId, long courseId) throws SQLException {
        String sql = "SELECT COUNT(*) FROM lesson_progress lp JOIN lessons l ON lp.lesson_id=l.id JOIN course_modules m ON l.module_id=m.id WHERE lp.user_id=? AND m.course_id=? AND l.published=1";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, userId); p.setLong(2, courseId); try (ResultSet r = p.executeQuery()) { return r.next() ? r.getInt(1) : 0; }
        }
    }

    /**
     * Plain activity log insert in auto-commit mode. It does not re-run achievements and leaves
     * minutes_spent to the column default.
     */
    public void recordActivity(long userId, String type, String description) throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("INSERT INTO learning_activity(user_id,activity_type,description) VALUES(?,?,?)")) {
            p.setLong(1, userId); p.setString(2, type); p.setString(3, description); p.executeUpdate();
        }
    }

    public List<String> recentActivity(long userId, int limit) throws SQLException {
        List<String> out = new ArrayList<>();
        // Newest first by id, not by created_at, so rows that share a timestamp keep insertion
        // order; limit caps how many come back.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT activity_type,description,created_at FROM learning_activity WHERE user_id=? ORDER BY id DESC LIMIT ?")) {
            p.setLong(1, userId); p.setInt(2, limit);
            // Each entry reads like "[QUIZ]  title — scored 4/5  ·  created_at", with two spaces
            // around each separator.
            try (ResultSet r = p.executeQuery()) { while (r.next()) out.add("[" + r.getString(1) + "]  " + r.getString(2) + "  ·  " + r.getString(3)); }
        }
        return out;
    }

    /**
     * Published courses only, sorted by category then title. recommendedStudyPlan relies on this
     * order when it picks the first matching course.
     */
    public List<Course> courses() throws SQLException {
        List<Course> out = new ArrayList<>();
        // The published column is read as an int and mapped to a boolean, where 1 means true.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT id,slug,title,category,description,difficulty,duration_hours,published FROM courses WHERE published=1 ORDER BY category,title"); ResultSet r = p.executeQuery()) {
            while (r.next()) out.add(new Course(r.getLong(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getInt(7), r.getInt(8)==1));
        }
        return out;
    }

    /**
     * Returns the fixed filter choices first, then any other category found on published courses.
     */
    public List<String> categories() throws SQLException {
        // LinkedHashSet keeps this insertion order and drops repeats, so a database category equal
        // to one of the defaults is not listed twice.
        Set<String> cats = new LinkedHashSet<>(List.of("All categories", "General Programming", "Web Development", "Database Development", "Computer Science"));
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT DISTINCT category FROM courses WHERE published=1 ORDER BY category"); ResultSet r = p.executeQuery()) {
            // Null and blank categories are skipped; the rest are appended in the alphabetical
            // order from the query.
            while (r.next()) { String cat = r.getString(1); if (cat != null && !cat.isBlank()) cats.add(cat); }
        }
        return new ArrayList<>(cats);
    }


    /**
     * Lists a course's published lessons in module order and then lesson order, each flagged with
     * whether this user completed it.
     */
    public List<Lesson> lessons(long courseId, long userId) throws SQLException {
        List<Lesson> out = new ArrayList<>();
        // The user filter sits in the LEFT JOIN's ON clause rather than WHERE, so lessons without
        // a progress row are still returned with is_done 0. The userId placeholder comes first in
        // the text, so it is bound first.
        String sql = "SELECT l.id,m.id,m.title,l.title,l.objectives,l.content,l.code_example,l.expected_output,l.position,CASE WHEN lp.lesson_id IS NOT NULL THEN 1 ELSE 0 END AS is_done FROM lessons l JOIN course_modules m ON l.module_id=m.id LEFT JOIN lesson_progress lp ON lp.lesson_id=l.id AND lp.user_id=? WHERE m.course_id=? AND l.published=1 ORDER BY m.position,l.position";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, userId); p.setLong(2, courseId);
            try (ResultSet r = p.executeQuery()) { while (r.next()) out.add(new Lesson(r.getLong(1), r.getLong(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getString(7), r.getString(8), r.getInt(9), r.getInt(10)==1)); }
        }
        return out;
    }

    /**
     * Marks a lesson done once. Repeat calls still re-run achievements but add no second activity
     * row.
     */
    public void completeLesson(long userId, long lessonId) throws SQLException {
        try (Connection c = Database.connect()) {
            c.setAutoCommit(false);
            try {
                // Fallback title used in the activity text when no lesson with this id is found.
                String lessonTitle = "Lesson #" + lessonId;
                try (PreparedStatement q = c.prepareStatement("SELECT title FROM lessons WHERE id=?")) {
                    q.setLong(1, lessonId);
                    try (ResultSet r = q.executeQuery()) { if (r.next()) lessonTitle = r.getString(1); }
                }
                int inserted = 0;
                // INSERT OR IGNORE returns 0 when the row is rejected as a duplicate, which is how
                // a repeat completion is detected below.
                try (PreparedStatement p = c.prepareStatement("INSERT OR IGNORE INTO lesson_progress(user_id,lesson_id) VALUES(?,?)")) {
                    p.setLong(1, userId); p.setLong(2, lessonId); inserted = p.executeUpdate();
                }
                // Only a new completion is logged, credited as 15 minutes.
                if (inserted > 0) {
                    try (PreparedStatement p = c.prepareStatement("INSERT INTO learning_activity(user_id,activity_type,description,minutes_spent) VALUES(?,'LESSON',?,15)")) {
                        p.setLong(1, userId); p.setString(2, "Completed lesson: " + lessonTitle); p.executeUpdate();
                    }
                }
                // Runs on the same connection before commit, so the achievement counts already
                // include the progress row just inserted.
                evaluateAchievementsInTx(c, userId);
                c.commit();
            } catch (SQLException e) { c.rollback(); throw e; }
            finally { c.setAutoCommit(true); }
        }
    }

    /** Resets progress for a course */
    public void resetCourseProgress(long userId, long courseId) throws SQLException {
        // Runs in auto-commit mode and touches only lesson_progress. Activity rows and
        // achievements already earned stay in place.
        try (Connection c = Database.connect()) {
            // The subquery does not filter on published, so progress on unpublished lessons of the
            // course is removed too.
            String sql = "DELETE FROM lesson_progress WHERE user_id=? AND lesson_id IN (SELECT l.id FROM lessons l JOIN course_modules m ON l.module_id=m.id WHERE m.course_id=?)";
            try (PreparedStatement p = c.prepareStatement(sql)) {
                p.setLong(1, userId); p.setLong(2, courseId); p.executeUpdate();
            }
        }
    }

    /**
     * True if any progress row exists for the pair; published state is not checked.
     */
    public boolean isLessonCompleted(long userId, long lessonId) throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT 1 FROM lesson_progress WHERE user_id=? AND lesson_id=?")) {
            p.setLong(1, userId); p.setLong(2, lessonId); try (ResultSet r = p.executeQuery()) { return r.next(); }
        }
    }

    // ── Bookmarks ─────────────────────────────────────────────────────────

    public boolean isBookmarked(long userId, String itemType, long itemId) throws SQLException {
        // A bookmark is keyed by user, item type and item id; the same id under two types counts
        // as two separate bookmarks.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT 1 FROM bookmarks WHERE user_id=? AND item_type=? AND item_id=?")) {
            p.setLong(1, userId); p.setString(2, itemType); p.setLong(3, itemId); try (ResultSet r = p.executeQuery()) { return r.next(); }
        }
    }

    /**
     * Returns the new state: false after removing an existing bookmark, true after adding one.
     */
    public boolean toggleBookmark(long userId, String itemType, long itemId) throws SQLException {
        // The existence check and the delete or insert use separate connections, not one
        // transaction.
        if (isBookmarked(userId, itemType, itemId)) {
            try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("DELETE FROM bookmarks WHERE user_id=? AND item_type=? AND item_id=?")) {
                p.setLong(1, userId); p.setString(2, itemType); p.setLong(3, itemId); p.executeUpdate();
            }
            return false;
        }
        // INSERT OR IGNORE means that if a matching row appears between the check and this insert,
        // it stays a single bookmark and true is still returned.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("INSERT OR IGNORE INTO bookmarks(user_id,item_type,item_id) VALUES(?,?,?)")) {
            p.setLong(1, userId); p.setString(2, itemType); p.setLong(3, itemId); p.executeUpdate();
        }
        return true;
    }

    /** Ids of every course this student has bookmarked. */
    public Set<Long> bookmarkedCourseIds(long userId) throws SQLException {
        Set<Long> ids = new HashSet<>();
        // Only rows typed 'COURSE' are read; bookmarks of other item types are left out.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT item_id FROM bookmarks WHERE user_id=? AND item_type='COURSE'")) {
            p.setLong(1, userId);
            try (ResultSet r = p.executeQuery()) { while (r.next()) ids.add(r.getLong(1)); }
        }
        return ids;
    }

    /**
     * These counters share count(), which binds userId to the single placeholder. The same queries
     * are repeated inside evaluateAchievementsInTx on its own connection.
     */
    public int completedCount(long userId) throws SQLException { return count("SELECT COUNT(*) FROM lesson_progress WHERE user_id=?", userId); }
    public int savedSnippetCount(long userId) throws SQLException { return count("SELECT COUNT(*) FROM saved_snippets WHERE user_id=?", userId); }
    public int projectCount(long userId) throws SQLException { return count("SELECT COUNT(*) FROM projects WHERE user_id=?", userId); }
    /**
     * DISTINCT means solving one challenge several times counts once, the same rule
     * FIRST_CHALLENGE and FIVE_CHALLENGES use.
     */
    public int solvedChallengeCount(long userId) throws SQLException { return count("SELECT COUNT(DISTINCT challenge_id) FROM challenge_attempts WHERE user_id=? AND passed=1", userId); }
    public int quizAttemptCount(long userId) throws SQLException { return count("SELECT COUNT(*) FROM quiz_attempts WHERE user_id=?", userId); }
    /** Days in a row, ending today (UTC, as CURRENT_TIMESTAMP stores), with any learning activity. */
    public int learningStreak(long userId) throws SQLException {
        // Counts backwards from today. The streak is 0 if there is no activity today, even when
        // yesterday had some.
        int streak = 0;
        // Compared as ISO yyyy-MM-dd text, the form LocalDate.toString and SQLite's date() both
        // produce.
        LocalDate day = LocalDate.now(ZoneOffset.UTC);
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT DISTINCT date(created_at) FROM learning_activity WHERE user_id=? ORDER BY 1 DESC")) {
            p.setLong(1, userId);
            // Distinct dates arrive newest first, and the loop stops at the first date that is not
            // the expected day. With activity today, yesterday and three days ago, it counts today
            // and yesterday, then the third date misses the expected day, so the streak is 2.
            try (ResultSet r = p.executeQuery()) { while (r.next() && day.toString().equals(r.getString(1))) { streak++; day = day.minusDays(1); } }
        }
        return streak;
    }
    /**
     * Runs a one-parameter COUNT query and returns 0 when no row comes back.
     */
    private int count(String sql, long userId) throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, userId); try (ResultSet r = p.executeQuery()) { return r.next() ? r.getInt(1) : 0; }
        }
    }

    /**
     * Stores a new snippet and logs it in one transaction with the achievement check. Duplicate
     * titles are allowed, so every call adds a row.
     */
    public void saveSnippet(long userId, String title, String language, String code, String description) throws SQLException {
        // Validation happens before any connection is opened, and blank input throws
        // IllegalArgumentException rather than SQLException.
        if (title == null || title.isBlank() || code == null || code.isBlank()) throw new IllegalArgumentException("Enter a snippet title and source code.");
        try (Connection c = Database.connect()) {
            c.setAutoCommit(false);
            try {
                try (PreparedStatement p = c.prepareStatement("INSERT INTO saved_snippets(user_id,title,language,source_code,description) VALUES(?,?,?,?,?)")) {
                    // The title and description are trimmed, but the source code is stored exactly
                    // as given. A null language is saved as "Java" and a null description as an
                    // empty string.
                    p.setLong(1, userId); p.setString(2, title.trim()); p.setString(3, language == null ? "Java" : language); p.setString(4, code); p.setString(5, description == null ? "" : description.trim()); p.executeUpdate();
                }
                try (PreparedStatement activity = c.prepareStatement("INSERT INTO learning_activity(user_id,activity_type,description) VALUES(?,'SNIPPET',?)")) {
                    activity.setLong(1, userId); activity.setString(2, "Saved snippet: " + title.trim() + " (" + language + ")"); activity.executeUpdate();
                }
                // Runs before commit so FIRST_SNIPPET sees the row just inserted.
                evaluateAchievementsInTx(c, userId);
                c.commit();
            } catch (SQLException e) { c.rollback(); throw e; }
            finally { c.setAutoCommit(true); }
        }
    }

    /**
     * Replaces all editable fields of one snippet. Auto-commit mode, and no activity row or
     * achievement check.
     */
    public void updateSnippet(long userId, long snippetId, String title, String language, String code, String description) throws SQLException {
        if (title == null || title.isBlank() || code == null || code.isBlank()) throw new IllegalArgumentException("Snippet title and source code cannot be empty.");
        // Matching on both id and user_id means another user's snippet id changes nothing, and no
        // error is raised when no row matches. Bumping updated_at moves the snippet to the top of
        // snippetModels.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("UPDATE saved_snippets SET title=?, language=?, source_code=?, description=?, updated_at=CURRENT_TIMESTAMP WHERE id=? AND user_id=?")) {
            p.setString(1, title.trim()); p.setString(2, language); p.setString(3, code); p.setString(4, description == null ? "" : description.trim());
            p.setLong(5, snippetId); p.setLong(6, userId);
            p.executeUpdate();
        }
    }

    /**
     * Most recently updated first; the id breaks ties between equal timestamps.
     */
    public List<Snippet> snippetModels(long userId) throws SQLException {
        List<Snippet> out = new ArrayList<>();
        // updated_at is read as a string and passed to Snippet unparsed.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT id,title,language,source_code,description,updated_at FROM saved_snippets WHERE user_id=? ORDER BY updated_at DESC, id DESC")) {
            p.setLong(1, userId);
            try (ResultSet r = p.executeQuery()) { while (r.next()) out.add(new Snippet(r.getLong(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6))); }
        }
        return out;
    }

    /**
     * Deletes only when the snippet belongs to the user; no match is silent.
     */
    public void deleteSnippetById(long userId, long snippetId) throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("DELETE FROM saved_snippets WHERE id=? AND user_id=?")) {
            p.setLong(1, snippetId); p.setLong(2, userId); p.executeUpdate();
        }
    }

    /**
     * Display list of "title  ·  language" entries, newest first, built by stringList with two
     * columns.
     */
    public List<String> snippets(long userId) throws SQLException {
        return stringList("SELECT title,language FROM saved_snippets WHERE user_id=? ORDER BY updated_at DESC", userId, 2);
    }
    /**
     * Lookup by title and language. With duplicates it returns the most recently updated source,
     * and an empty string when there is no match.
     */
    public String snippetSource(long userId, String title, String language) throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT source_code FROM saved_snippets WHERE user_id=? AND title=? AND language=? ORDER BY updated_at DESC LIMIT 1")) {
            p.setLong(1, userId); p.setString(2, title); p.setString(3, language);
            try (ResultSet r = p.executeQuery()) { return r.next() ? r.getString(1) : ""; }
        }
    }
    public void deleteSnippet(long userId, String title, String language) throws SQLException {
        // The subquery picks a single id, so only the newest of several same-named snippets is
        // deleted.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("DELETE FROM saved_snippets WHERE id=(SELECT id FROM saved_snippets WHERE user_id=? AND title=? AND language=? ORDER BY updated_at DESC LIMIT 1)")) { p.setLong(1, userId); p.setString(2, title); p.setString(3, language); p.executeUpdate(); }
    }

    /**
     * Static analysis only — student source code is never compiled or executed.
     * Returns a checklist of structure and language-specific hints.
     */
    public String analyzeSnippetStatic(String language, String code) {
        // Returns a single message when the code is null or blank, without the checklist.
        if (code == null || code.isBlank()) return "Static check: Editor is empty. Write some code first to run the structure & syntax checklist.";
        List<String> checks = new ArrayList<>();
        String trimmed = code.trim();
        // Counts lines after trimming and splits on any line break, so "a\n\nb" reports 3 lines
        // and leading or trailing blank lines are not counted.
        int lines = trimmed.split("\\R").length;
        checks.add("✓ Source length: " + lines + (lines == 1 ? " line" : " lines") + " (" + trimmed.length() + " characters)");

        // These are net counts over the untrimmed code, including characters inside strings and
        // comments. Only totals are compared, so order is not checked: "}{" counts as balanced.
        int braces = 0, parens = 0, brackets = 0;
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            if (ch == '{') braces++; else if (ch == '}') braces--;
            else if (ch == '(') parens++; else if (ch == ')') parens--;
            else if (ch == '[') brackets++; else if (ch == ']') brackets--;
        }
        // Each kind of delimiter gets its own warning, so up to three lines can be added here.
        if (braces == 0 && parens == 0 && brackets == 0) checks.add("✓ Balanced delimiters: {}, (), and [] are properly matched.");
        else {
            if (braces != 0) checks.add("⚠ Unbalanced curly braces {}: check opening and closing braces.");
            if (parens != 0) checks.add("⚠ Unbalanced parentheses (): check opening and closing parentheses.");
            if (brackets != 0) checks.add("⚠ Unbalanced square brackets []: check opening and closing brackets.");
        }

        // Lower-cased once for the HTML, SQL and PHP checks. The Java, Python, JavaScript and CSS
        // checks match the original case.
        String lower = trimmed.toLowerCase(Locale.ROOT);
        // A null language becomes "", which matches no case. Languages not listed here, such as
        // "Other", get only the generic checks above and the closing note.
        switch (language == null ? "" : language) {
            case "Java" -> {
                checks.add(code.contains("class ") ? "✓ Contains a Java class declaration." : "○ Tip: Wrap full Java programs in 'public class Main { ... }'.");
                checks.add(code.contains(";") ? "✓ Statements end with semicolons." : "⚠ No semicolons found — Java statements typically end with ';'.");
                if (code.contains("System.out.print")) checks.add("✓ Uses System.out.print/println for console output.");
            }
            case "Python" -> {
                checks.add((code.contains("def ") || code.contains("print(") || code.contains("for ") || code.contains("if ") || code.contains("=")) ? "✓ Valid Python constructs detected." : "○ Tip: Add Python statements such as variables, def functions, or print(...).");
                if (code.contains(";") && !code.contains("'") && !code.contains("\"")) checks.add("○ Note: Python does not require semicolons at the end of lines.");
            }
            case "JavaScript" -> {
                checks.add((code.contains("const ") || code.contains("let ") || code.contains("function") || code.contains("=>") || code.contains("console.log")) ? "✓ Modern JavaScript constructs (const/let/functions/console.log) detected." : "○ Tip: Prefer 'const' and 'let' for variable declarations in modern JavaScript.");
                if (code.contains("var ")) checks.add("○ Style tip: Prefer 'const' or 'let' instead of 'var'.");
            }
            case "HTML", "HTML/CSS" -> {
                checks.add((lower.contains("<h") || lower.contains("<p") || lower.contains("<div") || lower.contains("<article") || lower.contains("<section")) ? "✓ HTML structural elements detected." : "○ Tip: Include semantic HTML tags such as <main>, <article>, <h1>, and <p>.");
                if (lower.contains("<img") && !lower.contains("alt=")) checks.add("⚠ Accessibility tip: Include an alt=\"...\" attribute on <img> elements.");
            }
            case "CSS" -> {
                checks.add((code.contains("{") && code.contains(":") && code.contains(";")) ? "✓ CSS rule declarations (selector { property: value; }) detected." : "⚠ Expected CSS rules in the form 'selector { property: value; }'.");
            }
            case "SQL" -> {
                checks.add((lower.contains("select ") || lower.contains("insert ") || lower.contains("update ") || lower.contains("create ")) ? "✓ SQL statement keyword detected." : "⚠ No standard SQL keyword (SELECT, INSERT, UPDATE, CREATE) detected.");
                if (lower.contains("select *")) checks.add("○ Best-practice tip: List explicit column names instead of SELECT * in production queries.");
            }
            case "PHP" -> {
                checks.add(lower.contains("<?php") ? "✓ Opens with <?php tag." : "○ Tip: Start PHP scripts with <?php.");
                checks.add((code.contains("$") || lower.contains("echo")) ? "✓ PHP variables/output statements detected." : "○ Tip: PHP variables start with $ and output uses echo.");
            }
        }
        // The closing note is always the last line, and the lines are joined with "\n".
        checks.add("ℹ Safety mode: Code execution is disabled by design; this report uses static structure & rubric analysis.");
        return String.join("\n", checks);
    }

    /** Creates a project with the default "Beginner" category and "Planning" status. */
    public void createProject(long userId, String name, String description, String language) throws SQLException {
        // The returned project id is discarded by this overload.
        createProject(userId, name, description, language, "Beginner", "Planning");
    }

    /** Creates a project with a starter file and a README.md; returns the new project id. */
    public long createProject(long userId, String name, String description, String language, String category, String status) throws SQLException {
        // Blank or null fields fall back to defaults here; updateProject applies no such defaults.
        if (name == null || name.isBlank()) throw new IllegalArgumentException("Project name is required.");
        String cleanName = name.trim();
        String cleanLang = language == null || language.isBlank() ? "Java" : language;
        String cleanCat = category == null || category.isBlank() ? "Beginner" : category;
        String cleanStatus = status == null || status.isBlank() ? "Planning" : status;
        try (Connection c = Database.connect()) {
            c.setAutoCommit(false);
            try {
                long projectId;
                // The project row, its two files, the activity row and the achievement check share
                // one transaction, so a project is never left without its starter files.
                try (PreparedStatement p = c.prepareStatement("INSERT INTO projects(user_id,name,description,language,category,status) VALUES(?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                    p.setLong(1, userId); p.setString(2, cleanName); p.setString(3, description == null ? "" : description.trim());
                    p.setString(4, cleanLang); p.setString(5, cleanCat); p.setString(6, cleanStatus);
                    p.executeUpdate();
                    // Throwing here, not continuing, sends control to the rollback, so a project
                    // without an id is never half-created.
                    try (ResultSet keys = p.getGeneratedKeys()) { if (keys.next()) projectId = keys.getLong(1); else throw new SQLException("Could not create project"); }
                }
                // Filename and starter code both follow the cleaned language, so an unknown
                // language gets Main.java and a Java template.
                String starterFile = defaultFilenameForLanguage(cleanLang);
                String starterCode = defaultStarterCodeForLanguage(cleanLang, cleanName);
                // One statement is executed twice with new bindings: first the starter file, then
                // README.md. Starter filenames never equal README.md, so both rows are inserted
                // for a new project.
                try (PreparedStatement pf = c.prepareStatement("INSERT OR IGNORE INTO project_files(project_id,filename,source_code) VALUES(?,?,?)")) {
                    pf.setLong(1, projectId); pf.setString(2, starterFile); pf.setString(3, starterCode); pf.executeUpdate();
                    pf.setLong(1, projectId); pf.setString(2, "README.md");
                    // The README is a Markdown heading with the project name, followed by the
                    // trimmed description or a placeholder line when the description is blank.
                    pf.setString(3, "# " + cleanName + "\n\n" + (description == null || description.isBlank() ? "Project notes and goals." : description.trim()) + "\n");
                    pf.executeUpdate();
                }
                try (PreparedStatement activity = c.prepareStatement("INSERT INTO learning_activity(user_id,activity_type,description) VALUES(?,'PROJECT',?)")) {
                    activity.setLong(1, userId); activity.setString(2, "Created project: " + cleanName + " (" + cleanLang + ")"); activity.executeUpdate();
                }
                // Runs before commit so FIRST_PROJECT counts the project inserted above.
                evaluateAchievementsInTx(c, userId);
                c.commit();
                return projectId;
            } catch (SQLException e) { c.rollback(); throw e; }
            finally { c.setAutoCommit(true); }
        }
    }

    /**
     * Maps a language to the starter filename. Any value not listed, including "CSS", "SQL"-like
     * variants and null, gets Main.java.
     */
    private String defaultFilenameForLanguage(String lang) {
        if (lang == null) return "Main.java";
        return switch (lang) {
            case "Python" -> "main.py";
            case "JavaScript" -> "app.js";
            case "HTML/CSS", "HTML" -> "index.html";
            case "PHP" -> "index.php";
            case "SQL" -> "schema.sql";
            default -> "Main.java";
        };
    }

    /**
     * Builds a runnable template that embeds the project name. Quote characters are stripped only
     * where the name sits inside a string literal of that quote type.
     */
    private String defaultStarterCodeForLanguage(String lang, String projectName) {
        if (lang == null) lang = "Java";
        return switch (lang) {
            // For a name like "Bob's App" the print line becomes print('Starting Bobs App'),
            // because single quotes are removed to keep the literal closed; the comment line keeps
            // the original name.
            case "Python" -> "# " + projectName + "\ndef main():\n    print('Starting " + projectName.replace("'", "") + "')\n\nif __name__ == '__main__':\n    main()\n";
            case "JavaScript" -> "// " + projectName + "\nconst project = '" + projectName.replace("'", "") + "';\nconsole.log(`Working on ${project}`);\n";
            // The HTML and SQL templates insert the name unchanged.
            case "HTML/CSS", "HTML" -> "<!doctype html>\n<html lang=\"en\">\n<head>\n  <meta charset=\"UTF-8\">\n  <title>" + projectName + "</title>\n</head>\n<body>\n  <h1>" + projectName + "</h1>\n</body>\n</html>\n";
            case "PHP" -> "<?php\n// " + projectName + "\necho 'Project: " + projectName.replace("'", "") + "';\n?>\n";
            case "SQL" -> "-- " + projectName + " queries\nSELECT * FROM courses;\n";
            default -> "// " + projectName + "\npublic class Main {\n    public static void main(String[] args) {\n        System.out.println(\"" + projectName.replace("\"", "") + "\");\n    }\n}\n";
        };
    }

    /**
     * Newest first. Each Project carries a file count from a correlated subquery, so no second
     * query per project is needed.
     */
    public List<Project> projectModels(long userId) throws SQLException {
        List<Project> out = new ArrayList<>();
        // The last column counts project_files rows for each project and is read as the eighth
        // constructor argument.
        String sql = "SELECT p.id,p.name,p.description,p.language,p.category,p.status,p.updated_at,(SELECT COUNT(*) FROM project_files pf WHERE pf.project_id=p.id) FROM projects p WHERE p.user_id=? ORDER BY p.updated_at DESC, p.id DESC";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, userId);
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) out.add(new Project(r.getLong(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getString(7), r.getInt(8)));
            }
        }
        return out;
    }

    /**
     * Overwrites every field as passed. Only the name is required and trimmed, and only when
     * user_id matches does any row change.
     */
    public void updateProject(long userId, long projectId, String name, String description, String language, String category, String status) throws SQLException {
        if (name == null || name.isBlank()) throw new IllegalArgumentException("Project name is required.");
        // updated_at is refreshed so the project moves to the top of projectModels.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("UPDATE projects SET name=?, description=?, language=?, category=?, status=?, updated_at=CURRENT_TIMESTAMP WHERE id=? AND user_id=?")) {
            p.setString(1, name.trim()); p.setString(2, description == null ? "" : description.trim());
            p.setString(3, language); p.setString(4, category); p.setString(5, status);
            p.setLong(6, projectId); p.setLong(7, userId);
            p.executeUpdate();
        }
    }

    /**
     * Deletes the project row only when owned by the user; no match is silent.
     */
    public void deleteProjectById(long userId, long projectId) throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("DELETE FROM projects WHERE id=? AND user_id=?")) {
            p.setLong(1, projectId); p.setLong(2, userId); p.executeUpdate();
        }
    }

    /**
     * Files come back in alphabetical filename order, so README.md's position depends on the other
     * names.
     */
    public List<ProjectFile> projectFiles(long projectId) throws SQLException {
        List<ProjectFile> out = new ArrayList<>();
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT id,project_id,filename,source_code FROM project_files WHERE project_id=? ORDER BY filename")) {
            p.setLong(1, projectId);
            try (ResultSet r = p.executeQuery()) { while (r.next()) out.add(new ProjectFile(r.getLong(1), r.getLong(2), r.getString(3), r.getString(4))); }
        }
        return out;
    }

    /**
     * Creates or overwrites a file by name in a project, then marks the project as recently
     * updated. No user id is taken, and the two statements each commit on their own.
     */
    public void saveProjectFile(long projectId, String filename, String sourceCode) throws SQLException {
        if (filename == null || filename.isBlank()) throw new IllegalArgumentException("Filename is required.");
        String cleanFile = filename.trim();
        try (Connection c = Database.connect()) {
            // Upsert keyed on (project_id, filename): an existing file keeps its id and has only
            // its source replaced. A null source is stored as an empty string.
            try (PreparedStatement p = c.prepareStatement("INSERT INTO project_files(project_id,filename,source_code) VALUES(?,?,?) ON CONFLICT(project_id,filename) DO UPDATE SET source_code=excluded.source_code")) {
                p.setLong(1, projectId); p.setString(2, cleanFile); p.setString(3, sourceCode == null ? "" : sourceCode);
                p.executeUpdate();
            }
            // Bumping the project's updated_at moves it to the top of projectModels after any file
            // save.
            try (PreparedStatement touch = c.prepareStatement("UPDATE projects SET updated_at=CURRENT_TIMESTAMP WHERE id=?")) {
                touch.setLong(1, projectId); touch.executeUpdate();
            }
        }
    }

    /**
     * Deletes only when the file id belongs to the given project.
     */
    public void deleteProjectFile(long projectId, long fileId) throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("DELETE FROM project_files WHERE id=? AND project_id=?")) {
            p.setLong(1, fileId); p.setLong(2, projectId); p.executeUpdate();
        }
    }

    /**
     * Display list of "name  ·  language  ·  status" entries, newest first.
     */
    public List<String> projects(long userId) throws SQLException {
        return stringList("SELECT name,language,status FROM projects WHERE user_id=? ORDER BY updated_at DESC", userId, 3);
    }
    /**
     * Deletes a single project: the newest one matching user, name and language.
     */
    public void deleteProject(long userId, String name, String language) throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("DELETE FROM projects WHERE id=(SELECT id FROM projects WHERE user_id=? AND name=? AND language=? ORDER BY updated_at DESC LIMIT 1)")) { p.setLong(1, userId); p.setString(2, name); p.setString(3, language); p.executeUpdate(); }
    }

    /**
     * Lists published quizzes by id, with question count, this user's best score and attempt
     * count.
     */
    public List<Quiz> quizzes(long userId) throws SQLException {
        List<Quiz> out = new ArrayList<>();
        // A user with no attempts gets a best score of -1 from COALESCE, which tells "never tried"
        // apart from a score of 0. userId is bound twice because two subqueries need it.
        String sql = "SELECT q.id, q.topic, q.title, q.description, (SELECT COUNT(*) FROM quiz_questions qq WHERE qq.quiz_id=q.id) AS q_count, COALESCE((SELECT MAX(qa.score) FROM quiz_attempts qa WHERE qa.quiz_id=q.id AND qa.user_id=?), -1) AS best_score, (SELECT COUNT(*) FROM quiz_attempts qa WHERE qa.quiz_id=q.id AND qa.user_id=?) AS attempts FROM quizzes q WHERE q.published=1 ORDER BY q.id";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, userId); p.setLong(2, userId);
            try (ResultSet r = p.executeQuery()) { while (r.next()) out.add(new Quiz(r.getLong(1), r.getString(2), r.getString(3), r.getString(4), r.getInt(5), r.getInt(6), r.getInt(7))); }
        }
        return out;
    }

    /**
     * Loads a quiz's questions in position order, each with its options and the index of its
     * correct option.
     */
    public List<QuizQuestion> quizQuestions(long quizId) throws SQLException {
        List<QuizQuestion> out = new ArrayList<>();
        try (Connection c = Database.connect(); PreparedStatement qp = c.prepareStatement("SELECT id,question,explanation,position FROM quiz_questions WHERE quiz_id=? ORDER BY position, id")) {
            qp.setLong(1, quizId);
            try (ResultSet qr = qp.executeQuery()) {
                while (qr.next()) {
                    long qId = qr.getLong(1);
                    List<String> opts = new ArrayList<>();
                    // Stays 0 when no option is flagged correct.
                    int correctIx = 0;
                    // One options query runs per question while the outer result set is still open
                    // on the same connection.
                    try (PreparedStatement op = c.prepareStatement("SELECT option_text,is_correct FROM quiz_options WHERE question_id=? ORDER BY id")) {
                        op.setLong(1, qId);
                        try (ResultSet optRs = op.executeQuery()) {
                            int ix = 0;
                            // Options are ordered by id, the order seedQuizzes inserted them, so a
                            // seed value of "2" comes back as correctIx 1. If several options were
                            // flagged, the last one wins.
                            while (optRs.next()) { opts.add(optRs.getString(1)); if (optRs.getInt(2) == 1) correctIx = ix; ix++; }
                        }
                    }
                    // The question row's remaining columns are read only after the inner options
                    // query has finished.
                    out.add(new QuizQuestion(qId, quizId, qr.getString(2), qr.getString(3), qr.getInt(4), opts, correctIx));
                }
            }
        }
        return out;
    }

    /**
     * Stores the attempt exactly as scored by the caller and logs it in one transaction with the
     * achievement check.
     */
    public void recordQuizAttempt(long userId, long quizId, String quizTitle, int score, int total) throws SQLException {
        try (Connection c = Database.connect()) {
            c.setAutoCommit(false);
            try {
                try (PreparedStatement p = c.prepareStatement("INSERT INTO quiz_attempts(user_id,quiz_id,score,total) VALUES(?,?,?,?)")) {
                    p.setLong(1, userId); p.setLong(2, quizId); p.setInt(3, score); p.setInt(4, total); p.executeUpdate();
                }
                try (PreparedStatement activity = c.prepareStatement("INSERT INTO learning_activity(user_id,activity_type,description,minutes_spent) VALUES(?,'QUIZ',?,10)")) {
                    // The activity text reads like "Title — scored 4/5" and is credited as 10
                    // minutes. A score equal to a non-zero total later earns PERFECT_QUIZ.
                    activity.setLong(1, userId); activity.setString(2, quizTitle + " — scored " + score + "/" + total); activity.executeUpdate();
                }
                evaluateAchievementsInTx(c, userId);
                c.commit();
            } catch (SQLException e) { c.rollback(); throw e; }
            finally { c.setAutoCommit(true); }
        }
    }

    /**
     * Lists published challenges by id, with whether this user has any passing attempt and how
     * many attempts they made.
     */
    public List<Challenge> challenges(long userId) throws SQLException {
        List<Challenge> out = new ArrayList<>();
        // is_solved needs only one passing attempt, and attempts counts passing and failing ones
        // alike. The two placeholders are both userId.
        String sql = "SELECT cc.id, cc.title, cc.description, cc.language, cc.difficulty, cc.starter_code, cc.rubric_patterns, cc.hint, CASE WHEN EXISTS(SELECT 1 FROM challenge_attempts ca WHERE ca.challenge_id=cc.id AND ca.user_id=? AND ca.passed=1) THEN 1 ELSE 0 END AS is_solved, (SELECT COUNT(*) FROM challenge_attempts ca WHERE ca.challenge_id=cc.id AND ca.user_id=?) AS attempts FROM coding_challenges cc WHERE cc.published=1 ORDER BY cc.id";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, userId); p.setLong(2, userId);
            try (ResultSet r = p.executeQuery()) { while (r.next()) out.add(new Challenge(r.getLong(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getString(7), r.getString(8), r.getInt(9)==1, r.getInt(10))); }
        }
        return out;
    }

    /**
     * Latest submission by id, or an empty string when the user has none.
     */
    public String lastChallengeSubmission(long userId, long challengeId) throws SQLException {
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement("SELECT source_code FROM challenge_attempts WHERE user_id=? AND challenge_id=? ORDER BY id DESC LIMIT 1")) {
            p.setLong(1, userId); p.setLong(2, challengeId);
            try (ResultSet r = p.executeQuery()) { return r.next() ? r.getString(1) : ""; }
        }
    }

    /** Outcome of a rubric check: pass flag, per-item checklist and a summary message. */
    public record ChallengeResult(boolean passed, List<String> checklist, String message) {}

    /**
     * Grades a submission by substring rubric, then records the attempt whether or not it passes.
     * The checklist and message come back for display.
     */
    public ChallengeResult evaluateChallenge(long userId, Challenge ch, String submittedCode) throws SQLException {
        // Null code is treated as empty. Matching is case-insensitive, because both the code and
        // each pattern are lower-cased before comparison.
        String code = submittedCode == null ? "" : submittedCode;
        String lower = code.toLowerCase(Locale.ROOT);
        List<String> checklist = new ArrayList<>();
        boolean allPassed = true;

        // Collect rubric patterns
        String rawPatterns = ch.rubricPatterns();
        // Each comma-separated entry is kept with only its leading spaces removed. For
        // "<article,<h,<p,<a ,href=" the entry "<a " keeps its trailing space, so "<abbr" does not
        // satisfy it.
        List<String> patterns = new ArrayList<>();
        if (rawPatterns != null && !rawPatterns.isBlank()) {
            for (String p : rawPatterns.split(",")) if (!p.trim().isEmpty()) patterns.add(p.stripLeading());
        }

        // Fallback baseline checks for empty rubrics
        if (patterns.isEmpty()) {
            // When no rubric entry is found, fall back to a baseline pattern set chosen by
            // language. Any language containing "html", in any case, gets "<" and ">".
            String lang = ch.language() == null ? "" : ch.language();
            if ("Java".equalsIgnoreCase(lang)) patterns.addAll(List.of("class", "{", "}", ";"));
            else if (lang.toLowerCase(Locale.ROOT).contains("html")) patterns.addAll(List.of("<", ">"));
            else if ("Python".equalsIgnoreCase(lang)) patterns.addAll(List.of(":"));
            else if ("SQL".equalsIgnoreCase(lang)) patterns.addAll(List.of("select", "from"));
            else if ("PHP".equalsIgnoreCase(lang)) patterns.addAll(List.of("<?php", ";"));
            else patterns.addAll(List.of("{", "}"));
        }

        // Check if student kept identical starter code
        if (code.trim().equals(ch.starterCode().trim()) && !ch.starterCode().isBlank()) {
            // Submitting the starter code unchanged fails even if it happens to contain every
            // pattern; a blank starter skips this check.
            allPassed = false;
            checklist.add("○ Modify the starter code with your solution before submitting.");
        }
        // Prevent placeholder 'pass' statements in Python
        if (lower.matches("(?s).*\\bpass\\b.*") && "Python".equalsIgnoreCase(ch.language())) {
            // Matches "pass" as a whole word anywhere, in comments too, but not "passed". The
            // Python starter contains it, so leaving it in fails this check.
            allPassed = false;
            checklist.add("○ Remove the placeholder 'pass' statement.");
        }

        // Every pattern is listed with ✓ or ○ and any miss fails the attempt. "def add(a, b):\n
        // return a + b" finds "def add", "return" and "+", so against the Python starter rubric it
        // passes.
        for (String pat : patterns) {
            boolean ok = lower.contains(pat.toLowerCase(Locale.ROOT));
            if (!ok) allPassed = false;
            checklist.add((ok ? "✓ " : "○ ") + "Includes required construct: '" + pat + "'");
        }

        // Record database attempt
        try (Connection c = Database.connect()) {
            // The attempt, the activity row and the achievement check commit together, so the
            // returned result and the stored pass flag agree.
            c.setAutoCommit(false);
            try {
                try (PreparedStatement p = c.prepareStatement("INSERT INTO challenge_attempts(user_id,challenge_id,source_code,passed) VALUES(?,?,?,?)")) {
                    p.setLong(1, userId); p.setLong(2, ch.id()); p.setString(3, code); p.setInt(4, allPassed ? 1 : 0); p.executeUpdate();
                }
                try (PreparedStatement activity = c.prepareStatement("INSERT INTO learning_activity(user_id,activity_type,description,minutes_spent) VALUES(?,'CHALLENGE',?,10)")) {
                    activity.setLong(1, userId); activity.setString(2, ch.title() + (allPassed ? " (Passed rubric check)" : " (Attempted)")); activity.executeUpdate();
                }
                evaluateAchievementsInTx(c, userId);
                c.commit();
            } catch (SQLException e) { c.rollback(); throw e; }
            finally { c.setAutoCommit(true); }
        }

        // A failing message appends the challenge hint unless that hint is blank.
        String msg = allPassed ?
            "✓ Rubric checklist passed! Your submission includes all expected constructs for this challenge." :
            "Not quite yet — review the checklist items marked with ○ below" + (ch.hint().isBlank() ? "." : ". Hint: " + ch.hint());
        return new ChallengeResult(allPassed, checklist, msg);
    }

    // ── Achievements system ───────────────────────────────────────────────
    public void evaluateAchievements(long userId) throws SQLException {
        // Standalone entry point that runs the achievement check in its own transaction, for
        // callers that are not inside another write.
        try (Connection c = Database.connect()) {
            c.setAutoCommit(false);
            try { evaluateAchievementsInTx(c, userId); c.commit(); }
            catch (SQLException e) { c.rollback(); throw e; }
            finally { c.setAutoCommit(true); }
        }
    }

    /**
     * Recounts everything from scratch on each call and awards each threshold reached. award
     * ignores duplicates, so repeat runs are harmless; nothing is ever revoked.
     */
    private void evaluateAchievementsInTx(Connection c, long userId) throws SQLException {
        int lessonsDone = queryInt(c, "SELECT COUNT(*) FROM lesson_progress WHERE user_id=?", userId);
        int snippetsSaved = queryInt(c, "SELECT COUNT(*) FROM saved_snippets WHERE user_id=?", userId);
        int projectsCreated = queryInt(c, "SELECT COUNT(*) FROM projects WHERE user_id=?", userId);
        int quizzesTaken = queryInt(c, "SELECT COUNT(*) FROM quiz_attempts WHERE user_id=?", userId);
        int perfectQuizzes = queryInt(c, "SELECT COUNT(*) FROM quiz_attempts WHERE user_id=? AND score=total AND total>0", userId);
        int challengesSolved = queryInt(c, "SELECT COUNT(DISTINCT challenge_id) FROM challenge_attempts WHERE user_id=? AND passed=1", userId);

        // The same rule as isCourseFullyCompleted, evaluated for all published courses in one
        // query.
        boolean anyCourseComplete = false;
        // For each published course this computes both the published lesson total and the user's
        // completed count inside the query.
        String courseCheckSql = "SELECT c.id, (SELECT COUNT(*) FROM lessons l JOIN course_modules m ON l.module_id=m.id WHERE m.course_id=c.id AND l.published=1) AS total_l, (SELECT COUNT(*) FROM lesson_progress lp JOIN lessons l ON lp.lesson_id=l.id JOIN course_modules m ON l.module_id=m.id WHERE lp.user_id=? AND m.course_id=c.id AND l.published=1) AS done_l FROM courses c WHERE c.published=1";
        try (PreparedStatement p = c.prepareStatement(courseCheckSql)) {
            p.setLong(1, userId);
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) {
                    int total = r.getInt(2);
                    int done = r.getInt(3);
                    // Courses with no published lessons never count. The first completed course is
                    // enough, so the loop stops there.
                    if (total > 0 && done >= total) { anyCourseComplete = true; break; }
                }
            }
        }

        // Thresholds are cumulative: ten lessons award FIRST_LESSON, FIVE_LESSONS and TEN_LESSONS
        // on the same run.
        if (lessonsDone >= 1) award(c, userId, "FIRST_LESSON");
        if (lessonsDone >= 5) award(c, userId, "FIVE_LESSONS");
        if (lessonsDone >= 10) award(c, userId, "TEN_LESSONS");
        if (anyCourseComplete) award(c, userId, "COURSE_COMPLETE");
        if (snippetsSaved >= 1) award(c, userId, "FIRST_SNIPPET");
        if (projectsCreated >= 1) award(c, userId, "FIRST_PROJECT");
        if (quizzesTaken >= 1) award(c, userId, "FIRST_QUIZ");
        if (perfectQuizzes >= 1) award(c, userId, "PERFECT_QUIZ");
        if (challengesSolved >= 1) award(c, userId, "FIRST_CHALLENGE");
        if (challengesSolved >= 5) award(c, userId, "FIVE_CHALLENGES");
    }

    /**
     * Same shape as count(), but it runs on the caller's connection, so it sees rows written
     * earlier in the open transaction.
     */
    private int queryInt(Connection c, String sql, long userId) throws SQLException {
        try (PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, userId);
            try (ResultSet r = p.executeQuery()) { return r.next() ? r.getInt(1) : 0; }
        }
    }

    /**
     * Links the user to the achievement with this code. An existing link, or a code missing from
     * achievements, inserts nothing and raises no error.
     */
    private void award(Connection c, long userId, String code) throws SQLException {
        // The INSERT ... SELECT looks up the achievement id by code inside the statement, so no
        // separate lookup query is needed.
        try (PreparedStatement p = c.prepareStatement("INSERT OR IGNORE INTO user_achievements(user_id,achievement_id) SELECT ?,id FROM achievements WHERE code=?")) {
            p.setLong(1, userId); p.setString(2, code); p.executeUpdate();
        }
    }

    /**
     * earnedAt is an empty string for achievements not yet earned.
     */
    public record AchievementStatus(String code, String title, String description, boolean earned, String earnedAt) {}
    /**
     * Every achievement is listed in id order, earned or not.
     */
    public List<AchievementStatus> achievementsList(long userId) throws SQLException {
        // Runs and commits the check first, so anything the user now qualifies for shows as earned
        // in the list below.
        evaluateAchievements(userId);
        List<AchievementStatus> out = new ArrayList<>();
        // The user filter sits in the LEFT JOIN's ON clause so unearned achievements still appear,
        // with earned 0.
        String sql = "SELECT a.code, a.title, a.description, CASE WHEN ua.user_id IS NULL THEN 0 ELSE 1 END, COALESCE(ua.earned_at, '') FROM achievements a LEFT JOIN user_achievements ua ON ua.achievement_id=a.id AND ua.user_id=? ORDER BY a.id";
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, userId);
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) out.add(new AchievementStatus(r.getString(1), r.getString(2), r.getString(3), r.getInt(4)==1, r.getString(5)));
            }
        }
        return out;
    }

    // ── Study plan, languages and certificates ───────────────────────────
    public record SmartStudyPlan(Course nextCourse, Lesson nextLesson, Challenge nextChallenge, Quiz nextQuiz, int completedCoursesCount) {
        /**
         * Falls back to the "completed all" text whenever the course or lesson is null, which
         * includes the case of no published courses at all.
         */
        public String dailySummary() {
            if (nextCourse != null && nextLesson != null) {
                return "Recommended Next Step: '" + nextLesson.title() + "' in " + nextCourse.title() + "  •  Completed Courses: " + completedCoursesCount;
            }
            return "You have completed all available lessons! Explore quizzes or challenges below.";
        }
    }

    /**
     * Plain-text certificate; formattedText frames the fields between fixed banner lines.
     */
    public record CertificateRecord(String certificateId, String studentName, String courseTitle, String category, int hours) {
        public String formattedText() {
            return "====================================================================\n" +
                   "               BRIVIVEX OFFICIAL CERTIFICATE OF COMPLETION            \n" +
                   "====================================================================\n" +
                   "  Certifies that : " + studentName + "\n" +
                   "  Has completed  : " + courseTitle + " (" + category + ", " + hours + "h)\n" +
                   "  Certificate ID : " + certificateId + "\n" +
                   "====================================================================";
        }
    }

    /**
     * Language names from the catalog come first, in catalog order, followed by HTML, CSS and
     * Other unless already present.
     */
    public List<String> supportedLanguages() {
        Set<String> langs = new LinkedHashSet<>();
        for (CurriculumCatalog.LanguageSpec spec : CurriculumCatalog.allLanguages()) {
            langs.add(spec.langName());
        }
        // LinkedHashSet drops these if the catalog already lists them and keeps first-seen order.
        langs.addAll(List.of("HTML", "CSS", "Other"));
        return new ArrayList<>(langs);
    }

    /**
     * Builds the next-step suggestion from courses(), lessons(), challenges() and quizzes(). It
     * runs one lesson query per course and may scan the courses twice.
     */
    public SmartStudyPlan recommendedStudyPlan(long userId) throws SQLException {
        List<Course> allCourses = courses();
        Course recCourse = null;
        Lesson recLesson = null;
        int completedCourses = 0;

        // First pass: count fully completed courses and pick the first course already started but
        // unfinished, in category and title order.
        for (Course c : allCourses) {
            List<Lesson> ls = lessons(c.id(), userId);
            if (ls.isEmpty()) continue;
            long doneCount = ls.stream().filter(Lesson::completed).count();
            if (doneCount == ls.size()) { completedCourses++; continue; }
            // Courses with nothing done yet are passed over here, so an in-progress course is
            // preferred over a fresh one later in the list.
            if (doneCount > 0 && recCourse == null) {
                recCourse = c;
                // The first incomplete lesson in module and lesson order, the order that lessons()
                // returns.
                recLesson = ls.stream().filter(l -> !l.completed()).findFirst().orElse(ls.get(0));
            }
        }

        // Second pass when nothing is in progress: the first course with any incomplete lesson. If
        // every lesson is done, course and lesson stay null.
        if (recCourse == null && !allCourses.isEmpty()) {
            for (Course c : allCourses) {
                List<Lesson> ls = lessons(c.id(), userId);
                Optional<Lesson> firstIncomplete = ls.stream().filter(l -> !l.completed()).findFirst();
                if (firstIncomplete.isPresent()) {
                    recCourse = c;
                    recLesson = firstIncomplete.get();
                    break;
                }
            }
        }

        // Challenges come in id order, so this picks the lowest-id unsolved challenge; the quiz is
        // the lowest-id quiz never attempted.
        Challenge recChallenge = challenges(userId).stream().filter(ch -> !ch.solved()).findFirst().orElse(null);
        Quiz recQuiz = quizzes(userId).stream().filter(q -> q.attemptsCount() == 0).findFirst().orElse(null);

        return new SmartStudyPlan(recCourse, recLesson, recChallenge, recQuiz, completedCourses);
    }

    /**
     * Combines the two course counts, both restricted to published lessons.
     */
    public boolean isCourseFullyCompleted(long userId, long courseId) throws SQLException {
        int total = courseTotalLessons(courseId);
        int done = courseCompletedLessons(userId, courseId);
        // A course with no published lessons is never complete.
        return total > 0 && done >= total;
    }

    /**
     * Finds the course among published courses only and returns null if it is missing or
     * unpublished. Completion is not checked here; isCourseFullyCompleted is the separate test for
     * that.
     */
    public CertificateService.Certificate getCourseCertificate(long userId, String studentName, long courseId) throws SQLException {
        List<Course> allCourses = courses();
        for (Course c : allCourses) {
            // The certificate is built from the course's title, category, hours and slug.
            if (c.id() == courseId) {
                return CertificateService.createCertificate(userId, studentName, c.title(), c.category(), c.durationHours(), c.slug());
            }
        }
        return null;
    }

    /**
     * Issues a certificate for each published course the user has fully completed, using the same
     * total-and-done rule as isCourseFullyCompleted.
     */
    public List<CertificateService.Certificate> completedCourseCertificates(long userId, String studentName) throws SQLException {
        List<CertificateService.Certificate> out = new ArrayList<>();
        for (Course c : courses()) {
            int total = courseTotalLessons(c.id());
            int done = courseCompletedLessons(userId, c.id());
            // Two count queries run per course, each on its own connection.
            if (total > 0 && done >= total) {
                out.add(CertificateService.createCertificate(userId, studentName, c.title(), c.category(), c.durationHours(), c.slug()));
            }
        }
        return out;
    }

    /**
     * Joins columns 1 through cols of each row into one string, separated by "  ·  ". userId must
     * be the query's only placeholder.
     */
    private List<String> stringList(String sql, long userId, int cols) throws SQLException {
        List<String> out = new ArrayList<>();
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(sql)) {
            p.setLong(1, userId);
            // For cols=3 a row becomes "name  ·  language  ·  status"; a null in a later column is
            // appended as "null".
            try (ResultSet r = p.executeQuery()) { while (r.next()) { StringBuilder b = new StringBuilder(r.getString(1)); for (int i=2;i<=cols;i++) b.append("  ·  ").append(r.getString(i)); out.add(b.toString()); } }
        }
        return out;
    }
}
