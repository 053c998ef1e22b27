/*
 * Next button on the verb quiz's answer dialog. The dialog is dismissed before nextQuestion runs,
 * so it never stays over the new question.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

public class GrammarVerbsNextListener implements View.OnClickListener {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsNextListener(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onClick(View v) {
        XQuizGrammarVerbs.getAnswerDialog(verbs).dismiss();
        XQuizGrammarVerbs.nextQuestion(verbs);
    }
}
