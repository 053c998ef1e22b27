/*
 * Holds the XQuizGrammarJA activity and hides the view from getInfoView when the animation ends. A
 * cancelled animator also reports its end, so a cancel hides it too.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarJA;

/**
 * At animation end, sets the second animated view to GONE, so it stops taking layout space.
 */
public class GrammarQuizInfoHider extends AnimatorListenerAdapter {

    public final XQuizGrammarJA grammarQuiz;

    public GrammarQuizInfoHider(XQuizGrammarJA activity) {
        grammarQuiz = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizGrammarJA.getInfoView(grammarQuiz).setVisibility(View.GONE);
    }
}
