package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class TargetQuizSoundPlayer implements Runnable {
    public final TargetQuiz quiz;
    public final boolean firstSound;

    public TargetQuizSoundPlayer(TargetQuiz quiz, boolean firstSound) {
        this.quiz = quiz;
        this.firstSound = firstSound;
    }

    @Override
    public void run() {
        // Nothing plays when sound is off, the pool is null, or the chosen sound id is 0.
        if (TargetQuiz.isSoundEnabled(quiz)) {
            if (TargetQuiz.getSoundPool(quiz) != null) {
                if (firstSound) {
                    if (TargetQuiz.getFirstSoundId(quiz) != 0) {
                        // Full volume on both channels, priority 0, no loop, normal rate.
                        TargetQuiz.getSoundPool(quiz).play(TargetQuiz.getFirstSoundId(quiz), 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                } else {
                    if (TargetQuiz.getSecondSoundId(quiz) != 0) {
                        TargetQuiz.getSoundPool(quiz).play(TargetQuiz.getSecondSoundId(quiz), 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
            }
        }
    }
}
