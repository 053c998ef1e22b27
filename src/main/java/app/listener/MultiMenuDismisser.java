/*
 * Click listener that closes the MultiMenu dialog, such as the buy-pro dialog, and does nothing
 * else.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MultiMenu;

public class MultiMenuDismisser implements View.OnClickListener {
    public final MultiMenu menu;

    public MultiMenuDismisser(MultiMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        MultiMenu.getDialog(menu).dismiss();
    }
}
