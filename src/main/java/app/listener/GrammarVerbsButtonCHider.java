/*
 * Animator listener for the verb quiz. When the animation ends, button C is set GONE, so it stops
 * taking layout space and can't be tapped.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsButtonCHider extends AnimatorListenerAdapter {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsButtonCHider(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizGrammarVerbs.getButtonC(verbs).setVisibility(View.GONE);
    }
}
