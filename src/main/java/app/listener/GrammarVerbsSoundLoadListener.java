/*
 * SoundPool listener that behaves like GrammarVerbsLoadCompleteListener: it calls onSoundLoaded
 * for every finished load, whatever the sample id or status.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsSoundLoadListener(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onLoadComplete(SoundPool sp, int sampleId, int status) {
        XQuizGrammarVerbs.onSoundLoaded(verbs);
    }
}
