package com.brivivex.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivivex.TestDatabase;
import com.brivivex.models.Course;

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
}
