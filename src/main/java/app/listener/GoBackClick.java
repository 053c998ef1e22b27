/*
 * Click listener that sends the achievements screen through onBackPressed, the same path the
 * device back key takes.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class GoBackClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public GoBackClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        achievements.onBackPressed();
    }
}
