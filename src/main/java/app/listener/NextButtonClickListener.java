/*
 * Next button on the multi quiz's answer dialog. The dialog is dismissed before nextQuestion, so
 * it never covers the new question.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class NextButtonClickListener implements View.OnClickListener {
    public final MultiQuiz quiz;

    public NextButtonClickListener(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        MultiQuiz.getAnswerDialog(quiz).dismiss();
        MultiQuiz.nextQuestion(quiz);
    }
}
