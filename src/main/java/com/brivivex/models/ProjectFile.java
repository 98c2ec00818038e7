/*
 * Immutable file linked to its project by projectId, holding a filename and source text; toString
 * shows only the filename.
 */
package com.brivivex.models;

public final class ProjectFile {
    private final long id;
    private final long projectId;
    private final String filename;
    private final String sourceCode;

    public ProjectFile(long id, long projectId, String filename, String sourceCode) {
        this.id = id;
        this.projectId = projectId;
        this.filename = filename;
        // A null source body is stored as an empty string, so sourceCode never returns null.
        this.sourceCode = sourceCode == null ? "" : sourceCode;
    }

    public long id() { return id; }
    public long projectId() { return projectId; }
    public String filename() { return filename; }
    public String sourceCode() { return sourceCode; }

    @Override
    public String toString() {
        return filename;
    }
}
