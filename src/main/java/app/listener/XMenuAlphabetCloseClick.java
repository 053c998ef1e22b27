/*
 * Click listener that closes the XMenuAlphabet dialog. It does the same as XMenuAlphabetDismisser,
 * and the clicked view is ignored.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

public class XMenuAlphabetCloseClick implements View.OnClickListener {
    public final XMenuAlphabet alphabet;

    public XMenuAlphabetCloseClick(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        XMenuAlphabet.getDialog(alphabet).dismiss();
    }
}
