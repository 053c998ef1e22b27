/*
 * Runnable that shows the memory game's match dialog and may play the correct sound with it.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;

public class MemoryGameMatchDialogShower implements Runnable {
    public final MemoryGame game;

    public MemoryGameMatchDialogShower(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        // Shows the match dialog built a second earlier, with the correct sound when sounds are on
        // (isSoundOff is true when they are off).
        MemoryGame.getMatchDialog(game).show();
        // Three checks must all pass: sounds enabled, sounds loaded and a pool present. If any
        // fails, the dialog shows silently.
        if (!MemoryGame.isSoundOff(game) && MemoryGame.areSoundsLoaded(game) && MemoryGame.getSoundPool(game) != null) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            MemoryGame.getSoundPool(game).play(MemoryGame.getCorrectSoundId(game), 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
