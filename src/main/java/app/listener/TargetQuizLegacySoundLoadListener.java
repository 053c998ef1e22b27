/*
 * Load-complete callback for a TargetQuiz sound pool: every finished load, of any sample and with
 * any status, is passed on to TargetQuiz.onSoundLoaded.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class TargetQuizLegacySoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final TargetQuiz quiz;

    public TargetQuizLegacySoundLoadListener(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        TargetQuiz.onSoundLoaded(quiz);
    }
}
