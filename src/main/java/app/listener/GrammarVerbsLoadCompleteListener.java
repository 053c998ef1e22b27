/*
 * SoundPool listener that calls onSoundLoaded on its XQuizGrammarVerbs after every load. It
 * ignores sampleId and status, so a failed load is reported like a successful one.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsLoadCompleteListener(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        XQuizGrammarVerbs.onSoundLoaded(verbs);
    }
}
