/*
 * Runnable that asks XQuizGrammarJA for its next question, as a posted start or step.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarJA;

public class XQuizGrammarJAStartRunnable implements Runnable {
    public final XQuizGrammarJA owner;
    public XQuizGrammarJAStartRunnable(XQuizGrammarJA owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        XQuizGrammarJA.nextQuestion(owner);
    }
}
