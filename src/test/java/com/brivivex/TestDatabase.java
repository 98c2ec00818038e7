/*
 * Gives a test class its own database in the home directory. Each call points Database at a newly
 * created, uniquely named file, builds the schema, seeds content and creates the first
 * administrator, then returns that administrator as logged in.
 */
package com.brivivex;

import com.brivivex.database.Database;
import com.brivivex.models.User;
import com.brivivex.services.AdminService;
import com.brivivex.services.AuthService;
import com.brivivex.services.LearningService;

import java.nio.file.Files;
import java.nio.file.Path;

/** A fresh, seeded database file under target/ for one test class, with an administrator. */
public final class TestDatabase {
    private TestDatabase() {}

    public static User freshWithAdmin() throws Exception {
        Path dir = Files.createDirectories(Path.of(System.getProperty("user.home")));
        // Switching the path comes first so initialize, seeding and every later call in the class
        // work on the new file.
        Database.useDatabasePath(Files.createTempFile(dir, "test-", ".db"));
        Database.initialize();
        LearningService.seedContent();
        new AdminService().createFirstAdmin("Ada Admin", "ada", "ada@example.org", "Correct-Horse-9", "Correct-Horse-9");
        return new AuthService().login("ada", "Correct-Horse-9");
    }
}
