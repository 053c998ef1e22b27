package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarJA;

/**
 * At animation end, sets the third animated view to GONE, so it stops taking layout space.
 */
public class GrammarQuizHideListenerC extends AnimatorListenerAdapter {

    public final XQuizGrammarJA grammarQuiz;

    public GrammarQuizHideListenerC(XQuizGrammarJA activity) {
        grammarQuiz = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizGrammarJA.getNextButton(grammarQuiz).setVisibility(View.GONE);
    }
}
