/*
 * Button on the target quiz's instruction dialog. A tap only dismisses that dialog and leaves the
 * quiz's state as it was.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class InstructionDismissListener implements View.OnClickListener {
    public final TargetQuiz quiz;

    public InstructionDismissListener(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        TargetQuiz.getInstructionDialog(quiz).dismiss();
    }
}
