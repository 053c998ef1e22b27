/*
 * Delayed step that moves a TargetQuiz on to its next question or its end, at most once per run.
 */
package app.listener;

import android.app.AlertDialog;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class AnswerDialogRunnable implements Runnable {
    public final TargetQuiz quiz;

    public AnswerDialogRunnable(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        // A dialog the Next button already closed has moved the quiz on; with answers off there
        // is no dialog, and the quiz moves on here.
        AlertDialog dialog = TargetQuiz.getAnswerViewDialog(quiz);
        // Dismissing before advancing keeps the dialog from staying over the next question. A
        // closed dialog with answers on leaves run doing nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            TargetQuiz.nextQuestionOrFinish(quiz);
        } else if (TargetQuiz.getAnswersOff(quiz)) {
            TargetQuiz.nextQuestionOrFinish(quiz);
        }
    }
}
