/*
 * Load-complete callback for XQuizGrammar's sound pool; each finished load, of any sample, goes
 * straight to XQuizGrammar.onSoundLoaded.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;

public class XQuizGrammarSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final XQuizGrammar quiz;

    public XQuizGrammarSoundLoadListener(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        XQuizGrammar.onSoundLoaded(quiz);
    }
}
