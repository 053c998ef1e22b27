/*
 * Runnable that plays XQuizGrammar's right or wrong sound. The choice between the two is fixed
 * when the runnable is built, so one instance is made per answer.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;

/**
 * Plays the right or wrong sound; posted only while game sounds are on.
 */
public class XQuizGrammarAnswerSoundRunnable implements Runnable {
    public final XQuizGrammar quiz;
    public final boolean correct;

    public XQuizGrammarAnswerSoundRunnable(XQuizGrammar quiz, boolean correct) {
        this.quiz = quiz;
        this.correct = correct;
    }

    @Override
    public void run() {
        // Until the sounds are loaded and the pool exists, a run plays nothing instead of failing.
        if (XQuizGrammar.isSoundsLoaded(quiz) && XQuizGrammar.getSoundPool(quiz) != null) {
            int sound = correct ? XQuizGrammar.getCorrectSound(quiz) : XQuizGrammar.getWrongSound(quiz);
            // Both channels at full volume (1, 1), priority 0, no loop (0) and normal playback
            // rate (1).
            XQuizGrammar.getSoundPool(quiz).play(sound, 1, 1, 0, 0, 1);
        }
    }
}
