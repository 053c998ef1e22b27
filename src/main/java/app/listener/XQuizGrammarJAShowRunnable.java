/*
 * Runnable that shows the XQuizGrammarJA owner's answer dialog, for deferred display.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarJA;

public class XQuizGrammarJAShowRunnable implements Runnable {
    public final XQuizGrammarJA owner;
    public XQuizGrammarJAShowRunnable(XQuizGrammarJA owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        XQuizGrammarJA.getAnswerDialog(owner).show();
    }
}
