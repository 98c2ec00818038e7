/*
 * Seeds a fresh database once through TestDatabase.freshWithAdmin and checks the course catalog
 * that LearningService builds from it. There must be one course per language in CurriculumCatalog,
 * each with 24 lessons. The count must stay at 24 when seedContent runs again after a lesson has
 * been moved into another module. Both tests share the database from setUp, so the second one
 * edits rows that the first one also counts.
 */
package com.brivivex.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivivex.TestDatabase;
import com.brivivex.database.Database;
import com.brivivex.models.Course;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CurriculumCatalogTest {
    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.freshWithAdmin();
    }

    @Test
    void seedingGivesEveryCatalogCourseTwentyFourLessons() throws Exception {
        LearningService learning = new LearningService();
        List<Course> courses = learning.courses();
        assertEquals(CurriculumCatalog.allLanguages().size(), courses.size());
        for (Course c : courses) assertEquals(24, learning.courseTotalLessons(c.id()), c.title());
    }

    @Test
    void aLessonInAnotherModuleIsKeptOnceWhenSeededAgain() throws Exception {
        LearningService learning = new LearningService();
        long courseId = learning.courses().get(0).id();
        // The course's first lesson is put in its last module, where an earlier spec could have had it.
        try (Connection c = Database.connect(); PreparedStatement p = c.prepareStatement(
                "UPDATE lessons SET module_id=(SELECT MAX(id) FROM course_modules WHERE course_id=?) WHERE id=(SELECT MIN(l.id) FROM lessons l JOIN course_modules m ON m.id=l.module_id WHERE m.course_id=?)")) {
            p.setLong(1, courseId);
            p.setLong(2, courseId);
            p.executeUpdate();
        }
        // Seeding again must recognize the moved lesson instead of inserting a second copy, so the
        // total stays 24 rather than becoming 25.
        LearningService.seedContent();
        assertEquals(24, learning.courseTotalLessons(courseId));
    }
}
