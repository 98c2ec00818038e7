/*
 * Tests AuthService login, registration and the password policy against a fresh database with one
 * administrator, including how the platform's registration and maintenance switches change them.
 * The switches are set by saving a whole platform configuration as that administrator. They are
 * put back afterwards so the other tests see registration open.
 */
package com.brivivex.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivivex.TestDatabase;
import com.brivivex.models.User;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AuthServiceTest {
    static User admin;
    final AuthService auth = new AuthService();

    @BeforeAll
    static void setUp() throws Exception {
        admin = TestDatabase.freshWithAdmin();
    }

    /**
     * Builds the config from defaults, fixes the multiplier and the other flags, and fills in the
     * two given switches and the maintenance message.
     */
    static void setPlatform(boolean allowRegistration, boolean maintenance) throws Exception {
        SaasConfigService.SaasConfig d = SaasConfigService.defaultConfig();
        SaasConfigService.saveConfig(admin, new SaasConfigService.SaasConfig(d.brandName(), d.brandTagline(), d.planBadge(), d.accentColor(),
                d.heroTitle(), d.heroSubtitle(), d.announcementText(), d.announcementStyle(), 1, true, true, true, true,
                allowRegistration, maintenance, "Back soon.", 0));
    }

    @Test
    void loginChecksThePasswordByUsernameOrEmail() throws Exception {
        assertTrue(admin.isAdmin());
        // Login matches the e-mail whatever its case: the upper-case form still finds ada.
        assertEquals(admin.id(), auth.login("ADA@example.org", "Correct-Horse-9").id());
        // The message names neither field as the wrong one.
        assertEquals("Invalid username/email or password.", assertThrows(IllegalArgumentException.class, () -> auth.login("ada", "wrong-password")).getMessage());
        // An empty identity is refused even with the right password.
        assertThrows(IllegalArgumentException.class, () -> auth.login("", "Correct-Horse-9"));
    }

    @Test
    void registerMakesALocalStudentUnderThePasswordPolicy() throws Exception {
        User student = auth.register("Sam Student", "sam", "sam@example.org", "Sunny-Day-42", "Sunny-Day-42");
        assertEquals("STUDENT", student.role());
        assertEquals(student.id(), auth.login("sam", "Sunny-Day-42").id());
        // "short" has five characters, under the ten-character minimum.
        assertEquals("Password must contain at least 10 characters.",
                assertThrows(IllegalArgumentException.class, () -> auth.register("Bo", "bob", "bob@example.org", "short", "short")).getMessage());
        assertThrows(IllegalArgumentException.class, () -> auth.register("Bo", "bob", "not-an-email", "Sunny-Day-42", "Sunny-Day-42"));
        // Reusing the username sam is refused even with a new e-mail.
        assertThrows(IllegalArgumentException.class, () -> auth.register("Sam Again", "sam", "sam2@example.org", "Sunny-Day-42", "Sunny-Day-42"));
    }

    @Test
    void platformSwitchesCloseRegistrationAndStudentLogins() throws Exception {
        auth.register("Mia Student", "mia", "mia@example.org", "Sunny-Day-42", "Sunny-Day-42");
        try {
            // Closes registration and turns on maintenance together.
            setPlatform(false, true);
            assertThrows(IllegalStateException.class, () -> auth.register("Tom", "tom", "tom@example.org", "Sunny-Day-42", "Sunny-Day-42"));
            // Under maintenance a student's login fails with the configured message, while the
            // administrator's login below still succeeds.
            assertEquals("Back soon.", assertThrows(IllegalStateException.class, () -> auth.login("mia", "Sunny-Day-42")).getMessage());
            assertEquals(admin.id(), auth.login("ada", "Correct-Horse-9").id());
        } finally {
            // Restoring in finally keeps a failed assertion from leaving registration closed for
            // the other tests.
            setPlatform(true, false);
        }
    }

    @Test
    void passwordPolicyRules() {
        // Nine characters, one short of the minimum.
        assertThrows(IllegalArgumentException.class, () -> AuthService.validatePasswordPolicy("123456789", "123456789", null));
        // The confirmation differs from the password.
        assertThrows(IllegalArgumentException.class, () -> AuthService.validatePasswordPolicy("Sunny-Day-42", "Sunny-Day-43", null));
        // The password holds the username as "Jane", so the check ignores case.
        assertThrows(IllegalArgumentException.class, () -> AuthService.validatePasswordPolicy("my-Jane-pass-1", "my-Jane-pass-1", "jane"));
        // The same password passes without a username, so the refusal above came from the
        // username; "Sunny-Day-42" passes with jane because it does not contain it.
        AuthService.validatePasswordPolicy("my-Jane-pass-1", "my-Jane-pass-1", null);
        AuthService.validatePasswordPolicy("Sunny-Day-42", "Sunny-Day-42", "jane");
    }
}
