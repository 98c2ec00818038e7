/*
 * Checks that the launcher refuses its server mode and its admin-initialization mode when the
 * owner key file is absent from the home directory. It captures standard error while each mode
 * runs, then looks for the two denial messages.
 */
package com.brivivex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LauncherTest {
    @Test
    void ownerModesAreRefusedWithoutTheKeyFile() throws Exception {
        // The test only means something on a machine without this key file, so it fails here,
        // before launching, when the file exists.
        assertTrue(Files.notExists(Path.of(System.getProperty("user.home"), ".brivivex", "server-secret.key")));
        PrintStream original = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            Launcher.main(new String[]{"--server", "0"});
            Launcher.main(new String[]{"--init-admin"});
        } finally {
            // Restoring in finally keeps the captured stream from swallowing error output in later
            // tests, even when main throws.
            System.setErr(original);
        }
        assertTrue(err.toString().contains("Access denied: Backend server mode is restricted to the platform owner."));
        assertTrue(err.toString().contains("Access denied: Admin initialization is restricted to the platform owner."));
    }
}
