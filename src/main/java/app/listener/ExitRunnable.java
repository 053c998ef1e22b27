/*
 * Builds and shows the grammar quiz's final result dialog from the d_answer layout. The percent
 * picks the bunny image and the sound, and the prize drawable is loaded by the name getResultText
 * returns. The text and button are sized, then a non-cancelable, transparent dialog is shown whose
 * button gets a ResultExitClickListener.
 */
package app.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ResourceHelper;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;
import com.jalriria.learnjapaneselanguagepro.R;

/**
 * Result dialog at the end of the grammar quiz: the prize for the percent and the percent; its
 * button leaves the quiz.
 */
public class ExitRunnable implements Runnable {
    public final XQuizGrammar quiz;

    public ExitRunnable(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        View row = quiz.getLayoutInflater().inflate(R.layout.d_answer, null);
        ImageView bunnyView = row.findViewById(R.id.iBunny);
        ImageView prizeView = row.findViewById(R.id.iPic);
        TextView percentView = row.findViewById(R.id.tAnswer);
        ImageView nextButton = row.findViewById(R.id.bNext);

        int percent = XQuizGrammar.getPercent(quiz);
        // Fifty or more counts as a win: 50 shows the smiling bunny and plays the win sound, while
        // 49 shows the sad bunny and the defeat sound.
        boolean won = percent > 49;
        bunnyView.setImageResource(won ? R.drawable.i_bunnysml : R.drawable.i_bunnysad);
        ResourceHelper.setBackgroundByName(quiz, quiz.getResources(), XQuizGrammar.getResultText(quiz), "drawable", prizeView);
        // The size is 42 on a large layout and 30 otherwise, in the scaled-pixel unit that
        // setTextSize(float) uses.
        percentView.setTextSize(XQuizGrammar.isLargeLayout(quiz) ? 42.0f : 30.0f);
        percentView.setText(percent + "%");
        nextButton.getLayoutParams().height = XQuizGrammar.getDialogIconSize(quiz);
        nextButton.getLayoutParams().width = XQuizGrammar.getDialogIconSize(quiz);

        // The dialog passes through setExitDialog, whose return value is the dialog set up here.
        AlertDialog dialog = XQuizGrammar.setExitDialog(quiz, ResourceHelper.createDialog(quiz));
        dialog.setCancelable(false);
        dialog.setView(row);
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        nextButton.setOnClickListener(new ResultExitClickListener(quiz));

        // isSoundOff is true when game sounds are off.
        if (!XQuizGrammar.isSoundOff(quiz) && XQuizGrammar.isSoundsLoaded(quiz) && XQuizGrammar.getSoundPool(quiz) != null) {
            // play gets full volume on both channels, priority 0, no loop and normal rate.
            int sound = won ? XQuizGrammar.getWinSound(quiz) : XQuizGrammar.getDefeatSound(quiz);
            XQuizGrammar.getSoundPool(quiz).play(sound, 1, 1, 0, 0, 1);
        }
    }
}
