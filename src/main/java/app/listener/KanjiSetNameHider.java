/*
 * Animator listener that hides the kanji quiz's set name text. A cancelled Animator also reports
 * its end, so the text is hidden whether the animation completes or is cancelled.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabetKanji;

public class KanjiSetNameHider extends AnimatorListenerAdapter {
    public final XQuizAlphabetKanji kanji;

    public KanjiSetNameHider(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The alternate animated view, not the main one, is hidden once its animation ends.
        XQuizAlphabetKanji.getSetNameText(kanji).setVisibility(View.GONE);
    }
}
