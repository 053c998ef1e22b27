/*
 * Result-dialog button handler that dismisses the XQuizAlphabet2 result dialog first and then
 * restarts the quiz.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabet2;

public class XQuizAlphabet2NextClick implements View.OnClickListener {
    public final XQuizAlphabet2 owner;
    public XQuizAlphabet2NextClick(XQuizAlphabet2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        XQuizAlphabet2.getResultDialog(owner).dismiss();
        XQuizAlphabet2.restartQuiz(owner);
    }
}
