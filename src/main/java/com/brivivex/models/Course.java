/*
 * Immutable value describing one course, with a published flag that decides whether a draft marker
 * appears in its list label.
 */
package com.brivivex.models;

public final class Course {
    private final long id;
    private final String slug;
    private final String title;
    private final String category;
    private final String description;
    private final String difficulty;
    private final int durationHours;
    private final boolean published;

    public Course(long id, String slug, String title, String category, String description,
                  String difficulty, int durationHours) {
        // The seven-argument form delegates with published set to true, so courses built without
        // the flag count as published.
        this(id, slug, title, category, description, difficulty, durationHours, true);
    }

    public Course(long id, String slug, String title, String category, String description,
                  String difficulty, int durationHours, boolean published) {
        this.id = id;
        this.slug = slug;
        this.title = title;
        this.category = category;
        this.description = description;
        this.difficulty = difficulty;
        this.durationHours = durationHours;
        this.published = published;
    }

    public long id() { return id; }
    public String slug() { return slug; }
    public String title() { return title; }
    public String category() { return category; }
    public String description() { return description; }
    public String difficulty() { return difficulty; }
    public int durationHours() { return durationHours; }
    public boolean published() { return published; }

    @Override
    public String toString() {
        // Example: title Intro, difficulty Beginner, 12 hours and unpublished gives Intro  ·
        // Beginner  ·  12h  [Draft]; published courses omit the suffix.
        return title + "  ·  " + difficulty + "  ·  " + durationHours + "h" + (published ? "" : "  [Draft]");
    }
}
