/*
 * Confirm button of the grammar quiz's back dialog: it dismisses that dialog, runs
 * exitFromBackDialog on the quiz, then applies the slide-left, slide-right transition.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;
import com.jalriria.learnjapaneselanguagepro.R;

public class ExitClickListener implements View.OnClickListener {
    public final XQuizGrammar quiz;

    public ExitClickListener(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        XQuizGrammar.getBackDialog(quiz).dismiss();
        XQuizGrammar.exitFromBackDialog(quiz);
        quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
