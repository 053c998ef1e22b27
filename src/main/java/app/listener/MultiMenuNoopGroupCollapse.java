/*
 * Group-collapse listener whose constructor and callback are both empty, so collapsing a menu
 * group does nothing extra.
 */
package app.listener;

import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlinguapro.MultiMenu;

public class MultiMenuNoopGroupCollapse implements ExpandableListView.OnGroupCollapseListener {
    public MultiMenuNoopGroupCollapse(MultiMenu menu) {
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

}
