/*
 * Close button of the Answers buy dialog: it only dismisses the dialog and leaves the Answers
 * screen and its state as they are.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;

public class BuyProCloseListener implements View.OnClickListener {

    public final Answers owner;
    public BuyProCloseListener(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        Answers.getBuyProDialog(owner).dismiss();
    }
}
