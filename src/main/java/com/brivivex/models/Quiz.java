/*
 * Immutable quiz summary that pairs its content with the user's best score and attempt count. The
 * constructor supplies defaults for text fields, and toString builds the list label.
 */
package com.brivivex.models;

/** A quiz belonging to a topic. */
public final class Quiz {
    private final long id;
    private final String topic;
    private final String title;
    private final String description;
    private final int questionCount;
    private final int bestScore;
    private final int attemptsCount;

    public Quiz(long id, String topic, String title, String description,
                int questionCount, int bestScore, int attemptsCount) {
        this.id = id;
        // A null topic falls back to General and a null description to an empty string; the three
        // counts are stored as passed.
        this.topic = topic == null ? "General" : topic;
        this.title = title;
        this.description = description == null ? "" : description;
        this.questionCount = questionCount;
        this.bestScore = bestScore;
        this.attemptsCount = attemptsCount;
    }

    public long id() { return id; }
    public String topic() { return topic; }
    public String title() { return title; }
    public String description() { return description; }
    public int questionCount() { return questionCount; }
    public int bestScore() { return bestScore; }
    public int attemptsCount() { return attemptsCount; }

    @Override
    public String toString() {
        // Example: title Basics, topic Java and 10 questions give Basics  ·  Java (10 questions).
        return title + "  ·  " + topic + " (" + questionCount + " questions)";
    }
}
