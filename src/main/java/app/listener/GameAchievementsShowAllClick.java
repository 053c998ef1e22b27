/*
 * Click listener that switches the achievements screen to the gem, cup and graph view. It hides
 * the per-game and total layouts and swaps the backgrounds of the stats and achievements buttons
 * to show which one is selected.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;
import com.jalriria.learnjapaneselanguagepro.R;

public class GameAchievementsShowAllClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public GameAchievementsShowAllClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        // The seven sapphire, pink gem, emerald, ruby, gold cup, silver cup and graph layouts are
        // made visible.
        GameAchievements.getSapphiresLayout(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getPinkGemsLayout(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getEmeraldsLayout(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getRubiesLayout(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getGoldCupsLayout(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getSilverCupsLayout(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getGraphLayout(achievements).setVisibility(View.VISIBLE);
        // The six course, drag, memory, word-guess, total and easy layouts use INVISIBLE, not
        // GONE, so they keep their space in the parent layout.
        GameAchievements.getCourseLayout(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getDragLayout(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getMemoryLayout(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getWordGuessLayout(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getTotalLayout(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getEasyLayout(achievements).setVisibility(View.INVISIBLE);
        // The stats button gets a_square_p and the achievements button gets a_square_o, which
        // swaps the highlight between the two tabs.
        GameAchievements.getStatsButton(achievements).setBackgroundResource(R.drawable.a_square_p);
        GameAchievements.getAchievementsButton(achievements).setBackgroundResource(R.drawable.a_square_o);
    }
}
