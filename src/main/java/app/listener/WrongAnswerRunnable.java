/*
 * Runs once a wrong pair has been shown. The two cards turn face down and the flip state goes back
 * to 0, then the chances icon and the score are redrawn and the grid adapter is told that its data
 * changed.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;
import com.jalriria.learnjapaneselanguagepro.R;

public class WrongAnswerRunnable implements Runnable {
    public final MemoryGame game;

    public WrongAnswerRunnable(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        // The two cards turn face down again; the last chance spent ends the game.
        MemoryGame.applyPairFaces(game, false);
        MemoryGame.setFlipState(game, 0);
        MemoryGame.getChancesIcon(game).setImageResource(R.drawable.bcard4_sml);
        MemoryGame.refreshScore(game);
        // The grid is told last, so it redraws with the faces that applyPairFaces just set.
        MemoryGame.getCardAdapter(game).notifyDataSetChanged();
        if (MemoryGame.getChances(game) == 0) {
            // Checked after refreshScore, so the score saved is the one just shown.
            MemoryGame.saveScore(game);
        }
    }
}
