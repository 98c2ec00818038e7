/*
 * Immutable question value holding its answer options, a correct-answer index and an explanation,
 * ordered within its quiz by position.
 */
package com.brivivex.models;

import java.util.List;

/** A single multiple-choice question belonging to a quiz. */
public final class QuizQuestion {
    private final long id;
    private final long quizId;
    private final String question;
    private final String explanation;
    private final int position;
    private final List<String> options;
    private final int correctIndex;

    public QuizQuestion(long id, long quizId, String question, String explanation,
                        int position, List<String> options, int correctIndex) {
        this.id = id;
        this.quizId = quizId;
        this.question = question;
        // A null explanation becomes an empty string.
        this.explanation = explanation == null ? "" : explanation;
        this.position = position;
        // List.copyOf makes an unmodifiable copy, so later changes to the caller's list do not
        // show here and options() cannot be modified. It throws NullPointerException if the list
        // or any element is null.
        this.options = List.copyOf(options);
        this.correctIndex = correctIndex;
    }

    public long id() { return id; }
    public long quizId() { return quizId; }
    public String question() { return question; }
    public String explanation() { return explanation; }
    public int position() { return position; }
    public List<String> options() { return options; }
    public int correctIndex() { return correctIndex; }
}
