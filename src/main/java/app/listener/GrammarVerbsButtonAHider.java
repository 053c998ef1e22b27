/*
 * Listener for the verbs quiz that sets button A, from getButtonA, to GONE when its animation
 * ends, including after a cancel, so it frees its layout space.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsButtonAHider extends AnimatorListenerAdapter {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsButtonAHider(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizGrammarVerbs.getButtonA(verbs).setVisibility(View.GONE);
    }
}
