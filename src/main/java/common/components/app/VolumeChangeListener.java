/*
 * Seek-bar listener that writes each progress value to the music stream through the FavsView's
 * AudioManager. The touch start and stop callbacks do nothing.
 */
package common.components.app;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.learnlanguagesluvlinguapro.FavsView;

/**
 * Sets the music stream's volume to the seek bar's position.
 */
public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final FavsView favsView;

    public VolumeChangeListener(FavsView activity) {
        favsView = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the volume index, whether or not the user moved the bar.
        // Flags 0 shows no volume panel.
        favsView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
