/*
 * Runnable that, when run, passes its quiz to XQuizGrammar.showNextOrFinish, so a posted callback
 * can advance or end the quiz later.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;

public class DelayedNextRunnable implements Runnable {
    public final XQuizGrammar quiz;

    public DelayedNextRunnable(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        XQuizGrammar.showNextOrFinish(quiz);
    }
}
