package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

public class XMenuAlphabetBackClick implements View.OnClickListener {
    public final XMenuAlphabet alphabet;

    public XMenuAlphabetBackClick(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        // Back runs the same goBack as the action click; the view is ignored.
        XMenuAlphabet.goBack(alphabet);
    }
}
