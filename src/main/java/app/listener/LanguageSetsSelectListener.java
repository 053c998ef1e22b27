/*
 * Click handler for one row of a LanguageSets.SetListAdapter. It carries that row's position and,
 * on click, calls the LanguageSets static methods on the adapter's languageSets.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.LanguageSets;

public class LanguageSetsSelectListener implements View.OnClickListener {

    public final LanguageSets.SetListAdapter owner;
    public final int position;

    public LanguageSetsSelectListener(LanguageSets.SetListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // selectPhrase runs before playPhrase, and both use the same position.
        LanguageSets.selectPhrase(owner.languageSets, position);
        LanguageSets.playPhrase(owner.languageSets, position);
    }
}
