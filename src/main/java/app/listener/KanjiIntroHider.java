/*
 * Animator listener for the kanji quiz's intro text. It acts only on animation end, and a
 * cancelled Animator also reports its end, so the text ends up hidden either way.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabetKanji;

public class KanjiIntroHider extends AnimatorListenerAdapter {
    public final XQuizAlphabetKanji kanji;

    public KanjiIntroHider(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When the animation finishes, the animated view is set GONE, so it stops taking layout
        // space.
        XQuizAlphabetKanji.getIntroText(kanji).setVisibility(View.GONE);
    }
}
