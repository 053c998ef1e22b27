/*
 * No button on the multi quiz's exit dialog. Only the dialog is dismissed; the quiz state and
 * current question stay as they were.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class MultiQuizNoClickListener implements View.OnClickListener {
    public final MultiQuiz quiz;

    public MultiQuizNoClickListener(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        // The quiz carries on.
        MultiQuiz.getExitDialog(quiz).dismiss();
    }
}
