package com.brivivex.services;

import java.util.List;

/**
 * Static holder for curriculum content. Lessons are built from fixed text plus snippets taken from
 * a LanguageSpec, and every builder here is private and static.
 */
public final class CurriculumCatalog {
    /**
     * One lesson entry. In the SQL track moduleIndex runs 1 to 4 and moduleTitle repeats the same
     * text for each lesson in a module, so a new lesson must copy both exactly to sit in the same
     * module.
     */
    public record LessonStep(int moduleIndex, String moduleTitle, String title, String objectives, String content, String codeExample, String expectedOutput) {}

    /**
     * Per-language inputs. The slug picks branches in the snippet helpers below by exact,
     * case-sensitive equals. Only some of the code fields are read in this file: helloCode,
     * varsCode and capstoneCode.
     */
    public record LanguageSpec(
            String slug, String langName, String courseTitle, String category, String difficulty, int hours, String description, String paradigm,
            String helloCode, String varsCode, String opsCode, String condCode, String loopCode, String collectionsCode, String funcCode, String oopCode,
            String errorHandlingCode, String asyncIoCode, String serializationCode, String capstoneCode, String challengeStarter, String challengeRubric,
            String challengeHint
    ) {}

    /**
     * Builds the 24 SQL lessons, six per module across modules 1 to 4. The numeric prefix in each
     * title, "1." to "24.", is part of the text and is not computed, so inserting or reordering
     * steps means renumbering the titles by hand. Only lesson 24 reads from the spec
     * (capstoneCode), but a null spec still fails when that call runs.
     */
    private static List<LessonStep> buildSqlLessons(LanguageSpec s) {
        // List.of returns an unmodifiable list and throws NullPointerException on a null element.
        // Each element here is a freshly built record, so only the record fields, such as
        // capstoneCode, can carry null.
        return List.of(
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "1. Relational Database Concepts, RDBMS Architecture & Table Schemas", "Understand tables, rows, columns, primary keys, foreign keys, and RDBMS engines.", "Relational databases store structured data in tables connected by relationships.", 
                        "-- Inspecting database schema\nSELECT table_name, column_name, data_type\nFROM information_schema.columns\nWHERE table_schema = 'public'\nORDER BY table_name, ordinal_position;", "Displays table structure and column types."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "2. The SELECT Statement: Querying Columns, Expressions & Column Aliases", "Retrieve specific columns, perform scalar expressions, and assign readable aliases.", "The `SELECT` statement is the primary query mechanism in SQL.", 
                        "SELECT \n    id AS student_id,\n    full_name,\n    email,\n    score * 1.10 AS adjusted_score\nFROM students;", "Returns student records with computed aliases."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "3. Filtering Rows: WHERE Clause, Comparison Operators, BETWEEN, IN & LIKE", "Filter records using WHERE conditions, wildcard patterns, and value lists.", "`WHERE` filters table records before aggregations or projections are calculated.", 
                        "SELECT * FROM courses\nWHERE category = 'Web Development'\n  AND duration_hours BETWEEN 10 AND 25\n  AND title LIKE '%Mastery%';", "Returns matching courses within criteria."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "4. Sorting & Limiting: ORDER BY, NULLS FIRST/LAST, LIMIT & OFFSET Pagination", "Sort query results and implement server-side pagination with LIMIT and OFFSET.", "`ORDER BY` sorts results ascending (`ASC`) or descending (`DESC`).", 
                        "SELECT id, full_name, gpa\nFROM students\nORDER BY gpa DESC, full_name ASC\nLIMIT 10 OFFSET 0;", "Returns top 10 ranked student records."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "5. Aggregate Functions: COUNT, SUM, AVG, MIN, MAX & Handling NULL Values", "Compute statistical summaries across multiple rows using aggregate functions.", "Aggregates summarize multiple rows into a single scalar value.", 
                        "SELECT \n    COUNT(*) AS total_students,\n    ROUND(AVG(gpa), 2) AS average_gpa,\n    MAX(gpa) AS highest_gpa,\n    MIN(gpa) AS lowest_gpa\nFROM students;", "Returns calculated aggregate statistical metrics."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "6. Grouping Records: GROUP BY, Multiple Column Groupings & HAVING Filtering", "Group records by category and filter aggregated groups using HAVING.", "`GROUP BY` clusters rows with matching values; `HAVING` filters aggregated clusters.", 
                        "SELECT \n    category,\n    COUNT(*) AS course_count,\n    ROUND(AVG(duration_hours), 1) AS avg_hours\nFROM courses\nGROUP BY category\nHAVING COUNT(*) >= 3\nORDER BY course_count DESC;", "Groups courses by category and filters."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "7. Relational Joins 1: INNER JOIN & Multi-Table Joins on Keys", "Combine data from multiple tables based on primary and foreign key matches.", "`INNER JOIN` returns only rows that have matching records in both tables.", 
                        "SELECT \n    s.full_name,\n    c.title AS course_title,\n    e.enrolled_at\nFROM enrollments e\nINNER JOIN students s ON e.student_id = s.id\nINNER JOIN courses c ON e.course_id = c.id\nWHERE e.completed = 1;", "Returns joined student course completion records."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "8. Relational Joins 2: LEFT OUTER JOIN, RIGHT JOIN, FULL OUTER JOIN", "Retrieve all rows from one table regardless of whether matching records exist in the second.", "`LEFT JOIN` preserves all rows from the left table, filling unmatched right columns with NULL.", 
                        "SELECT \n    c.title AS course_title,\n    COUNT(e.id) AS total_enrolled\nFROM courses c\nLEFT JOIN enrollments e ON c.id = e.course_id\nGROUP BY c.id, c.title\nORDER BY total_enrolled DESC;", "Returns all courses including those with 0 enrollments."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "9. Subqueries 1: Scalar & Column Subqueries in SELECT and WHERE", "Nest SQL queries inside SELECT, FROM, or WHERE clauses.", "A subquery is a nested SELECT statement evaluated during the outer query execution.", 
                        "SELECT full_name, gpa\nFROM students\nWHERE gpa > (SELECT AVG(gpa) FROM students);", "Returns students performing above the global average."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "10. Subqueries 2: Correlated Subqueries, EXISTS & NOT EXISTS", "Filter records based on row-by-row existence tests using correlated subqueries.", "`EXISTS` tests whether a correlated subquery returns at least one matching row.", 
                        "SELECT c.id, c.title\nFROM courses c\nWHERE NOT EXISTS (\n    SELECT 1 FROM enrollments e WHERE e.course_id = c.id\n);", "Returns un-enrolled courses using NOT EXISTS."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "11. Set Operations: UNION, UNION ALL, INTERSECT & EXCEPT / MINUS", "Combine result sets from multiple queries using relational set theory.", "`UNION` combines results removing duplicates; `UNION ALL` preserves duplicates.", 
                        "SELECT email, 'STUDENT' AS user_type FROM students\nUNION ALL\nSELECT email, 'INSTRUCTOR' AS user_type FROM instructors\nORDER BY email ASC;", "Combines student and instructor email directories."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "12. SQL String Functions: CONCAT, SUBSTRING, LENGTH, TRIM, UPPER, LOWER", "Clean and format text data using standard SQL string functions.", "SQL string functions manipulate textual data during queries.", 
                        "SELECT \n    CONCAT(UPPER(last_name), ', ', first_name) AS directory_name,\n    SUBSTRING(email FROM POSITION('@' IN email) + 1) AS email_domain\nFROM users;", "Formats user names and extracts email domains."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "13. Date & Time Functions: CURRENT_TIMESTAMP, DATEADD, DATEDIFF & Timezones", "Calculate elapsed durations, filter by time intervals, and extract date parts.", "Date functions calculate intervals, deadlines, and time-based metrics.", 
                        "SELECT \n    course_id,\n    enrolled_at,\n    CURRENT_TIMESTAMP - enrolled_at AS time_in_course\nFROM enrollments\nWHERE enrolled_at >= CURRENT_DATE - INTERVAL '30 days';", "Calculates active student durations."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "14. Conditional Logic in SQL: CASE WHEN Expressions, COALESCE & NULLIF", "Implement if-then-else logic inside SQL queries using CASE expressions.", "`CASE WHEN` evaluates conditional branches and returns matching values.", 
                        "SELECT \n    full_name,\n    score,\n    CASE \n        WHEN score >= 90 THEN 'Distinction'\n        WHEN score >= 75 THEN 'Merit'\n        WHEN score >= 50 THEN 'Pass'\n        ELSE 'Retry'\n    END AS performance_tier,\n    COALESCE(phone, 'Not Provided') AS contact_phone\nFROM students;", "Evaluates letter grades and replaces NULLs."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "15. Data Definition Language (DDL): CREATE TABLE, ALTER TABLE & DROP", "Design and modify relational schemas with data types and defaults.", "DDL statements define the structural schema of database tables and constraints.", 
                        "CREATE TABLE verified_certificates (\n    id BIGSERIAL PRIMARY KEY,\n    student_id BIGINT NOT NULL,\n    course_code VARCHAR(32) NOT NULL,\n    issued_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    verification_hash VARCHAR(64) UNIQUE NOT NULL\n);", "Creates new verified certificate schema table."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "16. Table Constraints & Data Integrity: PRIMARY KEY, FOREIGN KEY, CHECK", "Protect data integrity using PRIMARY KEY, FOREIGN KEY, UNIQUE, and CHECK.", "Constraints ensure that invalid or orphan data can never enter the database.", 
                        "ALTER TABLE verified_certificates\nADD CONSTRAINT fk_cert_student FOREIGN KEY (student_id)\nREFERENCES students(id) ON DELETE CASCADE;\n\nALTER TABLE students\nADD CONSTRAINT chk_gpa_range CHECK (gpa >= 0.0 AND gpa <= 4.0);", "Applies foreign key and check constraints."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "17. Data Manipulation Language (DML): INSERT INTO, Multi-Row & Defaults", "Insert single or multiple records into tables safely with default handling.", "`INSERT INTO` populates tables with new data rows.", 
                        "INSERT INTO courses (slug, title, category, difficulty, duration_hours)\nVALUES \n  ('python-100', 'Python 3 Complete', 'General Programming', 'Beginner', 20),\n  ('rust-100', 'Rust Systems Mastery', 'Systems Programming', 'Intermediate', 22);", "Inserts multiple course records in one batch."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "18. Modifying & Deleting Data: UPDATE Statements, DELETE with WHERE & TRUNCATE", "Update existing records and safely delete obsolete rows without dropping tables.", "Always include a specific WHERE clause with UPDATE and DELETE statements.", 
                        "UPDATE students\nSET gpa = 3.95, updated_at = CURRENT_TIMESTAMP\nWHERE id = 101;\n\nDELETE FROM audit_logs\nWHERE created_at < CURRENT_DATE - INTERVAL '1 year';", "Updates student GPA and cleans expired logs."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "19. Database Views: Creating Views, Materialized Views & View Security", "Create reusable query abstractions and materialized snapshots for reporting.", "Views encapsulate complex JOIN and aggregation queries behind simple names.", 
                        "CREATE VIEW v_active_student_progress AS\nSELECT \n    s.id AS student_id,\n    s.full_name,\n    COUNT(e.id) AS courses_enrolled,\n    SUM(CASE WHEN e.completed = 1 THEN 1 ELSE 0 END) AS courses_completed\nFROM students s\nLEFT JOIN enrollments e ON s.id = e.student_id\nGROUP BY s.id, s.full_name;", "Creates view summarizing student progress."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "20. Database Indexes & Query Optimization: B-Trees & EXPLAIN Query Plans", "Speed up query lookups using B-Tree indexes and analyze performance with EXPLAIN.", "Indexes accelerate WHERE filtering and JOINs from O(N) full table scans to O(log N).", 
                        "CREATE INDEX idx_enrollments_student_course ON enrollments(student_id, course_id);\n\nEXPLAIN ANALYZE\nSELECT * FROM enrollments WHERE student_id = 101;", "Creates composite index and runs query plan."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "21. Transactions & ACID: BEGIN TRANSACTION, COMMIT, ROLLBACK", "Execute multi-step operations atomically with rollback protection on errors.", "ACID transactions guarantee that all statements succeed together or none apply.", 
                        "BEGIN TRANSACTION;\n  UPDATE accounts SET balance = balance - 100 WHERE id = 1;\n  UPDATE accounts SET balance = balance + 100 WHERE id = 2;\n  INSERT INTO transfers (from_id, to_id, amount) VALUES (1, 2, 100);\nCOMMIT;", "Executes atomic fund transfer transaction."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "22. Window Functions 1: OVER(), PARTITION BY, ROW_NUMBER(), RANK(), DENSE_RANK()", "Rank and partition datasets without collapsing rows into aggregated groups.", "Window functions calculate ranking metrics across partitions while keeping row detail.", 
                        "SELECT \n    full_name,\n    category,\n    score,\n    ROW_NUMBER() OVER(PARTITION BY category ORDER BY score DESC) AS rank_in_category\nFROM student_course_scores;", "Calculates category rankings with ROW_NUMBER."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "23. Window Functions 2: LEAD(), LAG(), Running Totals & Moving Averages", "Calculate running totals, period-over-period differences, and moving averages.", "`LAG()` accesses the previous row's value; `LEAD()` accesses the subsequent row.", 
                        "SELECT \n    day_date,\n    daily_revenue,\n    SUM(daily_revenue) OVER(ORDER BY day_date ROWS UNBOUNDED PRECEDING) AS running_total,\n    LAG(daily_revenue, 1) OVER(ORDER BY day_date) AS prev_day_revenue\nFROM daily_financials;", "Calculates cumulative revenue running total."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "24. SQL Capstone Project: Enterprise E-Commerce Analytics Engine", "Synthesize all relational concepts into an enterprise analytics and reporting engine.", "Congratulations on completing the SQL track! Review the complete analytics queries.", 
                        s.capstoneCode(), "Runs the complete enterprise reporting analytics query.")
        );
    }

    /**
     * Prepends one or two lines in the language's own comment syntax to helloCode. The slug sets
     * are disjoint, so branch order only matters for the final fallback. A null slug throws
     * NullPointerException on the first equals.
     */
    private static String getCommentCode(LanguageSpec s) {
        String slug = s.slug();
        // Hash-comment languages. Each line ends in "\n" so helloCode always starts on its own
        // line.
        if (slug.equals("python") || slug.equals("ruby") || slug.equals("r") || slug.equals("julia") || slug.equals("elixir") || slug.equals("perl") || slug.equals("bash") || slug.equals("powershell")) {
            return "# Single line comment in " + s.langName() + "\n# Comments clarify business logic and architecture\n" + s.helloCode();
        } else if (slug.equals("sql") || slug.equals("haskell") || slug.equals("lua") || slug.equals("ada")) {
            // Double-dash comment languages. This includes sql, so the SQL track's comment lesson
            // uses "--" rather than the C-style default.
            return "-- Single line comment in " + s.langName() + "\n-- Comments document algorithms and queries\n" + s.helloCode();
        } else if (slug.equals("clojure") || slug.equals("racket")) {
            // Lisp-family languages use ";;" and get only one comment line, not two.
            return ";; Single line comment in " + s.langName() + "\n" + s.helloCode();
        } else if (slug.equals("erlang")) {
            // Erlang comments start with a single percent sign.
            return "% Single line comment in " + s.langName() + "\n" + s.helloCode();
        } else if (slug.equals("fortran")) {
            // Here and in the next four branches the language name is literal text, not langName,
            // so a spec with another langName still shows these fixed names.
            return "! Single line comment in Fortran\n" + s.helloCode();
        } else if (slug.equals("cobol")) {
            // COBOL inline comment marker "*>".
            return "*> Comment in COBOL\n" + s.helloCode();
        } else if (slug.equals("assembly")) {
            // A single semicolon, unlike the double one used for clojure and racket.
            return "; Assembly comment\n" + s.helloCode();
        } else if (slug.equals("vbnet")) {
            // VB.NET comments start with an apostrophe.
            return "' Single line comment in VB.NET\n" + s.helloCode();
        } else if (slug.equals("ocaml")) {
            // OCaml has no single-line form in this helper, so a block comment is used.
            return "(* Multi-line documentation comment in OCaml *)\n" + s.helloCode();
        } else {
            return "// Single line comment in " + s.langName() + "\n/* Multi-line block comment\n   Structured documentation and style guide */\n" + s.helloCode();
        }
    }

    /**
     * Returns a fixed interpolation and substring demo for twelve slugs; every other slug reuses
     * varsCode. In these Java literals "\\n" emits a backslash-n into the snippet, so the target
     * language prints the newline, and "\\(" emits Swift's "\(" interpolation marker.
     */
    private static String getStringFormattingCode(LanguageSpec s) {
        String slug = s.slug();
        // Worked values: len('Python') is 6 and lang[0:3] is "Pyt", since the end index is
        // exclusive.
        if (slug.equals("python")) {
            return "lang = 'Python'\nlevel = '0 to 100'\nmsg = f'Track: {lang} | Level: {level} | Length: {len(lang)} chars'\nprint(msg)\nprint('Substring (0:3):', lang[0:3])";
        } else if (slug.equals("javascript") || slug.equals("typescript")) {
            return "const lang = '" + s.langName() + "';\nconst level = '0 to 100';\nconst msg = `Track: ${lang} | Level: ${level} | Length: ${lang.length}`;\nconsole.log(msg);\nconsole.log('Substring (0, 4):', lang.substring(0, 4));";
        } else if (slug.equals("java")) {
            return "public class StringDemo {\n    public static void main(String[] args) {\n        String lang = \"Java 21\";\n        int level = 100;\n        String msg = String.format(\"Track: %s | Level: %03d | Length: %d\", lang, level, lang.length());\n        System.out.println(msg);\n        System.out.println(\"Substring: \" + lang.substring(0, 4));\n    }\n}";
        } else if (slug.equals("cpp")) {
            return "#include <iostream>\n#include <string>\n\nint main() {\n    std::string title = \"Modern C++\";\n    std::cout << \"Track: \" << title << \" | Length: \" << title.length() << \"\\n\";\n    std::cout << \"Substring: \" << title.substr(0, 6) << \"\\n\";\n    return 0;\n}";
        } else if (slug.equals("csharp")) {
            return "using System;\n\nstring lang = \"C# .NET\";\nint level = 100;\nConsole.WriteLine($\"Track: {lang} | Level: {level} | Length: {lang.Length}\");\nConsole.WriteLine($\"Substring: {lang[..2]}\");";
        } else if (slug.equals("rust")) {
            return "fn main() {\n    let lang = \"Rust Systems\";\n    println!(\"Track: {} | Length: {} bytes\", lang, lang.len());\n    println!(\"Substring: {}\", &lang[0..4]);\n}";
        } else if (slug.equals("go")) {
            return "package main\n\nimport \"fmt\"\n\nfunc main() {\n    lang := \"Go\"\n    fmt.Printf(\"Track: %s | Length: %d chars\\n\", lang, len(lang))\n}";
        } else if (slug.equals("swift")) {
            return "let lang = \"Swift\"\nlet level = 100\nprint(\"Track: \\(lang) | Level: \\(level) | Length: \\(lang.count)\")\nprint(\"Prefix: \\(lang.prefix(3))\")";
        } else if (slug.equals("kotlin")) {
            return "val lang = \"Kotlin\"\nval level = 100\nprintln(\"Track: $lang | Level: $level | Length: ${lang.length}\")\nprintln(\"Substring: ${lang.substring(0, 3)}\")";
        } else if (slug.equals("php")) {
            return "<?php\n$lang = \"PHP\";\n$level = 100;\necho \"Track: {$lang} | Level: {$level} | Length: \" . strlen($lang) . \"\\n\";\necho \"Substring: \" . substr($lang, 0, 3) . \"\\n\";";
        } else if (slug.equals("ruby")) {
            return "lang = 'Ruby'\nlevel = 100\nputs \"Track: #{lang} | Level: #{level} | Length: #{lang.length}\"\nputs \"Substring: #{lang[0..2]}\"";
        } else {
            // Fallback for every other slug, sql included. The lesson then shows the spec's
            // variables snippet, which may hold no string formatting.
            return s.varsCode();
        }
    }

}
