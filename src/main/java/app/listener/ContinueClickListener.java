/*
 * Continue button of the MemoryGame match dialog; each step reads or writes game state through
 * MemoryGame's static accessors.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;

public class ContinueClickListener implements View.OnClickListener {
    public final MemoryGame game;

    public ContinueClickListener(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        // The matched pair leaves the board; the last pair ends the game.
        MemoryGame.getMatchDialog(game).dismiss();
        MemoryGame.applyPairFaces(game, true);
        MemoryGame.setFlipState(game, 0);
        MemoryGame.getCardAdapter(game).notifyDataSetChanged();
        // saveScore runs only once the matched count equals the tile count, and only after the
        // board has redrawn.
        if (MemoryGame.getMatchedCount(game) == MemoryGame.getTileCount(game)) {
            MemoryGame.saveScore(game);
        }
    }
}
