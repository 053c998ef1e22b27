package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammar;

/**
 * Shows the answer dialog that checkAnswer built; its next button dismisses it.
 */
public class DismissAnswerRunnable implements Runnable {
    public final XQuizGrammar quiz;

    public DismissAnswerRunnable(XQuizGrammar quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        XQuizGrammar.getAnswerDialog(quiz).show();
    }
}
