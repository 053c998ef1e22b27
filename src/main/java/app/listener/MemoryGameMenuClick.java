/*
 * Menu button on the memory game's extra dialog. It closes the dialog, leaves through
 * callSuperOnBackPressed, then sets a slide-from-left transition, which has to come right after
 * the exit it styles.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;
import com.jalriria.learnjapaneselanguagepro.R;

public class MemoryGameMenuClick implements View.OnClickListener {
    public final MemoryGame game;

    public MemoryGameMenuClick(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        MemoryGame.getExtraDialog(game).dismiss();
        MemoryGame.callSuperOnBackPressed(game);
        game.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
