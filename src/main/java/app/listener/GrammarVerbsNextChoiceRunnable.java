/*
 * Runnable that calls nextQuestion on the held verb quiz each time it runs. It has no check of its
 * own.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsNextChoiceRunnable implements Runnable {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsNextChoiceRunnable(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void run() {
        XQuizGrammarVerbs.nextQuestion(verbs);
    }
}
