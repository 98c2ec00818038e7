/*
 * Immutable value holding one coding challenge plus the current user's solved flag and attempt
 * count. The constructor turns three optional text fields into empty strings when they are null,
 * and toString produces a one-line list label.
 */
package com.brivivex.models;

public final class Challenge {
    private final long id;
    private final String title;
    private final String description;
    private final String language;
    private final String difficulty;
    private final String starterCode;
    private final String rubricPatterns;
    private final String hint;
    private final boolean solved;
    private final int attemptsCount;

    public Challenge(long id, String title, String description, String language, String difficulty,
                     String starterCode, String rubricPatterns, String hint, boolean solved, int attemptsCount) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.language = language;
        this.difficulty = difficulty;
        // Null starter code, rubric patterns and hint become empty strings, so these three
        // accessors never return null; title, description, language and difficulty are stored as
        // given and may be null.
        this.starterCode = starterCode == null ? "" : starterCode;
        this.rubricPatterns = rubricPatterns == null ? "" : rubricPatterns;
        this.hint = hint == null ? "" : hint;
        this.solved = solved;
        this.attemptsCount = attemptsCount;
    }

    public long id() { return id; }
    public String title() { return title; }
    public String description() { return description; }
    public String language() { return language; }
    public String difficulty() { return difficulty; }
    public String starterCode() { return starterCode; }
    public String rubricPatterns() { return rubricPatterns; }
    public String hint() { return hint; }
    public boolean solved() { return solved; }
    public int attemptsCount() { return attemptsCount; }

    @Override
    public String toString() {
        // Example: a solved challenge titled Loops, language Java, difficulty Easy renders as ✓
        // Loops (Java · Easy); unsolved ones get the ○ marker instead.
        return (solved ? "✓  " : "○  ") + title + " (" + language + " · " + difficulty + ")";
    }
}
