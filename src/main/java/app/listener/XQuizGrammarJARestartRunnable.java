package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarJA;

public class XQuizGrammarJARestartRunnable implements Runnable {
    public final XQuizGrammarJA owner;
    public XQuizGrammarJARestartRunnable(XQuizGrammarJA owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Restarting just moves on to the next question; no state is reset here.
        XQuizGrammarJA.nextQuestion(owner);
    }
}
