/*
 * Menu button on the answers screen. It hands the current set number and 0 to navigateAfterQuiz,
 * which decides where to go.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;

public class MenuListener implements View.OnClickListener {

    public final Answers owner;
    public MenuListener(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Back to the menu the quiz came from, unless the rate dialog is due.
        Answers.navigateAfterQuiz(owner, Answers.getSetNo(owner), 0);
    }
}
