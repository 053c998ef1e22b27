/*
 * Click listener that only closes the back dialog of its XQuizGrammarVerbs and keeps the activity
 * open, unlike GrammarVerbsDismissAndExit.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsDismisser implements View.OnClickListener {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsDismisser(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onClick(View v) {
        XQuizGrammarVerbs.getBackDialog(verbs).dismiss();
    }
}
