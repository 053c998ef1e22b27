/*
 * Runnable that switches the verb quiz to its sentence views. The views are made visible first,
 * and only then is a sentence loaded into them.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsSentenceStarter implements Runnable {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsSentenceStarter(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void run() {
        XQuizGrammarVerbs.showSentenceViews(verbs);
        XQuizGrammarVerbs.loadSentence(verbs);
    }
}
