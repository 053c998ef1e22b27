/*
 * Buy button of the games menu's dialog: it dismisses menu.dialog and then opens the store page
 * for this app's package.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GamesMenu;

public class GamesBuyClickListener implements View.OnClickListener {
    public final GamesMenu menu;
    public GamesBuyClickListener(GamesMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Closes the buy dialog and opens this app's page in the store.
        menu.dialog.dismiss();
        try {
            // The market scheme is tried first. When no app handles it, the
            // ActivityNotFoundException leads to the web store page for the same package.
            menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menu.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + menu.getPackageName())));
        }
    }
}
