/*
 * Opens the phrase list for one set with the extras the menu would pass, then checks what a row
 * tap and the favourite toggle do. Rows are built fresh from the adapter each time, so every check
 * sees its current state. Favourites are checked both in the activity's flag list and in the
 * favourites database.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listener.FavoritesDb;

import com.jalriria.learnjapaneselanguagepro.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageSetsTest {

    /** The extras LanguageMenuChildClick gives the second section's free set. */
    private LanguageSets open() {
        Intent intent = new Intent().putExtra("SET_NAME", "Interests 1").putExtra("XML_FILE", "zint_1").putExtra("SET_NO", 2);
        return Robolectric.buildActivity(LanguageSets.class, intent).setup().get();
    }

    private View row(LanguageSets sets, int position) {
        ListView list = (ListView) sets.findViewById(R.id.listView1);
        // A null convertView makes the adapter inflate a new row, so no recycled view with old
        // state is read.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheSetsPhrasesAndATapSelectsAndPlaysOne() {
        LanguageSets sets = open();
        assertEquals(10, ((ListView) sets.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals("music", ((TextView) row(sets, 0).findViewById(R.id.tPhrase)).getText().toString());

        row(sets, 1).performClick();
        TextView answer = (TextView) row(sets, 1).findViewById(R.id.tAnswer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        // The answer holds the phrase on one line and its reading on the next.
        assertEquals("スポーツ\nsupootsu", answer.getText().toString());
        // Only the tapped row shows its answer; the others stay hidden.
        assertEquals(View.GONE, row(sets, 0).findViewById(R.id.tAnswer).getVisibility());
        assertTrue(shadowOf(sets.soundPool).wasResourcePlayed(R.raw.dw_sound2));
    }

    @Test
    public void theToggleFlipsThePhrasesFavouriteFlag() {
        LanguageSets sets = open();
        row(sets, 0).findViewById(R.id.bToggle).performClick();
        // Flags are the strings "1" and "0", indexed by row.
        assertEquals("1", LanguageSets.getFavoriteFlags(sets).get(0));
        assertEquals(1, favouriteCount(sets, "音楽"));

        // A second tap on the same toggle undoes the first, in both the flags and the database.
        row(sets, 0).findViewById(R.id.bToggle).performClick();
        assertEquals("0", LanguageSets.getFavoriteFlags(sets).get(0));
        assertEquals(0, favouriteCount(sets, "音楽"));
    }

    private int favouriteCount(LanguageSets sets, String text) {
        // Opens its own connection to the same database, reads every favourite, counts the ones
        // with matching text and closes the connection.
        FavoritesDb db = new FavoritesDb(sets);
        db.open();
        int count = 0;
        for (int i = 0; i < db.getFavorites().size(); i++) {
            if (text.equals(db.getFavorites().get(i).text)) {count++;}
        }
        db.db.close();
        return count;
    }
}
