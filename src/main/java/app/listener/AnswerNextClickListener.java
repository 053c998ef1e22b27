/*
 * Next button of an XQuizGrammar answer dialog: it dismisses the dialog first, then asks the quiz
 * for its next question or its finish.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;

public class AnswerNextClickListener implements View.OnClickListener {
    public final XQuizGrammar quiz;

    public AnswerNextClickListener(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        XQuizGrammar.getAnswerDialog(quiz).dismiss();
        XQuizGrammar.showNextOrFinish(quiz);
    }
}
