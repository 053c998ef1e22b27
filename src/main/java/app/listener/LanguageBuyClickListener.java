/*
 * Buy button on the language menu's info dialog. The dialog closes before the store opens, and the
 * listing is addressed by the running package name, so each build opens its own page.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.LanguageMenu;

/**
 * The buy button closes the dialog and opens this app's store page.
 */
public class LanguageBuyClickListener implements View.OnClickListener {
    public final LanguageMenu owner;
    public LanguageBuyClickListener(LanguageMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        LanguageMenu.getInfoDialog(owner).dismiss();
        try {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app handles the market scheme, so the same listing is opened as a web page
            // through http instead.
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + owner.getPackageName())));
        }
    }
}
