/*
 * Runnable that dismisses the grammar quiz's toast dialog only if that dialog exists and is
 * showing. With no dialog, or a hidden one, it does nothing.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;

public class DismissToastRunnable implements Runnable {
    public final XQuizGrammar quiz;

    public DismissToastRunnable(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        if (XQuizGrammar.getToastDialog(quiz) != null && XQuizGrammar.getToastDialog(quiz).isShowing()) {
            XQuizGrammar.getToastDialog(quiz).dismiss();
        }
    }
}
