/*
 * Delayed task that plays one result sound for an Answers screen and does nothing when sound is
 * off or no pool exists.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;

/**
 * Plays the win sound for a pass (50 percent or more, as the next button asks), else the defeat
 * sound.
 */
public class AnswersResultSoundRunnable implements Runnable {

    public final Answers owner;
    public AnswersResultSoundRunnable(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!Answers.isSoundOff(owner) && Answers.getSoundPool(owner) != null) {
            // Example: 50 passes and 49 fails, since the test is greater than 49.
            if (Answers.getCorrectPercent(owner) > 49) {
                Answers.getSoundPool(owner).play(Answers.getWinSoundId(owner), 1, 1, 0, 0, 1);
            } else {
                Answers.getSoundPool(owner).play(Answers.getDefeatSoundId(owner), 1, 1, 0, 0, 1);
            }
        }
    }
}
