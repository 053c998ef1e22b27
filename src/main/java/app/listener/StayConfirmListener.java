/*
 * Stay button of TargetQuiz's back-confirm dialog: it only dismisses the dialog, so the quiz
 * carries on where it was.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class StayConfirmListener implements View.OnClickListener {
    public final TargetQuiz quiz;

    public StayConfirmListener(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        TargetQuiz.getBackAlertDialog(quiz).dismiss();
    }
}
