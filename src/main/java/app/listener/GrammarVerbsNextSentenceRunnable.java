/*
 * Runnable with the same body as the choice variant: running it only calls nextQuestion on the
 * held verb quiz.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsNextSentenceRunnable implements Runnable {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsNextSentenceRunnable(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void run() {
        XQuizGrammarVerbs.nextQuestion(verbs);
    }
}
