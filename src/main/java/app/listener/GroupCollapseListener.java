/*
 * Collapse callback for the language menu's expandable list. It holds the menu it was made for,
 * and its handler body is empty for every group position.
 */
package app.listener;

import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlinguapro.LanguageMenu;

/**
 * Collapsing a section does nothing more than the list itself does.
 */
public class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    public final LanguageMenu owner;
    public GroupCollapseListener(LanguageMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
