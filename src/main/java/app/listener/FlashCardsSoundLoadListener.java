/*
 * Passes every SoundPool load completion to FlashCards.onSoundLoaded, ignoring sampleId and
 * status, so failures and successes are handled alike.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.FlashCards;

/**
 * Counts each loaded card sound.
 */
public class FlashCardsSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final FlashCards owner;
    public FlashCardsSoundLoadListener(FlashCards owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        FlashCards.onSoundLoaded(owner);
    }
}
