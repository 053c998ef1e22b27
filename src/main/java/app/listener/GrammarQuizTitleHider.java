/*
 * Holds the XQuizGrammarJA activity and hides the view from getTitleView when the animation ends.
 * The other callbacks are empty, so nothing changes while it runs; a cancel still hides it.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarJA;

/**
 * At animation end, sets the first animated view to GONE, so it stops taking layout space.
 */
public class GrammarQuizTitleHider extends AnimatorListenerAdapter {

    public final XQuizGrammarJA grammarQuiz;

    public GrammarQuizTitleHider(XQuizGrammarJA activity) {
        grammarQuiz = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizGrammarJA.getTitleView(grammarQuiz).setVisibility(View.GONE);
    }
}
