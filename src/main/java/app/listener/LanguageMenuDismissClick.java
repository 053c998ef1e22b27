/*
 * Click listener that closes the LanguageMenu owner's info dialog and does nothing else.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.LanguageMenu;

public class LanguageMenuDismissClick implements View.OnClickListener {

    public final LanguageMenu owner;
    public LanguageMenuDismissClick(LanguageMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        LanguageMenu.getInfoDialog(owner).dismiss();
    }
}
