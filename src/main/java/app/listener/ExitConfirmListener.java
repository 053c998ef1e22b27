/*
 * Confirm button of TargetQuiz's back alert: it dismisses the alert, then calls
 * callSuperBackPressed on the quiz, then sets the slide-in-left, slide-out-right transition.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;
import com.jalriria.learnjapaneselanguagepro.R;

public class ExitConfirmListener implements View.OnClickListener {
    public final TargetQuiz quiz;

    public ExitConfirmListener(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        TargetQuiz.getBackAlertDialog(quiz).dismiss();
        TargetQuiz.callSuperBackPressed(quiz);
        quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
