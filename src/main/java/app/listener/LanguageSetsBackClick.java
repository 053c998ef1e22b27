/*
 * Click listener that sends a click to the LanguageSets owner's onBackPressed, so it behaves like
 * the system back key.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.LanguageSets;

public class LanguageSetsBackClick implements View.OnClickListener {
    public final LanguageSets owner;
    public LanguageSetsBackClick(LanguageSets owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onBackPressed();
    }
}
