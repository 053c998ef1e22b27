/*
 * Button on the memory game's instruction dialog. A tap only dismisses that dialog and leaves the
 * game's state as it was.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;

public class InstructionClickListener implements View.OnClickListener {
    public final MemoryGame game;

    public InstructionClickListener(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        MemoryGame.getInstructionDialog(game).dismiss();
    }
}
