/*
 * OK button of the multi menu's buy dialog. The listing is addressed by the running package name,
 * so each build opens its own page.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MultiMenu;

public class MenuBuyOkListener implements View.OnClickListener {
    public final MultiMenu menu;

    public MenuBuyOkListener(MultiMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Closes the buy dialog and opens this app's page in the store.
        MultiMenu.getDialog(menu).dismiss();
        try {
            menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menu.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            // No app handles the market scheme, so the same listing is opened over http instead.
            menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + menu.getPackageName())));
        }
    }
}
