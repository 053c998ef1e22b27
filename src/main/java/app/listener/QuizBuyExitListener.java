/*
 * Exit button of the picture quiz menu's buy popup. It only dismisses the popup, so the menu stays
 * as it was.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.PicQuizMenu;

public class QuizBuyExitListener implements View.OnClickListener {
    public final PicQuizMenu menu;

    public QuizBuyExitListener(PicQuizMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        PicQuizMenu.getDialog(menu).dismiss();
    }
}
