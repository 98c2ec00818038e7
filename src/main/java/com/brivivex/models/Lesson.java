/*
 * Immutable lesson inside a module, with a display position and a per-user completion flag.
 * withCompleted derives changed copies rather than mutating, and toString builds its label from
 * cleanTitle.
 */
package com.brivivex.models;

public final class Lesson {
    private final long id;
    private final long moduleId;
    private final String moduleTitle;
    private final String title;
    private final String objectives;
    private final String content;
    private final String codeExample;
    private final String expectedOutput;
    private final int position;
    private final boolean completed;

    public Lesson(long id, long moduleId, String moduleTitle, String title, String objectives,
                  String content, String codeExample, String expectedOutput, int position) {
        // Omitting completed defaults it to false, so a lesson built from content alone starts as
        // not done.
        this(id, moduleId, moduleTitle, title, objectives, content, codeExample, expectedOutput, position, false);
    }

    public Lesson(long id, long moduleId, String moduleTitle, String title, String objectives,
                  String content, String codeExample, String expectedOutput, int position, boolean completed) {
        this.id = id;
        this.moduleId = moduleId;
        this.moduleTitle = moduleTitle;
        this.title = title;
        this.objectives = objectives;
        this.content = content;
        this.codeExample = codeExample;
        this.expectedOutput = expectedOutput;
        this.position = position;
        this.completed = completed;
    }

    public long id() { return id; }
    public long moduleId() { return moduleId; }
    public String moduleTitle() { return moduleTitle; }
    public String title() { return title; }
    public String objectives() { return objectives; }
    public String content() { return content; }
    public String codeExample() { return codeExample; }
    public String expectedOutput() { return expectedOutput; }
    public int position() { return position; }
    public boolean completed() { return completed; }

    public Lesson withCompleted(boolean isCompleted) {
        // Returns a new instance with every field copied and only completed replaced; the receiver
        // is unchanged, so callers must keep the returned value.
        return new Lesson(id, moduleId, moduleTitle, title, objectives, content,
                codeExample, expectedOutput, position, isCompleted);
    }

    /** Strips leading "1. ", "2. " etc. from titles for cleaner display. */
    public String cleanTitle() {
        if (title == null) return "";
        // The pattern matches once and only at the very start: 12. Arrays becomes Arrays, but
        // Arrays 2. More is left as is apart from trimming.
        return title.replaceFirst("^\\d+\\.\\s*", "").trim();
    }

    @Override
    public String toString() {
        // The number shown comes from position, not from the stripped title, so position 3 with
        // title 1. Setup prints ○ 3. Setup when incomplete.
        return (completed ? "✓ " : "○ ") + position + ". " + cleanTitle();
    }
}
