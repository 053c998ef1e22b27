/*
 * Runnable that shows XQuizGrammar's answer dialog when run; it builds nothing itself, so the
 * dialog must exist before the runnable runs.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;

/**
 * Shows the answer dialog that checkAnswer built; its next button dismisses it.
 */
public class XQuizGrammarAnswerShower implements Runnable {
    public final XQuizGrammar quiz;

    public XQuizGrammarAnswerShower(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        XQuizGrammar.getAnswerDialog(quiz).show();
    }
}
