/*
 * Calls DailyWord.onSoundLoaded on the activity given at construction whenever its SoundPool
 * reports a finished load. Sample ID and status are ignored, so every completed load triggers the
 * same call.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.DailyWord;

public class DailyWordSoundLoadedListener implements SoundPool.OnLoadCompleteListener {

    public final DailyWord dailyWord;

    public DailyWordSoundLoadedListener(DailyWord activity) {
        dailyWord = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        DailyWord.onSoundLoaded(dailyWord);
    }
}
