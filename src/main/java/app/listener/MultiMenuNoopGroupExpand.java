/*
 * Group-expand listener whose constructor and callback are both empty, so expanding a menu group
 * does nothing extra.
 */
package app.listener;

import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlinguapro.MultiMenu;

public class MultiMenuNoopGroupExpand implements ExpandableListView.OnGroupExpandListener {
    public MultiMenuNoopGroupExpand(MultiMenu menu) {
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }
}
