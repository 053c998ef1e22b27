/*
 * Load callback for the picture quiz's sound pool. It holds the quiz it reports to and forwards
 * each load without looking at the pool.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.PicQuiz;

public class PicQuizSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final PicQuiz owner;
    public PicQuizSoundLoadListener(PicQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // Any completed load, whatever the sample or status, triggers onSoundsLoaded.
        PicQuiz.onSoundsLoaded(owner);
    }
}
