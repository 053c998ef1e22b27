/*
 * Previous button for the memory section of the achievements screen. The stored index is stepped
 * by previousIndexOf, then refreshMemory redraws the section so the view matches it.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class MemoryPreviousClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public MemoryPreviousClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        GameAchievements.setMemoryIndex(achievements, GameAchievements.previousIndexOf(achievements, GameAchievements.getMemoryIndex(achievements)));
        GameAchievements.refreshMemory(achievements);
    }
}
