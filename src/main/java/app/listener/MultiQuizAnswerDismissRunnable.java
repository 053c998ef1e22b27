/*
 * Runnable that moves the multi quiz on after its answer dialog has been showing a while.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class MultiQuizAnswerDismissRunnable implements Runnable {
    public final MultiQuiz quiz;

    public MultiQuizAnswerDismissRunnable(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        // Still showing means Next was not tapped, so this moves on to the next question.
        if (MultiQuiz.getAnswerDialog(quiz).isShowing()) {
            // The isShowing check keeps nextQuestion from running twice after Next has already
            // advanced the quiz.
            MultiQuiz.getAnswerDialog(quiz).dismiss();
            MultiQuiz.nextQuestion(quiz);
        }
    }
}
