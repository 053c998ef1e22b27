/*
 * Previous button for the drag achievements: it stores previousIndexOf the current drag index,
 * then calls refreshDrag, so the index changes before the refresh reads it.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class DragPreviousClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public DragPreviousClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        GameAchievements.setDragIndex(achievements, GameAchievements.previousIndexOf(achievements, GameAchievements.getDragIndex(achievements)));
        GameAchievements.refreshDrag(achievements);
    }
}
