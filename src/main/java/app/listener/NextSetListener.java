/*
 * Next set button on the answers screen. A locked set opens the buy dialog; any other set starts
 * the quiz activity named by the qc value on the next set and closes this screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;
import com.jalriria.learnjapaneselanguagepro.R;

public class NextSetListener implements View.OnClickListener {

    public final Answers owner;
    public NextSetListener(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Picture quiz sets from 20 on are locked for free users, except 20 to 23 for the listed
        // app languages, as in the picture quiz menu.
        String appLanguage = Answers.getAppLanguage(owner);
        int next = Answers.getNextIndex(owner);
        // For example, without premium, 21 with "ko" opens, while 21 with another language or 25
        // with any language goes to the buy dialog.
        if (!Answers.getPremiumFlag(owner).equals("yes") && next >= 20 && (next >= 24 || !(appLanguage.equals("chs") || appLanguage.equals("en") || appLanguage.equals("fr") || appLanguage.equals("de") || appLanguage.equals("it") || appLanguage.equals("ja") || appLanguage.equals("ko") || appLanguage.equals("es")))) {
            Answers.openBuyProDialog(owner);
            return;
        }
        // The class name is this package's name with the qc value appended directly, so that value
        // must supply the dot and the class name.
        Intent intent = new Intent().setClassName(owner, Answers.class.getPackage().getName() + Answers.getQcValue(owner));
        // The set index travels under the key taken from this screen, and the started quiz reads
        // it under that key.
        intent.putExtra(Answers.getSetNoKey(owner), next);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // Finishing removes the answers screen, so Back from the new quiz skips it.
        owner.finish();
    }
}
