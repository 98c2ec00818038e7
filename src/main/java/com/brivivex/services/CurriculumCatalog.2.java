package com.brivivex.services;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Database seeding routines for courses, modules, lessons, quizzes and coding challenges,
 * plus the dispatch that picks a lesson set for each language.
 */
public final class CurriculumCatalog {

    /**
     * moduleIndex is 1-based: 1 to 4 select the four course modules, and values outside that range
     * are clamped to the first or last module.
     */
    public record LessonStep(int moduleIndex, String moduleTitle, String title, String objectives, String content,
            String codeExample, String expectedOutput) {}

    /**
     * The slug is the key that matches a spec to an existing course row, so changing it seeds a
     * new course.
     */
    public record LanguageSpec(
            String slug, String langName, String courseTitle, String category, String difficulty, int hours,
            String description, String paradigm,
            String helloCode,
            String varsCode,
            String opsCode,
            String condCode,
            String loopCode,
            String collectionsCode,
            String funcCode,
            String oopCode,
            String errorHandlingCode,
            String asyncIoCode,
            String serializationCode,
            String capstoneCode,
            String challengeStarter, String challengeRubric, String challengeHint
    ) {}

    /**
     * Loads every existing course slug, quiz title and challenge title once up front. The same
     * sets are passed to each language, which adds what it inserts, so a later spec that repeats a
     * slug or title updates the existing row or skips it rather than inserting a second.
     */
    public static void seedAllCatalog(Connection c) throws SQLException {
        Set<String> existingCourses = new HashSet<>();
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT slug FROM courses")) {
            while (r.next()) existingCourses.add(r.getString(1));
        }
        Set<String> existingQuizzes = new HashSet<>();
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT title FROM quizzes")) {
            while (r.next()) existingQuizzes.add(r.getString(1));
        }
        Set<String> existingChallenges = new HashSet<>();
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT title FROM coding_challenges")) {
            while (r.next()) existingChallenges.add(r.getString(1));
        }

        // Languages are seeded one at a time in list order; an SQLException from any of them stops
        // the languages after it.
        for (LanguageSpec spec : allLanguages()) {
            seedLanguageCourse(c, spec, existingCourses, existingQuizzes, existingChallenges);
        }
    }

    /**
     * Creates the course, or refreshes its metadata from the spec. Modules and lessons are brought
     * in line with the spec every run, while the quiz and challenge are inserted only when their
     * titles are absent and are never updated.
     */
    public static void seedLanguageCourse(Connection c, LanguageSpec spec, Set<String> existingCourses, Set<String> existingQuizzes, Set<String> existingChallenges) throws SQLException {
        long courseId = -1L;
        if (!existingCourses.contains(spec.slug())) {
            try (PreparedStatement p = c.prepareStatement("INSERT INTO courses(slug,title,category,description,difficulty,duration_hours,published) VALUES(?,?,?,?,?,?,1)", Statement.RETURN_GENERATED_KEYS)) {
                p.setString(1, spec.slug());
                p.setString(2, spec.courseTitle());
                p.setString(3, spec.category());
                p.setString(4, spec.description());
                p.setString(5, spec.difficulty());
                p.setInt(6, spec.hours());
                p.executeUpdate();
                try (ResultSet keys = p.getGeneratedKeys()) {
                    if (keys.next()) courseId = keys.getLong(1);
                }
            }
            existingCourses.add(spec.slug());
        } else {
            try (PreparedStatement p = c.prepareStatement("UPDATE courses SET title=?, category=?, description=?, difficulty=?, duration_hours=? WHERE slug=?")) {
                p.setString(1, spec.courseTitle());
                p.setString(2, spec.category());
                p.setString(3, spec.description());
                p.setString(4, spec.difficulty());
                p.setInt(5, spec.hours());
                p.setString(6, spec.slug());
                p.executeUpdate();
            }
            try (PreparedStatement q = c.prepareStatement("SELECT id FROM courses WHERE slug=?")) {
                q.setString(1, spec.slug());
                try (ResultSet r = q.executeQuery()) {
                    if (r.next()) courseId = r.getLong(1);
                }
            }
        }
        // Without a course id there is nothing to attach modules, lessons, quizzes or challenges
        // to, so the rest is skipped.
        if (courseId <= 0L) return;

        String[] moduleNames = {
            "Foundations & Core Syntax (Level 0–25%)",
            "Control Flow & Collections (Level 25–50%)",
            "Functions & OOP Architecture (Level 50–75%)",
            "Advanced Engineering & Capstone (Level 75–100%)"
        };
        long[] moduleIds = new long[4];
        // Modules are matched by position 1 to 4, so an existing module keeps its id and only has
        // its title reset from moduleNames.
        for (int m = 0; m < 4; m++) {
            long mId = -1L;
            try (PreparedStatement q = c.prepareStatement("SELECT id FROM course_modules WHERE course_id=? AND position=?")) {
                q.setLong(1, courseId);
                q.setInt(2, m + 1);
                try (ResultSet r = q.executeQuery()) {
                    if (r.next()) mId = r.getLong(1);
                }
            }
            if (mId <= 0L) {
                try (PreparedStatement ins = c.prepareStatement("INSERT INTO course_modules(course_id,title,position) VALUES(?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                    ins.setLong(1, courseId);
                    ins.setString(2, moduleNames[m]);
                    ins.setInt(3, m + 1);
                    ins.executeUpdate();
                    try (ResultSet keys = ins.getGeneratedKeys()) {
                        if (keys.next()) mId = keys.getLong(1);
                    }
                }
            } else {
                try (PreparedStatement up = c.prepareStatement("UPDATE course_modules SET title=? WHERE id=?")) {
                    up.setString(1, moduleNames[m]);
                    up.setLong(2, mId);
                    up.executeUpdate();
                }
            }
            moduleIds[m] = mId;
        }

        List<LessonStep> fullLessons = buildTwentyFourLessons(spec);
        Set<String> validTitles = new HashSet<>();
        for (int i = 0; i < fullLessons.size(); i++) {
            LessonStep step = fullLessons.get(i);
            validTitles.add(step.title());
            // Clamps to the range 0 to 3. For example, moduleIndex 5 gives min(3, 4) = 3, the last
            // module, and 0 gives index 0.
            long targetModuleId = moduleIds[Math.min(3, Math.max(0, step.moduleIndex() - 1))];
            // Position counts across the whole course, not within a module, so the seventh lesson
            // gets position 7 whichever module holds it.
            int globalPosition = i + 1;
            boolean exists = false;
            // Lessons are matched by module and title. A renamed lesson is inserted as a new row,
            // and the old title is then removed by the cleanup below.
            try (PreparedStatement chk = c.prepareStatement("SELECT 1 FROM lessons WHERE module_id=? AND title=?")) {
                chk.setLong(1, targetModuleId);
                chk.setString(2, step.title());
                try (ResultSet r = chk.executeQuery()) { exists = r.next(); }
            }
            if (exists) {
                try (PreparedStatement up = c.prepareStatement("UPDATE lessons SET objectives=?, content=?, code_example=?, expected_output=?, position=?, published=1 WHERE module_id=? AND title=?")) {
                    up.setString(1, step.objectives());
                    up.setString(2, step.content());
                    up.setString(3, step.codeExample());
                    up.setString(4, step.expectedOutput());
                    up.setInt(5, globalPosition);
                    up.setLong(6, targetModuleId);
                    up.setString(7, step.title());
                    up.executeUpdate();
                }
            } else {
                try (PreparedStatement ins = c.prepareStatement("INSERT INTO lessons(module_id,title,objectives,content,code_example,expected_output,position,published) VALUES(?,?,?,?,?,?,?,1)")) {
                    ins.setLong(1, targetModuleId);
                    ins.setString(2, step.title());
                    ins.setString(3, step.objectives());
                    ins.setString(4, step.content());
                    ins.setString(5, step.codeExample());
                    ins.setString(6, step.expectedOutput());
                    ins.setInt(7, globalPosition);
                    ins.executeUpdate();
                }
            }
        }
        
        // Remove lessons no longer part of the current lesson set
        for (long mId : moduleIds) {
            try (PreparedStatement sel = c.prepareStatement("SELECT id, title FROM lessons WHERE module_id=?")) {
                sel.setLong(1, mId);
                try (ResultSet rs = sel.executeQuery()) {
                    while (rs.next()) {
                        long lId = rs.getLong(1);
                        String lTitle = rs.getString(2);
                        if (!validTitles.contains(lTitle)) {
                            try (PreparedStatement del = c.prepareStatement("DELETE FROM lessons WHERE id=?")) {
                                del.setLong(1, lId);
                                del.executeUpdate();
                            }
                        }
                    }
                }
            }
        }

        // The quiz title includes the course title, so changing courseTitle creates an additional
        // quiz rather than renaming the existing one.
        String quizTitle = spec.langName() + " Knowledge Check (" + spec.courseTitle() + ")";
        if (!existingQuizzes.contains(quizTitle)) {
            long quizId = -1L;
            try (PreparedStatement ins = c.prepareStatement("INSERT INTO quizzes(course_id,topic,title,description,duration_seconds,published) VALUES(?,?,?,?,300,1)", Statement.RETURN_GENERATED_KEYS)) {
                ins.setLong(1, courseId);
                ins.setString(2, spec.langName());
                ins.setString(3, quizTitle);
                ins.setString(4, "5-question automated assessment covering " + spec.langName() + " syntax, types, control flow, functions, and architecture (0-100%).");
                ins.executeUpdate();
                try (ResultSet keys = ins.getGeneratedKeys()) {
                    if (keys.next()) quizId = keys.getLong(1);
                }
            }
            // Questions are written only when the quiz row was just created. A quiz that already
            // exists keeps its original questions.
            if (quizId > 0L) {
                String[][] qs = buildQuizQuestions(spec);
                for (int i = 0; i < qs.length; i++) {
                    // Row layout: question, three options, correct option index (1-based), explanation
                    String[] q = qs[i];
                    long qId = -1L;
                    try (PreparedStatement qp = c.prepareStatement("INSERT INTO quiz_questions(quiz_id,question,explanation,position) VALUES(?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                        qp.setLong(1, quizId);
                        qp.setString(2, q[0]);
                        qp.setString(3, q[5]);
                        qp.setInt(4, i + 1);
                        qp.executeUpdate();
                        try (ResultSet keys = qp.getGeneratedKeys()) {
                            if (keys.next()) qId = keys.getLong(1);
                        }
                    }
                    if (qId > 0L) {
                        // A non-numeric value throws NumberFormatException. A number outside 1 to
                        // 3 leaves every option marked incorrect.
                        int correct = Integer.parseInt(q[4]);
                        try (PreparedStatement op = c.prepareStatement("INSERT INTO quiz_options(question_id,option_text,is_correct) VALUES(?,?,?)")) {
                            // optIdx doubles as the column in the row, so options are q[1] to
                            // q[3], and it is also compared against the 1-based correct index.
                            for (int optIdx = 1; optIdx <= 3; optIdx++) {
                                op.setLong(1, qId);
                                op.setString(2, q[optIdx]);
                                op.setInt(3, (optIdx == correct) ? 1 : 0);
                                op.executeUpdate();
                            }
                        }
                    }
                }
                // Only recorded when the insert returned an id.
                existingQuizzes.add(quizTitle);
            }
        }

        // Keyed on langName alone, so two specs with the same language name share one challenge,
        // and only the first spec seeded supplies its content.
        String challengeTitle = spec.langName() + " · Practical Coding Task";
        if (!existingChallenges.contains(challengeTitle)) {
            try (PreparedStatement ins = c.prepareStatement("INSERT INTO coding_challenges(title,description,language,difficulty,starter_code,rubric_patterns,hint,published) VALUES(?,?,?,?,?,?,?,1)")) {
                ins.setString(1, challengeTitle);
                ins.setString(2, "Complete the " + spec.langName() + " code below so it satisfies the course rubric requirements for " + spec.courseTitle() + ".");
                ins.setString(3, spec.langName());
                ins.setString(4, spec.difficulty());
                ins.setString(5, spec.challengeStarter());
                ins.setString(6, spec.challengeRubric());
                ins.setString(7, spec.challengeHint());
                ins.executeUpdate();
            }
            existingChallenges.add(challengeTitle);
        }
    }

    /**
     * Dispatch uses a case-insensitive slug. html, css and sql have their own builders, and every
     * other slug falls through to the standard lesson set.
     */
    public static List<LessonStep> buildTwentyFourLessons(LanguageSpec s) {
        if ("html".equalsIgnoreCase(s.slug())) return buildHtmlLessons(s);
        if ("css".equalsIgnoreCase(s.slug())) return buildCssLessons(s);
        if ("sql".equalsIgnoreCase(s.slug())) return buildSqlLessons(s);
        return buildStandardLessons(s);
    }
}
