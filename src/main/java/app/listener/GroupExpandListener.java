/*
 * Expand callback for the language menu's expandable list. It holds the menu it was made for, and
 * its handler body is empty for every group position.
 */
package app.listener;

import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlinguapro.LanguageMenu;

/**
 * Expanding a section does nothing more than the list itself does.
 */
public class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final LanguageMenu owner;
    public GroupExpandListener(LanguageMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }
}
