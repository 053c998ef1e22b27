/*
 * Group click listener for the language menu's expandable list. It gives the same answer for every
 * section.
 */
package app.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlinguapro.LanguageMenu;

/**
 * A section tap is left to the list, which expands or collapses it.
 */
public class LanguageMenuGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final LanguageMenu owner;
    public LanguageMenuGroupClickListener(LanguageMenu owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // False means the click is not consumed; returning true would stop sections from opening.
        return false;
    }
}
