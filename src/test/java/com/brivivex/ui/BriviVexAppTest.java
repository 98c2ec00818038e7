/*
 * Checks that BriviVexApp.xp scales earned badge points by the configured multiplier. One
 * completed lesson gives 50 XP before the change, and 150 after an admin saves the same config
 * with the multiplier set to 3, since 50 × 3 = 150.
 */
package com.brivivex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivivex.TestDatabase;
import com.brivivex.models.User;
import com.brivivex.services.AuthService;
import com.brivivex.services.LearningService;
import com.brivivex.services.SaasConfigService;

import org.junit.jupiter.api.Test;

class BriviVexAppTest {
    @Test
    void xpIsEarnedBadgePointsTimesTheMultiplier() throws Exception {
        User admin = TestDatabase.freshWithAdmin();
        User student = new AuthService().register("Xavi", "xavi", "xavi@example.org", "Sunny-Day-42", "Sunny-Day-42");
        LearningService learning = new LearningService();
        learning.completeLesson(student.id(), learning.lessons(learning.courses().get(0).id(), student.id()).get(0).id());
        assertEquals(50, BriviVexApp.xp(student));
        SaasConfigService.SaasConfig d = SaasConfigService.loadConfig();
        // Rebuilds the loaded config with its text fields unchanged. The 3 is the multiplier,
        // which turns the 50 earned points into 150.
        SaasConfigService.saveConfig(admin, new SaasConfigService.SaasConfig(d.brandName(), d.brandTagline(), d.planBadge(), d.accentColor(),
                d.heroTitle(), d.heroSubtitle(), d.announcementText(), d.announcementStyle(), 3, true, true, true, true, true, false, d.maintenanceMessage(), 0));
        assertEquals(150, BriviVexApp.xp(student));
    }
}
