/*
 * Store button handler that needs only an Activity, both for the package name and for starting the
 * view intent. Unlike the dialog-specific handlers, it dismisses nothing.
 */
package app.listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The buy dialog's store button: opens this app's store page, as MainActivity.openAppStore does.
 */
public class BuyProOkListener implements View.OnClickListener {
    public final Activity activity;

    public BuyProOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The market: link is tried first. A missing store app throws ActivityNotFoundException,
        // and the web listing opens instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
