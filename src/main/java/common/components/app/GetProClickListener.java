/*
 * Builds both store links from the owner activity's package name at click time.
 */
package common.components.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The buy button of the buy-pro dialog: opens this app's store page.
 */
public class GetProClickListener implements View.OnClickListener {
    public final Activity owner;

    public GetProClickListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // The market link goes to the store app. If nothing handles it,
            // ActivityNotFoundException leads to the same listing on the web, found by package
            // name.
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + owner.getPackageName())));
        }
    }
}
