/*
 * Holds the XQuizGrammarJA activity and hides the view from getNextButton when the animation ends.
 * The button stays visible while the animation runs, and a cancel still hides it.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarJA;

/**
 * At animation end, sets the third animated view to GONE, so it stops taking layout space.
 */
public class GrammarQuizNextButtonHider extends AnimatorListenerAdapter {

    public final XQuizGrammarJA grammarQuiz;

    public GrammarQuizNextButtonHider(XQuizGrammarJA activity) {
        grammarQuiz = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizGrammarJA.getNextButton(grammarQuiz).setVisibility(View.GONE);
    }
}
