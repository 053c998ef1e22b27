/*
 * Next button of TargetQuiz's answer dialog; TargetQuiz.nextQuestionOrFinish decides whether
 * another question shows or the quiz ends.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;

public class TargetQuizAnswerNextClick implements View.OnClickListener {
    public final TargetQuiz quiz;

    public TargetQuizAnswerNextClick(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        // The answer dialog closes before the next question (or the end) shows.
        TargetQuiz.getAnswerViewDialog(quiz).dismiss();
        TargetQuiz.nextQuestionOrFinish(quiz);
    }
}
