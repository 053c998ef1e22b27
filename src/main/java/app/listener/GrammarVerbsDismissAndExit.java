/*
 * Click listener for leaving the grammar verbs quiz. It closes the back dialog, runs the
 * activity's inherited back handling and then sets a slide-in-left, slide-out-right transition.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;
import com.jalriria.learnjapaneselanguagepro.R;

public class GrammarVerbsDismissAndExit implements View.OnClickListener {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsDismissAndExit(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onClick(View v) {
        XQuizGrammarVerbs.getBackDialog(verbs).dismiss();
        XQuizGrammarVerbs.callSuperBackPressed(verbs);
        // The transition is set after the back handling has started the exit, so it applies to
        // that exit.
        verbs.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
