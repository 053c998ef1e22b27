/*
 * Previous button of the GameAchievements course page, using previousIndexOf where the next button
 * uses nextIndexOf.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class CoursePreviousClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public CoursePreviousClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        // This mirrors the next click: the previous page is worked out from the current one and
        // stored, then the page redraws.
        GameAchievements.setCourseIndex(achievements, GameAchievements.previousIndexOf(achievements, GameAchievements.getCourseIndex(achievements)));
        // Because the index is read fresh on each click, repeated clicks apply previousIndexOf
        // again to the latest stored value.
        GameAchievements.refreshCourse(achievements);
    }
}
