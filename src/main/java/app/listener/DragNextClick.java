/*
 * Next button for the drag achievements: it stores nextIndexOf the current drag index, then calls
 * refreshDrag, so the index is updated before the refresh runs.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class DragNextClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public DragNextClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        GameAchievements.setDragIndex(achievements, GameAchievements.nextIndexOf(achievements, GameAchievements.getDragIndex(achievements)));
        GameAchievements.refreshDrag(achievements);
    }
}
