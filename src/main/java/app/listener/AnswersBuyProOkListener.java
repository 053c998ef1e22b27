/*
 * Button handler tied to one Answers screen. The page it opens is built from getPackageName, so
 * each build points at its own listing.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;

public class AnswersBuyProOkListener implements View.OnClickListener {

    public final Answers owner;
    public AnswersBuyProOkListener(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the buy dialog and opens this app's page in the store.
        Answers.getBuyProDialog(owner).dismiss();
        // The market: scheme needs an installed store app. When no activity handles it,
        // ActivityNotFoundException falls back to the web listing URL for the same package id.
        try {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + owner.getPackageName())));
        }
    }
}
