/*
 * Previous arrow of the totals list in GameAchievements. The stored index moves to previousIndexOf
 * the current one before refreshTotal redraws, so the redraw reads the new index.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class TotalPreviousClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public TotalPreviousClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        GameAchievements.setTotalIndex(achievements, GameAchievements.previousIndexOf(achievements, GameAchievements.getTotalIndex(achievements)));
        GameAchievements.refreshTotal(achievements);
    }
}
