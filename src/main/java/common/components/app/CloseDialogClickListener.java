/*
 * Dismisses whatever dialog the given menu's dialog field holds at click time; the listener only
 * keeps the menu it was built with.
 */
package common.components.app;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.EasyMenu;

public class CloseDialogClickListener implements View.OnClickListener {
    public final EasyMenu menu;

    public CloseDialogClickListener(EasyMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Only the buy dialog closes; the menu stays as it is.
        menu.dialog.dismiss();
    }
}
