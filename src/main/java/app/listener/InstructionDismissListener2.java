package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class InstructionDismissListener2 implements View.OnClickListener {
    public final MultiQuiz quiz;

    public InstructionDismissListener2(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        MultiQuiz.getInstructionDialog(quiz).dismiss();
    }
}
