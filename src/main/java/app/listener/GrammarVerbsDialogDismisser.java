/*
 * Runnable that closes the toast dialog of its XQuizGrammarVerbs only when one exists and is
 * showing. If the dialog is missing or already closed, running it does nothing.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsDialogDismisser implements Runnable{
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsDialogDismisser(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void run() {
        if (XQuizGrammarVerbs.getToastDialog(verbs) != null) {
            if (XQuizGrammarVerbs.getToastDialog(verbs).isShowing()) {
                XQuizGrammarVerbs.getToastDialog(verbs).dismiss();
            }
        }
    }
}
