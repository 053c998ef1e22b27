/*
 * Click listener that closes the XMenuAlphabet owner's info dialog and leaves the menu screen
 * open.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

public class XMenuAlphabetDismissClick implements View.OnClickListener {
    public final XMenuAlphabet owner;
    public XMenuAlphabetDismissClick(XMenuAlphabet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        XMenuAlphabet.getInfoDialog(owner).dismiss();
    }
}
