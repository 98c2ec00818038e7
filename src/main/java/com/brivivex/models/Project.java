/*
 * Immutable project summary with a file count. The constructor fills defaults for optional fields,
 * and toString pluralises the count.
 */
package com.brivivex.models;

public final class Project {
    private final long id;
    private final String name;
    private final String description;
    private final String language;
    private final String category;
    private final String status;
    private final String updatedAt;
    private final int fileCount;

    public Project(long id, String name, String description, String language,
                   String category, String status, String updatedAt, int fileCount) {
        this.id = id;
        this.name = name;
        // Null description and updatedAt become empty strings, a null category becomes Beginner
        // and a null status becomes Planning; name and language are kept as given.
        this.description = description == null ? "" : description;
        this.language = language;
        this.category = category == null ? "Beginner" : category;
        this.status = status == null ? "Planning" : status;
        this.updatedAt = updatedAt == null ? "" : updatedAt;
        this.fileCount = fileCount;
    }

    public long id() { return id; }
    public String name() { return name; }
    public String description() { return description; }
    public String language() { return language; }
    public String category() { return category; }
    public String status() { return status; }
    public String updatedAt() { return updatedAt; }
    public int fileCount() { return fileCount; }

    @Override
    public String toString() {
        return name + "  ·  " + language + "  ·  [" + status + "]  ·  " + fileCount + (fileCount == 1 ? " file" : " files");
    }
}
