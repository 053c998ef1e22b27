/*
 * Cancel button of the XQuizGrammar back dialog; it holds only the quiz and dismisses the dialog
 * getBackDialog returns.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;

public class CancelExitClickListener implements View.OnClickListener {
    public final XQuizGrammar quiz;

    public CancelExitClickListener(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes; the quiz keeps running.
        XQuizGrammar.getBackDialog(quiz).dismiss();
    }
}
