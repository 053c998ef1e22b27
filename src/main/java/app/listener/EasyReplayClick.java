/*
 * Replay button on the easy course's achievement dialog. Unlike the menu button, it does not
 * finish the activity; the same EasyCourse instance carries out the replay.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.EasyCourse;

public class EasyReplayClick implements View.OnClickListener {
    public final EasyCourseAchievementDialog owner;
    public EasyReplayClick(EasyCourseAchievementDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Closes the result dialog first, then restarts the same set through replaySet.
        EasyCourse.getResultDialog(owner.course).dismiss();
        EasyCourse.replaySet(owner.course);
    }
}
