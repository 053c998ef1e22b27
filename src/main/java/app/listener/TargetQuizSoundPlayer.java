/*
 * Runnable that plays one short feedback sound from the quiz's SoundPool. It plays the
 * correct-answer sound when built with firstSound true and the wrong-answer sound otherwise.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class TargetQuizSoundPlayer implements Runnable {
    public final TargetQuiz quiz;
    /**
     * true picks the correct-answer sound and false picks the wrong-answer sound.
     */
    public final boolean firstSound;

    public TargetQuizSoundPlayer(TargetQuiz quiz, boolean firstSound) {
        this.quiz = quiz;
        this.firstSound = firstSound;
    }

    @Override
    public void run() {
        // Nothing plays before the sounds have loaded, when the pool is null, or when the chosen sound
        // id is 0.
        if (TargetQuiz.getSoundsLoaded(quiz)) {
            if (TargetQuiz.getSoundpool(quiz) != null) {
                if (firstSound) {
                    if (TargetQuiz.getCorrectSound(quiz) != 0) {
                        // Plays once at full left and right volume, with priority 0, no loop (0)
                        // and normal rate 1.0.
                        TargetQuiz.getSoundpool(quiz).play(TargetQuiz.getCorrectSound(quiz), 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                } else {
                    if (TargetQuiz.getWrongSound(quiz) != 0) {
                        TargetQuiz.getSoundpool(quiz).play(TargetQuiz.getWrongSound(quiz), 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
            }
        }
    }
}
