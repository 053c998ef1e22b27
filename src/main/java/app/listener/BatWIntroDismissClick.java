/*
 * Click listener that closes the alert dialog passed in at construction and leaves the rest of the
 * screen as it is.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.BatWIntro;

public class BatWIntroDismissClick implements View.OnClickListener {
    public final android.app.AlertDialog dialog;
    public BatWIntroDismissClick(BatWIntro introActivity, android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
