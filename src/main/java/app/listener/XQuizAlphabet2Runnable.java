/*
 * Runnable that moves the XQuizAlphabet2 owner on to its next question, for posting or delaying.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabet2;

public class XQuizAlphabet2Runnable implements Runnable {
    public final XQuizAlphabet2 owner;
    public XQuizAlphabet2Runnable(XQuizAlphabet2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        XQuizAlphabet2.nextQuestion(owner);
    }
}
