/*
 * Result-dialog button handler for XQuizPhrase. It dismisses the dialog, returns to the menu, and
 * then applies the slide-left transition to that navigation.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizPhrase;
import com.jalriria.learnjapaneselanguagepro.R;

public class XQuizPhraseNextClick implements View.OnClickListener {
    public final XQuizPhrase owner;
    public XQuizPhraseNextClick(XQuizPhrase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        XQuizPhrase.getResultDialog(owner).dismiss();
        XQuizPhrase.returnToMenu(owner);
        owner.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
