package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

public class XMenuAlphabetLetterClick implements View.OnClickListener {
    public final XMenuAlphabetLetterDialog owner;
    public XMenuAlphabetLetterClick(XMenuAlphabetLetterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Plays the letter's sound through the menu held by the letter dialog.
        XMenuAlphabet.playLetterSound(owner.menu);
    }
}
