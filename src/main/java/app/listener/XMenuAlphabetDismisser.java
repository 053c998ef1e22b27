/*
 * Click listener that closes the XMenuAlphabet dialog. It has the same body as
 * XMenuAlphabetCloseClick, and the view is ignored.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

public class XMenuAlphabetDismisser implements View.OnClickListener {
    public final XMenuAlphabet alphabet;

    public XMenuAlphabetDismisser(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        XMenuAlphabet.getDialog(alphabet).dismiss();
    }
}
