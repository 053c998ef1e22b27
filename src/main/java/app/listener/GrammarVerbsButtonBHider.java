/*
 * Listener for the verbs quiz that sets button B, from getButtonB, to GONE when its animation
 * ends, including after a cancel, so it frees its layout space.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsButtonBHider extends AnimatorListenerAdapter {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsButtonBHider(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizGrammarVerbs.getButtonB(verbs).setVisibility(View.GONE);
    }
}
