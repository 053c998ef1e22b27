/*
 * Posted runnable that closes MultiQuiz's toast dialog if it is still showing, so a dialog already
 * closed is left alone.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;

public class ToastDismissRunnable implements Runnable {
    public final MultiQuiz quiz;

    public ToastDismissRunnable(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        if (MultiQuiz.getToastDialog(quiz).isShowing()) {
            MultiQuiz.getToastDialog(quiz).dismiss();
        }
    }
}
