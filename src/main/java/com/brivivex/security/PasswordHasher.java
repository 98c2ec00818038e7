/*
 * Hashes passwords with bcrypt and checks plaintext against a stored hash, using static methods
 * only.
 */
package com.brivivex.security;

import org.mindrot.jbcrypt.BCrypt;

public final class PasswordHasher {
    private PasswordHasher() { }

    public static String hash(String password) {
        if (password == null || password.length() < 10) {
            throw new IllegalArgumentException("Password must contain at least 10 characters.");
        }
        // Cost 12 means 2^12 rounds, and each call makes a new random salt.
        return BCrypt.hashpw(password, BCrypt.gensalt(12));
    }

    public static boolean verify(String password, String storedHash) {
        // Null input on either side returns false without reaching checkpw.
        return password != null && storedHash != null && BCrypt.checkpw(password, storedHash);
    }
}
