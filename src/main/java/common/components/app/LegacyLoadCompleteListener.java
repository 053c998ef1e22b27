/*
 * SoundPool load callback that sets the FavsView playable flag to true on every completed load,
 * whatever sample id or status is reported.
 */
package common.components.app;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.FavsView;

/**
 * Marks the favourite's sound playable once its load has finished.
 */
public class LegacyLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

    public final FavsView favsView;

    public LegacyLoadCompleteListener(FavsView activity) {
        favsView = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        favsView.playable = true;
    }
}
