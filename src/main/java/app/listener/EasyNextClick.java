/*
 * Next button for the easy achievements: it stores nextIndexOf the current easy index, then calls
 * refreshEasy, so the refresh sees the updated index.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class EasyNextClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public EasyNextClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        GameAchievements.setEasyIndex(achievements, GameAchievements.nextIndexOf(achievements, GameAchievements.getEasyIndex(achievements)));
        GameAchievements.refreshEasy(achievements);
    }
}
