/*
 * Sound-load listener that calls XQuizAlphabet2.onSoundsLoaded each time a sample finishes
 * loading, without checking its status.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabet2;

public class XQuizAlphabet2LoadListener implements SoundPool.OnLoadCompleteListener {
    public final XQuizAlphabet2 owner;
    public XQuizAlphabet2LoadListener(XQuizAlphabet2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        XQuizAlphabet2.onSoundsLoaded(owner);
    }
}
