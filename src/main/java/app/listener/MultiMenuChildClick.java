package app.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlinguapro.MultiMenu;
import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;
import com.jalriria.learnjapaneselanguagepro.R;

import app.core.util.AppUtils;

public class MultiMenuChildClick implements ExpandableListView.OnChildClickListener {
    public final MultiMenu menu;

    public MultiMenuChildClick(MultiMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // index of the child counted across all groups
        int pos = 0;
        // Example: group sizes {4, 3}, group 1, child 2 gives pos 4 + 2 = 6.
        for (int i = 0; i < groupPosition + 1; i++) {
            if (i < groupPosition) {
                pos += MultiMenu.getGroupSizes(menu)[i];
            } else if (i == groupPosition)
                pos += childPosition;
        }
        // A child flagged "0" counts as locked only while the status flag is "no".
        if (MultiMenu.getChildFlags(menu).get(MultiMenu.getGroupKeys(menu)[groupPosition]).get(childPosition).equals("0") && MultiMenu.getStatusFlag(menu).equals("no"))
            MultiMenu.onLockedItem(menu);
        else {
            // && binds before ||, so either all three AppUtils checks pass, or fewer than six
            // checks have been made.
            if (!AppUtils.isRestricted() && AppUtils.isEligible(menu) && !AppUtils.isLimited(menu) || MultiMenu.getCheckCount(menu) < 6) {
                // The count goes up before it is saved, so the stored value includes this launch.
                MultiMenu.incrementCheckCount(menu);
                SharedPreferences.Editor editor = menu.prefs.edit();
                editor.putInt("LIST_POSITION5", groupPosition);
                editor.putInt("CHECK_COUNT3", MultiMenu.getCheckCount(menu));
                editor.commit();
                Intent outIntent = new Intent(menu, MultiQuiz.class);
                outIntent.putExtra(MultiMenu.getItemKey(menu), MultiMenu.getChildItems(menu).get(MultiMenu.getItemGroupKeys(menu)[groupPosition]).get(childPosition));
                // Mode 1 sends the main group names; any other mode sends the alternate names.
                if (MultiMenu.getMode(menu) == 1) {
                    outIntent.putExtra(MultiMenu.getGroupNameKey(menu), MultiMenu.getGroupNames(menu)[groupPosition]);
                } else {
                    outIntent.putExtra(MultiMenu.getGroupNameKey(menu), MultiMenu.getAltGroupNames(menu)[groupPosition]);
                }

                outIntent.putExtra(MultiMenu.getPositionKey(menu), pos);
                menu.startActivity(outIntent);
                menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            }
        }
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
