/*
 * Next button of the GameAchievements course page: it reads the stored index, turns it into the
 * following one with nextIndexOf, stores that and redraws.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class CourseNextClick implements View.OnClickListener {
    /**
     * The listener keeps no index of its own; each click reads it fresh from the screen.
     */
    public final GameAchievements achievements;

    public CourseNextClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        // The next page is worked out from the current one and stored, then the page redraws from
        // it.
        GameAchievements.setCourseIndex(achievements, GameAchievements.nextIndexOf(achievements, GameAchievements.getCourseIndex(achievements)));
        GameAchievements.refreshCourse(achievements);
    }
}
