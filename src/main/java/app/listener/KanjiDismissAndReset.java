/*
 * Click listener that first closes the XQuizAlphabetKanji dialog and then resets the quiz, so the
 * dialog is gone before the reset runs.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabetKanji;

public class KanjiDismissAndReset implements View.OnClickListener {
    public final XQuizAlphabetKanji kanji;

    public KanjiDismissAndReset(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override
    public void onClick(View v) {
        XQuizAlphabetKanji.getDialog(kanji).dismiss();
        XQuizAlphabetKanji.resetQuiz(kanji);
    }
}
