/*
 * Click listener that does nothing: the constructor drops its GameAchievements argument and
 * onClick has an empty body, so a tap has no effect.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class GameAchievementsNoopClick implements View.OnClickListener {
    public GameAchievementsNoopClick(GameAchievements activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
