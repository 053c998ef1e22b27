/*
 * Seek bar listener for FlashCards that passes every progress change, whether from the user or
 * from code, to the music stream volume. Starting or ending a drag does nothing.
 */
package app.listener;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.learnlanguagesluvlinguapro.FlashCards;

/**
 * The volume bar sets the music stream's volume.
 */
public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FlashCards owner;
    public VolumeSeekListener(FlashCards owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is used as the volume index as it is; flags 0 shows no system volume panel and
        // plays no sound.
        FlashCards.getAudioManager(owner).setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
