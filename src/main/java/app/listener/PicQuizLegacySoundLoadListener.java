/*
 * Load callback for the picture quiz's sound pool. It holds the quiz it reports to and forwards
 * each load without looking at the pool.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.PicQuiz;

public class PicQuizLegacySoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final PicQuiz owner;
    public PicQuizLegacySoundLoadListener(PicQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // Notifies the quiz for every completed load, whatever the sample or status.
        PicQuiz.onSoundsLoaded(owner);
    }
}
