/*
 * Applies a drag-and-drop answer on TargetQuiz. It adds to the score, sets the smiling or sad
 * bunny on the answer image, and refreshes the score bar. It then plays the result sound and shows
 * the answer dialog, either at once or after a delay.
 */
package app.listener;

import android.os.Handler;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;
import com.jalriria.learnjapaneselanguagepro.R;

public class DragDropDelayRunnable implements Runnable {
    public final TargetQuiz quiz;
    public final boolean answerCorrect;

    public DragDropDelayRunnable(TargetQuiz quiz, boolean answerCorrect) {
        this.quiz = quiz;
        this.answerCorrect = answerCorrect;
    }

    @Override
    public void run() {
        // Ten points a right drop; the bunny smiles or frowns on the answer mark.
        if (answerCorrect) {
            // Example: a score of 30 becomes 40 on a correct drop, and a wrong drop leaves it
            // unchanged.
            TargetQuiz.setCorrectScore(quiz, TargetQuiz.getCorrectScore(quiz) + 10);
        }
        // setAnswerImageRes returns the drawable id used on the next line.
        int imageRes = TargetQuiz.setAnswerImageRes(quiz, answerCorrect ? R.drawable.i_bunnysml : R.drawable.i_bunnysad);
        TargetQuiz.getAnswerImage(quiz).setBackgroundResource(imageRes);
        TargetQuiz.getAnswerImage(quiz).setVisibility(View.VISIBLE);
        TargetQuiz.refreshScoreBar(quiz);
        TargetQuiz.playResultSound(quiz, answerCorrect);
        if (!TargetQuiz.getAnswersOff(quiz)) {
            TargetQuiz.showAnswerDialog(quiz);
        } else {
            // When getAnswersOff is true, an AnswerDialogRunnable is posted after
            // getAnswerViewDelay milliseconds on the looper of the thread running this.
            new Handler().postDelayed(new AnswerDialogRunnable(quiz), TargetQuiz.getAnswerViewDelay(quiz));
        }
    }
}
