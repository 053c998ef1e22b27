/*
 * Buy button of the phrase menu's buy-pro dialog. It closes the dialog first, then asks a store
 * app to show this package's page, falling back to the web page of that package when no store app
 * can open it.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuQuizPhrase;

/**
 * Buy button of the phrase menu's buy-pro dialog: opens this app's store page.
 */
public class XMenuQuizPhraseBuyProOkListener implements View.OnClickListener {
    public final XMenuQuizPhrase phrase;

    public XMenuQuizPhraseBuyProOkListener(XMenuQuizPhrase phrase) {
        this.phrase = phrase;
    }

    @Override
    public void onClick(View v) {
        XMenuQuizPhrase.getDialog(phrase).dismiss();
        try {
            // Without an app for the market: scheme, startActivity throws
            // ActivityNotFoundException and the browser address with the same package id is used.
            phrase.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + phrase.getPackageName())));
        } catch (ActivityNotFoundException e) {
            phrase.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + phrase.getPackageName())));
        }
    }
}
