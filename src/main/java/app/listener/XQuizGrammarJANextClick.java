/*
 * Answer-dialog button handler that dismisses the XQuizGrammarJA answer dialog and then moves on
 * to the next question.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarJA;

public class XQuizGrammarJANextClick implements View.OnClickListener {
    public final XQuizGrammarJA owner;
    public XQuizGrammarJANextClick(XQuizGrammarJA owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        XQuizGrammarJA.getAnswerDialog(owner).dismiss();
        XQuizGrammarJA.nextQuestion(owner);
    }
}
