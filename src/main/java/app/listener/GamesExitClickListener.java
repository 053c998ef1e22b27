/*
 * Close button of the games menu's dialog: it only dismisses menu.dialog and leaves the menu
 * activity as it is.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GamesMenu;

public class GamesExitClickListener implements View.OnClickListener {
    public final GamesMenu menu;
    public GamesExitClickListener(GamesMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.dialog.dismiss();
    }
}
