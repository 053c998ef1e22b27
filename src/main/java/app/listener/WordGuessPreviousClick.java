/*
 * Previous arrow of the word-guess list in GameAchievements. The stored index moves to
 * previousIndexOf the current one before refreshWordGuess redraws, so the redraw reads the new
 * index.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class WordGuessPreviousClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public WordGuessPreviousClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        GameAchievements.setWordGuessIndex(achievements, GameAchievements.previousIndexOf(achievements, GameAchievements.getWordGuessIndex(achievements)));
        GameAchievements.refreshWordGuess(achievements);
    }
}
