/*
 * Button on the multi quiz's instruction dialog. A tap only dismisses that dialog and leaves the
 * quiz as it was.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class MultiQuizInstructionDismissListener implements View.OnClickListener {
    public final MultiQuiz quiz;

    public MultiQuizInstructionDismissListener(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        MultiQuiz.getInstructionDialog(quiz).dismiss();
    }
}
