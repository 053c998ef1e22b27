/*
 * Menu button on the easy course's achievement dialog: it dismisses the course's result dialog,
 * finishes the EasyCourse activity and sets a slide exit transition.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.EasyCourse;
import com.jalriria.learnjapaneselanguagepro.R;

public class EasyMenuClick implements View.OnClickListener {
    public final EasyCourseAchievementDialog owner;
    public EasyMenuClick(EasyCourseAchievementDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Closes the result dialog and the course, back to the easy menu below it.
        EasyCourse.getResultDialog(owner.course).dismiss();
        owner.course.finish();
        // Called right after finish, so the closing uses these slide animations instead of the
        // default ones.
        owner.course.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
