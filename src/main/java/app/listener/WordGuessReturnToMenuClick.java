/*
 * Menu button of WordGuess's result dialog. All the work is done by WordGuess's static helpers on
 * the owner it was built with, and the slide-left animations are set last.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.WordGuess;
import com.jalriria.learnjapaneselanguagepro.R;

public class WordGuessReturnToMenuClick implements View.OnClickListener {
    public final WordGuess owner;
    public WordGuessReturnToMenuClick(WordGuess owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The game is ended before the result dialog closes and the activity returns to the menu.
        WordGuess.endGame(owner);
        WordGuess.getResultDialog(owner).dismiss();
        WordGuess.returnToMenu(owner);
        owner.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
