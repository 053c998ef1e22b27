/*
 * Replay button on the memory game's extra dialog. The dialog is dismissed before restartGame, so
 * the restarted board is not left covered.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;

public class MemoryGameReplayClick implements View.OnClickListener {
    public final MemoryGame game;

    public MemoryGameReplayClick(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        MemoryGame.getExtraDialog(game).dismiss();
        MemoryGame.restartGame(game);
    }
}
