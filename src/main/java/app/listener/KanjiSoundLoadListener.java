/*
 * SoundPool listener that behaves like KanjiLoadCompleteListener: it calls onSoundsLoaded for
 * every load and ignores the sample id and status.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabetKanji;

public class KanjiSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final XQuizAlphabetKanji kanji;

    public KanjiSoundLoadListener(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override
    public void onLoadComplete(SoundPool sp, int sampleId, int status) {
        XQuizAlphabetKanji.onSoundsLoaded(kanji);
    }
}
