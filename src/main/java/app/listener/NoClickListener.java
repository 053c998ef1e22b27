/*
 * No button on the memory game's exit dialog. Only the dialog is dismissed, and the game carries
 * on.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;

public class NoClickListener implements View.OnClickListener {
    public final MemoryGame game;

    public NoClickListener(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        MemoryGame.getExitDialog(game).dismiss();
    }
}
