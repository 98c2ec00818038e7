/*
 * Immutable saved code snippet with a title, a language, source text, a description and
 * last-update text; toString gives the title and language.
 */
package com.brivivex.models;

public final class Snippet {
    private final long id;
    private final String title;
    private final String language;
    private final String sourceCode;
    private final String description;
    private final String updatedAt;

    public Snippet(long id, String title, String language, String sourceCode,
                   String description, String updatedAt) {
        this.id = id;
        this.title = title;
        this.language = language;
        // Null source code, description and updatedAt are stored as empty strings; title and
        // language are kept as given, so they may be null.
        this.sourceCode = sourceCode == null ? "" : sourceCode;
        this.description = description == null ? "" : description;
        this.updatedAt = updatedAt == null ? "" : updatedAt;
    }

    public long id() { return id; }
    public String title() { return title; }
    public String language() { return language; }
    public String sourceCode() { return sourceCode; }
    public String description() { return description; }
    public String updatedAt() { return updatedAt; }

    @Override
    public String toString() {
        // Example: title Sort and language Go give Sort  ·  Go.
        return title + "  ·  " + language;
    }
}
