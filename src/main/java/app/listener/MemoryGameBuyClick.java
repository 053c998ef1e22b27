/*
 * Handles both buttons of the memory game's buy popup, told apart by openStore.
 * MemoryGameNextSetClick builds OK with true and Exit with false. Either way, the popup held in
 * the game's spareDialog is dismissed first.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;

public class MemoryGameBuyClick implements View.OnClickListener {
    public final MemoryGame game;
    public final boolean openStore;

    public MemoryGameBuyClick(MemoryGame game, boolean openStore) {
        this.game = game;
        this.openStore = openStore;
    }

    @Override
    public void onClick(View view) {
        // Closes the buy popup; its OK button opens this app's store page.
        game.spareDialog.dismiss();
        // Only OK goes on to the store. The market scheme is tried first, addressed by this
        // package's name.
        if (openStore) {
            try {
                game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // Reached only when no installed app resolves the market link; the web listing
                // opens instead.
                game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + game.getPackageName())));
            }
        }
    }
}
