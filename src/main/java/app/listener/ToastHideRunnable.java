/*
 * Posted runnable that closes MemoryGame's toast dialog; the null check means it does nothing when
 * no toast dialog exists or it is already closed.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;

public class ToastHideRunnable implements Runnable {
    public final MemoryGame game;

    public ToastHideRunnable(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (MemoryGame.getToastDialog(game) != null && MemoryGame.getToastDialog(game).isShowing()) {
            MemoryGame.getToastDialog(game).dismiss();
        }
    }
}
