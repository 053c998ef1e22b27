/*
 * Next arrow of the word-guess list in GameAchievements. The stored index moves to nextIndexOf the
 * current one, and refreshWordGuess then redraws for that new index.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;

public class WordGuessNextClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public WordGuessNextClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        GameAchievements.setWordGuessIndex(achievements, GameAchievements.nextIndexOf(achievements, GameAchievements.getWordGuessIndex(achievements)));
        GameAchievements.refreshWordGuess(achievements);
    }
}
