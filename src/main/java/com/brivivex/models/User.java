/*
 * Immutable user record holding the database id, names, email and role string. The constructor
 * sets every field once, the accessors only read them, and the role text alone decides whether the
 * user counts as an administrator.
 */
package com.brivivex.models;

public final class User {
    private final long id;
    private final String fullName;
    private final String username;
    private final String email;
    private final String role;

    public User(long id, String fullName, String username, String email, String role) {
        this.id = id;
        this.fullName = fullName;
        this.username = username;
        this.email = email;
        this.role = role;
    }

    public long id() { return id; }
    public String fullName() { return fullName; }
    public String username() { return username; }
    public String email() { return email; }
    public String role() { return role; }

    /** The role is compared ignoring case, as AdminService compares the stored role. */
    public boolean isAdmin() { return "ADMIN".equalsIgnoreCase(role); }

    @Override
    public String toString() {
        // Two spaces, a middle dot and two spaces separate the parts, so full name "Test" with
        // role "STUDENT" prints as "Test  ·  STUDENT".
        return fullName + "  ·  " + role;
    }
}
