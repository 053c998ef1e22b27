/*
 * Runnable that, when run, moves one XQuizPhrase on through XQuizPhrase.nextQuestion.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizPhrase;

public class XQuizPhraseNextRunnable implements Runnable {
    public final XQuizPhrase owner;
    public XQuizPhraseNextRunnable(XQuizPhrase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        XQuizPhrase.nextQuestion(owner);
    }
}
