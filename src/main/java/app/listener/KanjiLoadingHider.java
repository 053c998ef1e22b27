/*
 * Animator listener that hides the kanji quiz's loading text. A cancelled Animator also reports
 * its end, so the text is hidden whether the animation completes or is cancelled.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabetKanji;

public class KanjiLoadingHider extends AnimatorListenerAdapter {
    public final XQuizAlphabetKanji kanji;

    public KanjiLoadingHider(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The third, "other" animated view is hidden once its animation completes.
        XQuizAlphabetKanji.getLoadingText(kanji).setVisibility(View.GONE);
    }
}
