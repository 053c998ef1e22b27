/*
 * Delayed task that plays the correct or wrong sound of a MultiQuiz, chosen by the flag fixed when
 * the task was built.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class AnswerFeedbackRunnable implements Runnable {
    public final MultiQuiz quiz;
    public final boolean correct;

    public AnswerFeedbackRunnable(MultiQuiz quiz, boolean correct) {
        this.quiz = quiz;
        this.correct = correct;
    }

    @Override
    public void run() {
        // The pool is null once the screen has paused.
        if (MultiQuiz.getSoundPool(quiz) != null) {
            if (correct) {
                // SoundPool.play arguments: full left and right volume, priority 0, no loop,
                // normal rate.
                MultiQuiz.getSoundPool(quiz).play(MultiQuiz.getCorrectSoundId(quiz), 1, 1, 0, 0, 1);
            } else {
                MultiQuiz.getSoundPool(quiz).play(MultiQuiz.getWrongSoundId(quiz), 1, 1, 0, 0, 1);
            }
        }
    }
}
