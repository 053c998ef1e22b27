/*
 * Next arrow of the totals list in GameAchievements. The stored index moves to nextIndexOf the
 * current one, and refreshTotal then redraws the totals for that new index.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class TotalNextClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public TotalNextClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        GameAchievements.setTotalIndex(achievements, GameAchievements.nextIndexOf(achievements, GameAchievements.getTotalIndex(achievements)));
        GameAchievements.refreshTotal(achievements);
    }
}
