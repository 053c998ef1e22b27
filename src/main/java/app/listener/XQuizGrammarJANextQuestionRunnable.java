/*
 * Runnable that, when run, moves one XQuizGrammarJA on to its next question through
 * XQuizGrammarJA.nextQuestion.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarJA;

public class XQuizGrammarJANextQuestionRunnable implements Runnable {
    public final XQuizGrammarJA owner;
    public XQuizGrammarJANextQuestionRunnable(XQuizGrammarJA owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Restarting just moves on to the next question; no state is reset here.
        XQuizGrammarJA.nextQuestion(owner);
    }
}
