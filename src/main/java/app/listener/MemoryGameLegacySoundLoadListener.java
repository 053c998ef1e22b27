/*
 * Load callback for the memory game's sound pool. Every completed load is reported through
 * onSoundLoaded, whatever its sample id or status.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;

public class MemoryGameLegacySoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final MemoryGame game;

    public MemoryGameLegacySoundLoadListener(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        MemoryGame.onSoundLoaded(game);
    }
}
