/*
 * Runnable that closes the toast dialog of its TargetQuiz only when one exists and is showing.
 * Otherwise running it does nothing.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class TargetQuizDialogDismisser implements Runnable {
    public final TargetQuiz quiz;

    public TargetQuizDialogDismisser(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        if (TargetQuiz.getToastDialog(quiz) != null) {
            if (TargetQuiz.getToastDialog(quiz).isShowing()) {
                TargetQuiz.getToastDialog(quiz).dismiss();
            }
        }
    }
}
