/*
 * Exit button of XQuizGrammar's exit dialog on the result screen. It closes the dialog, then calls
 * exitFromResult, and sets the slide-left pair of animations last.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;
import com.jalriria.learnjapaneselanguagepro.R;

public class ResultExitClickListener implements View.OnClickListener {
    public final XQuizGrammar quiz;

    public ResultExitClickListener(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        XQuizGrammar.getExitDialog(quiz).dismiss();
        XQuizGrammar.exitFromResult(quiz);
        quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
