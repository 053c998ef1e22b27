package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.FlashCards;

/**
 * Counts each loaded card sound.
 */
public class SoundLoadListenerApi212 implements SoundPool.OnLoadCompleteListener {
    public final FlashCards owner;
    public SoundLoadListenerApi212(FlashCards owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        FlashCards.onSoundLoaded(owner);
    }
}
