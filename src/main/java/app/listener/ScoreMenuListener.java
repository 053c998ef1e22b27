/*
 * "Not now" button of the score dialog on the Answers screen. It closes the dialog, marks the app
 * as rated on Answers and leaves through navigateAfterQuiz.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;

public class ScoreMenuListener implements View.OnClickListener {

    public final Answers owner;
    public ScoreMenuListener(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Not now: back to the menu. The dialog comes again after the next set 2 or 29.
        Answers.getScoreDialog(owner).dismiss();
        // Unlike the rate button, this writes nothing to the preferences.
        Answers.setAppRated(owner, true);
        Answers.navigateAfterQuiz(owner, Answers.getSetNo(owner), 0);
    }
}
