/*
 * Load callback for the multi quiz's sound pool. It ignores sample id and status and only calls
 * onSoundLoaded.
 */
package app.listener;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class MultiQuizSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final MultiQuiz quiz;

    public MultiQuizSoundLoadListener(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        MultiQuiz.onSoundLoaded(quiz);
    }
}
