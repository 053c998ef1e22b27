/*
 * Next button for the memory section of the achievements screen. The stored index is stepped by
 * nextIndexOf, then refreshMemory redraws the section so the view matches it.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class MemoryNextClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public MemoryNextClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        GameAchievements.setMemoryIndex(achievements, GameAchievements.nextIndexOf(achievements, GameAchievements.getMemoryIndex(achievements)));
        GameAchievements.refreshMemory(achievements);
    }
}
