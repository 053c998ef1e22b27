package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class TargetQuizDismissReset implements View.OnClickListener {
    public final TargetQuiz quiz;

    public TargetQuizDismissReset(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the reset, so the reset never runs while it shows.
        TargetQuiz.getDialog(quiz).dismiss();
        TargetQuiz.resetQuiz(quiz);
    }
}
