/*
 * Click listener that closes the WordGuess dialog and does nothing else; the clicked view is
 * ignored.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.WordGuess;

public class WordGuessDismisser implements View.OnClickListener {
    public final WordGuess guess;

    public WordGuessDismisser(WordGuess guess) {
        this.guess = guess;
    }

    @Override
    public void onClick(View v) {
        WordGuess.getDialog(guess).dismiss();
    }
}
