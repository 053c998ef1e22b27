/*
 * Yes button on the multi quiz's exit dialog. The dialog is dismissed first, then
 * callSuperBackPressed leaves the quiz, and the left-to-right slide is set for that exit.
 */
package app.listener;

import android.view.View;

import com.jalriria.learnjapaneselanguagepro.R;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class MultiQuizYesClickListener implements View.OnClickListener {
    public final MultiQuiz quiz;

    public MultiQuizYesClickListener(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        MultiQuiz.getExitDialog(quiz).dismiss();
        MultiQuiz.callSuperBackPressed(quiz);
        quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
