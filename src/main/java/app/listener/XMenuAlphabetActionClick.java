package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

public class XMenuAlphabetActionClick implements View.OnClickListener {
    public final XMenuAlphabet alphabet;

    public XMenuAlphabetActionClick(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        // This runs the same goBack as the back click; the clicked view is ignored.
        XMenuAlphabet.goBack(alphabet);
    }
}
