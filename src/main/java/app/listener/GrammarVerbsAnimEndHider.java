/*
 * Animator listener that hides the words view of its XQuizGrammarVerbs with GONE once an animation
 * ends, so the view stops taking space; the other callbacks keep the adapter's empty defaults.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsAnimEndHider extends AnimatorListenerAdapter {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsAnimEndHider(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizGrammarVerbs.getWordsView(verbs).setVisibility(View.GONE);
    }
}
