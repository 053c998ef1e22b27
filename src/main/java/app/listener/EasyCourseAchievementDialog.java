/*
 * Runnable that plays a score sound, builds the end-of-set result dialog from the d_easy layout
 * and shows it, all using state read from the EasyCourse owner. It first sizes the views from the
 * course's achievement, icon and button sizes. It then fills the views from the current
 * achievement and prize. Finally it wires menu, replay and next-set listeners that get back to the
 * course through this object. The created dialog is stored on the course so those listeners can
 * dismiss it later.
 */
package app.listener;

import android.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnlanguagesluvlinguapro.EasyCourse;
import com.jalriria.learnjapaneselanguagepro.R;

public class EasyCourseAchievementDialog implements Runnable {
    public final EasyCourse course;
    public EasyCourseAchievementDialog(EasyCourse owner) {
        this.course = owner;
    }

    @Override
    public void run() {
        // Sound is played only when sound is not switched off and a sound pool exists.
        if (!EasyCourse.isSoundOff(course)) {
            if (EasyCourse.getSoundPool(course) != null) {
                // The score picks the sound: 49 plays the low-score sound, 50 plays the high-score
                // sound.
                if (EasyCourse.getScore(course) < 50) {
                    // A sound id of 0 skips playback, so an unset id is never passed to play.
                    if (EasyCourse.getLowScoreSoundId(course) != 0) {
                        EasyCourse.getSoundPool(course).play(EasyCourse.getLowScoreSoundId(course), 1, 1, 0, 0, 1);
                    }
                } else {
                    if (EasyCourse.getHighScoreSoundId(course) != 0) {
                        EasyCourse.getSoundPool(course).play(EasyCourse.getHighScoreSoundId(course), 1, 1, 0, 0, 1);
                    }
                }
            }
        }

        // The layout is inflated with no parent, and it is attached later as the dialog's view.
        View layout = this.course.getLayoutInflater().inflate(R.layout.d_easy, null);
        TextView tAchievementText = layout.findViewById(R.id.tAchievementText);
        ImageView iAchievement = layout.findViewById(R.id.iAchievement);
        TextView tAchievementLabel = layout.findViewById(R.id.tAchievementLabel);
        ImageView iScoreIcon = layout.findViewById(R.id.iScoreIcon);
        ImageView iScorePrize = layout.findViewById(R.id.iScorePrize);
        ImageView bMenu = layout.findViewById(R.id.bMenu);
        ImageView bReplay = layout.findViewById(R.id.bReplay);
        Button bNextSet = layout.findViewById(R.id.bNextSet);
        bReplay.setImageResource(R.drawable.mi_replay);
        // Each view is marked for layout and then has its layout params changed, so the new pixel
        // sizes are used on the next layout pass.
        iAchievement.requestLayout();
        iAchievement.getLayoutParams().height = EasyCourse.getAchievementSize(course);
        iAchievement.getLayoutParams().width = EasyCourse.getAchievementSize(course);
        tAchievementLabel.requestLayout();
        tAchievementLabel.getLayoutParams().height = EasyCourse.getIconSize(course);
        iScoreIcon.requestLayout();
        iScoreIcon.getLayoutParams().height = EasyCourse.getIconSize(course);
        iScoreIcon.getLayoutParams().width = EasyCourse.getIconSize(course);
        iScorePrize.requestLayout();
        iScorePrize.getLayoutParams().height = EasyCourse.getIconSize(course);
        // The prize image is one icon high and three icons wide, for example 120 by 40 when the
        // icon size is 40.
        iScorePrize.getLayoutParams().width = EasyCourse.getIconSize(course) * 3;
        bMenu.requestLayout();
        bMenu.getLayoutParams().height = EasyCourse.getButtonSize(course);
        bMenu.getLayoutParams().width = EasyCourse.getButtonSize(course);
        bReplay.requestLayout();
        bReplay.getLayoutParams().height = EasyCourse.getButtonSize(course);
        bReplay.getLayoutParams().width = EasyCourse.getButtonSize(course);
        bNextSet.requestLayout();
        bNextSet.getLayoutParams().height = EasyCourse.getButtonSize(course);
        // A new achievement shows the congratulation text; otherwise the text view shrinks to a
        // 16-pixel strip.
        if (EasyCourse.getAchievement(course).newAchievement) {
            tAchievementText.setText("Well Done!\nNew Achievement!");
        } else {
            tAchievementText.requestLayout();
            tAchievementText.getLayoutParams().height = 16;
        }
        // The achievement image and prize image are looked up by drawable resource name rather
        // than by id.
        app.util.ResourceHelper.setBackgroundByName(course, course.getResources(), EasyCourse.getAchievement(course).imageName, "drawable", iAchievement);
        app.util.ResourceHelper.setImageByName(course, course.getResources(), EasyCourse.getPrizeImageName(course), "drawable", iScorePrize);
        tAchievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        tAchievementLabel.setText(EasyCourse.getAchievement(course).title);
        bNextSet.setText(EasyCourse.getNextSetLabel(course));
        bMenu.setOnClickListener(new EasyMenuClick(this));
        bReplay.setOnClickListener(new EasyReplayClick(this));
        // The next-set button appears only for scores of 40 and above. So a score of 45 plays the
        // low-score sound but can still move on, while 39 hides the button.
        if (EasyCourse.getScore(course) > 39) {
            bNextSet.setOnClickListener(new EasyCourseNextClick(this));
        } else {
            bNextSet.setVisibility(View.GONE);
        }

        // The dialog is registered on the course before it is configured, because the menu, replay
        // and next listeners reach it through getResultDialog.
        AlertDialog resultDialog = new AlertDialog.Builder(course).create();
        EasyCourse.setResultDialog(course, resultDialog);
        // The dialog cannot be cancelled, so the only ways out are the menu, replay and next
        // buttons.
        EasyCourse.getResultDialog(course).setCancelable(false);
        EasyCourse.getResultDialog(course).setView(layout);
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        EasyCourse.getResultDialog(course).getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EasyCourse.getResultDialog(course).getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        EasyCourse.getResultDialog(course).show();
    }
}
