/*
 * Click listener that closes the XMenuQuizPhrase dialog and does nothing else; the clicked view is
 * ignored.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuQuizPhrase;

public class XMenuQuizPhraseDismisser implements View.OnClickListener {
    public final XMenuQuizPhrase phrase;

    public XMenuQuizPhraseDismisser(XMenuQuizPhrase phrase) {
        this.phrase = phrase;
    }

    @Override
    public void onClick(View v) {
        XMenuQuizPhrase.getDialog(phrase).dismiss();
    }
}
