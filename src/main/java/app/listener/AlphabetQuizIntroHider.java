/*
 * Animator listener that ignores every callback but the end, then hides the view
 * XQuizAlphabet2.getIntroText gives for the stored activity.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabet2;

/**
 * At animation end, sets the first animated view to GONE, so it stops taking layout space.
 */
public class AlphabetQuizIntroHider extends AnimatorListenerAdapter {

    public final XQuizAlphabet2 alphabetQuiz;

    public AlphabetQuizIntroHider(XQuizAlphabet2 activity) {
        alphabetQuiz = activity;
    }

    /**
     * Animator.cancel also calls onAnimationEnd, so a cancelled animation hides the view too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizAlphabet2.getIntroText(alphabetQuiz).setVisibility(View.GONE);
    }
}
