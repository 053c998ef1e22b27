/*
 * Runnable that calls nextQuestion on the held multi quiz whenever it runs, with no check.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class NextQuestionRunnable implements Runnable {
    public final MultiQuiz quiz;

    public NextQuestionRunnable(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        MultiQuiz.nextQuestion(quiz);
    }
}
