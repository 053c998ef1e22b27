/*
 * Animator listener that acts only on the end callback, hiding the view
 * XQuizAlphabet2.getSetNameText returns for its activity.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabet2;

/**
 * At animation end, sets the second animated view to GONE, so it stops taking layout space.
 */
public class AlphabetQuizSetNameHider extends AnimatorListenerAdapter {

    public final XQuizAlphabet2 alphabetQuiz;

    public AlphabetQuizSetNameHider(XQuizAlphabet2 activity) {
        alphabetQuiz = activity;
    }

    /**
     * A cancelled animation also reaches onAnimationEnd, so the view is hidden either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        XQuizAlphabet2.getSetNameText(alphabetQuiz).setVisibility(View.GONE);
    }
}
