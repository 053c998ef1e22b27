/*
 * Sound-load listener that calls WriteQuiz.onSoundsLoaded for every completed sample, whatever the
 * load status reports.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.WriteQuiz;

public class WriteQuizLoadListener implements SoundPool.OnLoadCompleteListener {
    public final WriteQuiz owner;
    public WriteQuizLoadListener(WriteQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        WriteQuiz.onSoundsLoaded(this.owner);
    }
}
