/*
 * SoundPool listener that calls onSoundsLoaded on its XQuizAlphabetKanji each time a sample
 * finishes loading. It ignores sampleId and status, so failed loads count too.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabetKanji;

public class KanjiLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final XQuizAlphabetKanji kanji;

    public KanjiLoadCompleteListener(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        XQuizAlphabetKanji.onSoundsLoaded(kanji);
    }
}
