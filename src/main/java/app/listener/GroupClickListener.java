/*
 * Group click listener for the multi menu's expandable list. It gives the same answer for every
 * group position and id and adds no behaviour of its own.
 */
package app.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlinguapro.MultiMenu;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final MultiMenu menu;

    public GroupClickListener(MultiMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Not consumed, so the list expands or collapses the group itself.
        return false;
    }
}
