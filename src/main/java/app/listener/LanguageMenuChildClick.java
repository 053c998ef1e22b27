/*
 * Child-click handler for the language menu's expandable list. It turns the group and child
 * positions into an overall set number, then either opens the pro dialog for a locked child or
 * starts the quiz activity for that set. Before launching, it saves the group position and the
 * check count to the owner's preferences. All lookups go through maps and arrays held on the
 * LanguageMenu owner.
 */
package app.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlinguapro.FlashCards;
import com.dalvivel.learnlanguagesluvlinguapro.LanguageMenu;
import com.dalvivel.learnlanguagesluvlinguapro.LanguageSets;
import com.jalriria.learnjapaneselanguagepro.R;

import app.util.AppUtils;

public class LanguageMenuChildClick implements ExpandableListView.OnChildClickListener {
    public final LanguageMenu owner;
    public LanguageMenuChildClick(LanguageMenu owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {
        // Overall set number: sizes of all earlier groups plus the position inside this group
        int sectionNo = 0;
        // Example: group lengths 10 and 8, group 2, child 3 gives 10 + 8 + 3 = 21.
        for (int i = 0; i < (groupPosition + 1); i++) {
            if (i < groupPosition) {
                sectionNo = sectionNo + LanguageMenu.getLengths(owner)[i];
            } else if (i == groupPosition) {
                sectionNo = sectionNo + childPosition;
                break;
            }
        }
        // A child whose lk flag is "0" is locked while premium status is "no", so the pro dialog
        // opens instead.
        if (LanguageMenu.getStandardMap(owner).get(LanguageMenu.getSetPNames(owner)[groupPosition]).get(childPosition).equals("0") && LanguageMenu.getPremiumStatus(owner).equals("no")) {
            LanguageMenu.showProDialog(owner);
        } else if (((!AppUtils.isBlocked() && AppUtils.isVerified(owner)) && !AppUtils.isLimited(owner)) || (LanguageMenu.getCheckCount(owner) < 6)) {

            // Reached when the app is unblocked, verified and not limited, or while the check
            // count is below 6. The advanced count is saved here, so it carries across launches.
            LanguageMenu.nextCheckCount(this.owner);
            SharedPreferences.Editor editor = owner.prefs.edit();
            editor.putInt("LIST_POSITION1", groupPosition);
            editor.putInt("CHECK_COUNT2", LanguageMenu.getCheckCount(owner));
            // commit writes synchronously, so the values are stored before the next activity
            // starts.
            editor.commit();
            Intent intent;
            // The quiz type key decides whether the set opens in LanguageSets or in FlashCards.
            if (LanguageMenu.getQuizTypeKey(owner).equals(".LanguageSets")) {
                intent = new Intent(owner, LanguageSets.class);
            } else {
                intent = new Intent(owner, FlashCards.class);
            }
            intent.putExtra(owner.getString(R.string.intent_key_set_name), LanguageMenu.getSectionKeyMap(owner).get(LanguageMenu.getSnNames(owner)[groupPosition]).get(childPosition));
            // A language code index of 1 takes the group's id from the first set-id array; any
            // other value uses the second.
            intent.putExtra("XML_FILE", (LanguageMenu.getLangCodeIndex(owner) == 1) ? LanguageMenu.getSetIdsFirst(owner)[groupPosition] : LanguageMenu.getSetIdsSecond(owner)[groupPosition]);
            intent.putExtra(owner.getString(R.string.intent_key_set_no), sectionNo);
            owner.startActivity(intent);
            owner.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }
        // Returning false reports the click as not consumed, so the list's default child-click
        // handling still runs.
        return false;
    }
}
