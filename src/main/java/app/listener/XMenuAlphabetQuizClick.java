/*
 * Click listener that starts the XMenuQuizAlphabet activity from the alphabet menu.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;
import com.dalvivel.learnlanguagesluvlinguapro.XMenuQuizAlphabet;
import com.jalriria.learnjapaneselanguagepro.R;

public class XMenuAlphabetQuizClick implements View.OnClickListener {
    public final XMenuAlphabet owner;
    public XMenuAlphabetQuizClick(XMenuAlphabet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.startActivity(new Intent(owner, XMenuQuizAlphabet.class));
        // The slide-in-right transition is set right after startActivity, so it applies to this
        // launch; the menu activity stays on the back stack.
        owner.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
