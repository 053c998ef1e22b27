package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.PicQuiz;

public class PicQuizLoadListener2 implements SoundPool.OnLoadCompleteListener {
    public final PicQuiz owner;
    public PicQuizLoadListener2(PicQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // Any completed load, whatever the sample or status, triggers onSoundsLoaded.
        PicQuiz.onSoundsLoaded(owner);
    }
}
