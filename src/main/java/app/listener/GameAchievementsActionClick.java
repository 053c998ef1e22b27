package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class GameAchievementsActionClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public GameAchievementsActionClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        // refreshPage does all the work here; the clicked view is not passed on.
        GameAchievements.refreshPage(achievements);
    }
}
