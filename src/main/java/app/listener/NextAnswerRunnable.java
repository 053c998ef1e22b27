/*
 * Runnable that calls nextQuestion on the held multi quiz each time it runs, with no check.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class NextAnswerRunnable implements Runnable {
    public final MultiQuiz quiz;

    public NextAnswerRunnable(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        MultiQuiz.nextQuestion(quiz);
    }
}
