/*
 * Next click on the grammar answers screen. It goes through the screen's own onBackPressed, so any
 * back override there decides where it goes.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.XGrammarAnswers;

/**
 * Next on the answers screen: the quiz has already finished, so leaving returns to its menu.
 */
public class NextButtonListener implements View.OnClickListener {
    public final XGrammarAnswers answers;

    public NextButtonListener(XGrammarAnswers answers) {
        this.answers = answers;
    }

    @Override
    public void onClick(View v) {
        answers.onBackPressed();
    }
}
