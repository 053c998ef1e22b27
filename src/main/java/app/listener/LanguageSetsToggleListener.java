/*
 * Toggles the favourite state of one row of a LanguageSets.SetListAdapter. The favourite flags
 * list holds "0" or "1" per position. A click adds or removes the favourite, flips the flag and
 * refreshes the list.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.LanguageSets;

public class LanguageSetsToggleListener implements View.OnClickListener {

    public final LanguageSets.SetListAdapter owner;
    public final int position;

    public LanguageSetsToggleListener(LanguageSets.SetListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A flag other than "0" or "1" matches neither branch, so nothing changes for that row.
        if (LanguageSets.getFavoriteFlags(owner.languageSets).get(position).equals("0") == true) {
            // The phrase is added to or taken out of the favourites before its flag changes.
            LanguageSets.addFavorite(owner.languageSets, position);
            LanguageSets.getFavoriteFlags(owner.languageSets).set(position, "1");
        } else if (LanguageSets.getFavoriteFlags(owner.languageSets).get(position).equals("1") == true) {
            LanguageSets.removeFavorite(owner.languageSets, position);
            LanguageSets.getFavoriteFlags(owner.languageSets).set(position, "0");
        }
        // Runs in every case, so the rows redraw with the new flag state.
        owner.notifyDataSetChanged();
    }
}
