/*
 * Click listener that closes the XMenuQuizAlphabet dialog and does nothing else; the clicked view
 * is not used.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuQuizAlphabet;

public class XMenuQuizAlphabetDismisser implements View.OnClickListener {
    public final XMenuQuizAlphabet alphabet;

    public XMenuQuizAlphabetDismisser(XMenuQuizAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        XMenuQuizAlphabet.getDialog(alphabet).dismiss();
    }
}
