/*
 * OK button of the picture quiz menu's buy popup. The listing is addressed by the running package
 * name, so each build opens its own store page.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.PicQuizMenu;

public class QuizBuyOkListener implements View.OnClickListener {
    public final PicQuizMenu menu;

    public QuizBuyOkListener(PicQuizMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Closes the popup and opens this app's store page, the market scheme first and the web
        // page when no app can open it.
        PicQuizMenu.getDialog(menu).dismiss();
        try {
            menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menu.getPackageName())));
        } catch (ActivityNotFoundException e) {
            menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + menu.getPackageName())));
        }
    }
}
