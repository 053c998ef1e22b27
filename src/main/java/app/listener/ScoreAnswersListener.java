/*
 * Rate button of the score dialog on the Answers screen. It records that the app was rated, both
 * on Answers and in the preferences, then opens the store page for this package.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;

public class ScoreAnswersListener implements View.OnClickListener {

    public final Answers owner;
    public ScoreAnswersListener(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Rate: the app is marked as rated for good and its store page opens.
        Answers.getScoreDialog(owner).dismiss();
        Answers.setAppRated(owner, true);
        // Saved in the prefs_string file under the key Answers supplies, so the flag outlasts the
        // activity; commit writes it before the store opens.
        owner.getSharedPreferences("prefs_string", Context.MODE_PRIVATE).edit().putBoolean(Answers.getAppRatedKey(owner), true).commit();
        try {
            // The market: scheme needs a store app to handle it; with none, startActivity throws
            // ActivityNotFoundException and the web page for the same package id opens instead.
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + owner.getPackageName())));
        }
    }
}
