/*
 * Button handler for a dialog that BatWIntro hands in together with the activity; it holds both
 * and needs no other state.
 */
package app.listener;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.BatWIntro;

public class BatWIntroOkClick implements View.OnClickListener {
    public final BatWIntro intro;
    public final AlertDialog dialog;
    public BatWIntroOkClick(BatWIntro intro, AlertDialog dialog) {
        this.intro = intro;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the buy dialog and opens this app's page in the store.
        dialog.dismiss();
        // market: needs a store app to handle it. Without one, startActivity throws
        // ActivityNotFoundException and the http listing for the same package opens instead.
        try {
            intro.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intro.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            intro.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + intro.getPackageName())));
        }
    }
}
