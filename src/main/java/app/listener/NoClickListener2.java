package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class NoClickListener2 implements View.OnClickListener {
    public final MultiQuiz quiz;

    public NoClickListener2(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        // The quiz carries on.
        MultiQuiz.getExitDialog(quiz).dismiss();
    }
}
