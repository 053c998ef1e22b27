/*
 * Click handler that only dismisses the dialog Answers.getAchievementDialog returns for its owner;
 * it keeps no other state.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;

public class AchievementCloseListener implements View.OnClickListener {

    public final Answers owner;
    public AchievementCloseListener(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Closing the achievement dialog shows the list of answers beneath it.
        Answers.getAchievementDialog(owner).dismiss();
    }
}
