package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class TargetQuizDialogDismisser implements Runnable {
    public final TargetQuiz quiz;

    public TargetQuizDialogDismisser(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        // A dialog that is null or already hidden is skipped, so a late run does nothing.
        if (TargetQuiz.getAutoDismissDialog(quiz) != null) {
            if (TargetQuiz.getAutoDismissDialog(quiz).isShowing()) {
                TargetQuiz.getAutoDismissDialog(quiz).dismiss();
            }
        }
    }
}
