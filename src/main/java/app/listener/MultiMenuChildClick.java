/*
 * Handles a tap on a set in the expandable menu. For non-premium users a locked set opens the
 * buy-pro dialog. Any other set starts MultiQuiz with the set's name, XML file and overall index,
 * but only if the access checks pass or the stored check count is below six.
 */
package app.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlinguapro.MultiMenu;
import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;
import com.jalriria.learnjapaneselanguagepro.R;

import app.util.AppUtils;

public class MultiMenuChildClick implements ExpandableListView.OnChildClickListener {
    public final MultiMenu menu;

    public MultiMenuChildClick(MultiMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // index of the child counted across all groups
        int pos = 0;
        // Adds the lengths of all earlier groups and then the child position. For example, lengths
        // {5, 8, 3} with group 2 and child 1 give 5 + 8 + 1 = 14.
        for (int i = 0; i < groupPosition + 1; i++) {
            if (i < groupPosition) {
                pos += MultiMenu.getSetLengths(menu)[i];
            } else if (i == groupPosition)
                pos += childPosition;
        }
        // A link key of "0" marks a locked set, and it blocks the quiz only while premium is "no".
        // The key is found by the displayed set name.
        if (MultiMenu.getLinkKeysByGroup(menu).get(MultiMenu.getSetNames(menu)[groupPosition]).get(childPosition).equals("0") && MultiMenu.getPremium(menu).equals("no"))
            MultiMenu.showBuyProDialog(menu);
        else {
            // && binds tighter than ||, so the quiz opens when the three access checks all pass,
            // or whenever fewer than six checks have been counted.
            if (!AppUtils.isBlocked() && AppUtils.isVerified(menu) && !AppUtils.isLimited(menu) || MultiMenu.getCheckCount(menu) < 6) {
                MultiMenu.incrementCheckCount(menu);
                // The count is increased before it is saved, so CHECK_COUNT3 includes this launch.
                // commit writes synchronously, before the activity starts.
                SharedPreferences.Editor editor = menu.prefs.edit();
                editor.putInt("LIST_POSITION5", groupPosition);
                editor.putInt("CHECK_COUNT3", MultiMenu.getCheckCount(menu));
                editor.commit();
                Intent outIntent = new Intent(menu, MultiQuiz.class);
                // Unlike the lock check, the set name extra is looked up by the group's default
                // set name.
                outIntent.putExtra(MultiMenu.getSetNameKey(menu), MultiMenu.getEnglishNamesByKey(menu).get(MultiMenu.getDefaultSetNames(menu)[groupPosition]).get(childPosition));
                // Language index 1 takes the XML file name from the first icon-name array; any
                // other index uses the second array.
                if (MultiMenu.getLangIndex(menu) == 1) {
                    outIntent.putExtra(MultiMenu.getXmlFileKey(menu), MultiMenu.getIconNames1(menu)[groupPosition]);
                } else {
                    outIntent.putExtra(MultiMenu.getXmlFileKey(menu), MultiMenu.getIconNames2(menu)[groupPosition]);
                }

                outIntent.putExtra(MultiMenu.getSetNoKey(menu), pos);
                menu.startActivity(outIntent);
                menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            }
        }
        // Returns false in every branch, so the click is reported as not consumed.
        return false;
    }
}
