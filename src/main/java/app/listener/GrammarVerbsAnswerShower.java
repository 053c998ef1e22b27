/*
 * Runnable that calls show on the verbs quiz's answer dialog from getAnswerDialog, so that dialog
 * must already exist when this runs.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsAnswerShower implements Runnable {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsAnswerShower(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void run() {
        XQuizGrammarVerbs.getAnswerDialog(verbs).show();
    }
}
