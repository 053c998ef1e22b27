/*
 * Tests for the FlashCards activity, started with the extras for the "zint_1" set as set number 2.
 * They cover the card face before and after a flip, moving forward and back, and playing the
 * current card's sound. They also cover saving a card as a favourite that a new FavsView then
 * lists, and storing progress on back into the comma list kept under "SP_KEYFC". A final test
 * shows that a stored open count of 6 stops the buttons from acting.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jalriria.learnjapaneselanguagepro.R;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest {

    private SharedPreferences prefs() {
        // All tests share this one preferences file with the activities under test, so values put
        // here are what the screens read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /** The extras LanguageMenuChildClick gives the second section's free set. */
    private FlashCards open() {
        // SET_NO 2 is also the position in the SP_KEYFC list that the progress test expects to
        // change.
        Intent intent = new Intent().putExtra("SET_NAME", "Interests 1").putExtra("XML_FILE", "zint_1").putExtra("SET_NO", 2);
        return Robolectric.buildActivity(FlashCards.class, intent).setup().get();
    }

    private String card(FlashCards cards) {
        return ((TextView) cards.findViewById(R.id.tCard)).getText().toString();
    }

    @Test
    public void flipsMovesForwardAndBackAndPlaysACard() {
        FlashCards cards = open();
        assertEquals("music", card(cards));
        cards.findViewById(R.id.bFlipCard).performClick();
        // The flipped face shows the Japanese word, its kana and its romanisation, separated by
        // blank lines.
        assertEquals("音楽\n\nおんがく\n\nongaku", card(cards));
        cards.findViewById(R.id.bForward).performClick();
        assertEquals("sports", card(cards));
        cards.findViewById(R.id.bBack).performClick();
        assertEquals("music", card(cards));

        // Both samples are marked loaded so that Listen on the first card can play dw_sound1.
        shadowOf(cards.soundPool).notifyResourceLoaded(R.raw.dw_sound1, true);
        shadowOf(cards.soundPool).notifyResourceLoaded(R.raw.dw_sound2, true);
        cards.findViewById(R.id.bListen).performClick();
        assertTrue(shadowOf(cards.soundPool).wasResourcePlayed(R.raw.dw_sound1));
    }

    @Test
    public void aSavedCardShowsInTheFavouritesScreen() {
        FlashCards cards = open();
        cards.findViewById(R.id.bSave).performClick();
        assertTrue(cards.isFavorite);

        FavsView favs = Robolectric.buildActivity(FavsView.class).setup().get();
        assertEquals(1, ((ListView) favs.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void progressIsStoredOnBackUnderTheSetsIndex() {
        // The third entry, 50, is the earlier progress of set 2, the set this screen opens.
        prefs().edit().putString("SP_KEYFC", "0,0,50,0").commit();
        FlashCards cards = open();
        // After seven cards are each listened to and passed, the third entry reads 70 and the
        // others stay as they were.
        for (int i = 0; i < 7; i++) {
            cards.findViewById(R.id.bListen).performClick();
            cards.findViewById(R.id.bForward).performClick();
        }
        // Progress is written on back, so nothing is stored until this call.
        cards.onBackPressed();
        assertEquals("0,0,70,0", prefs().getString("SP_KEYFC", ""));
    }

    @Test
    public void afterSixOpensWithoutALicenceTheCardsDoNothing() {
        // With CHECK_COUNT2 at 6, Forward does nothing and the first card, "music", stays shown.
        prefs().edit().putInt("CHECK_COUNT2", 6).commit();
        FlashCards cards = open();
        cards.findViewById(R.id.bForward).performClick();
        assertEquals("music", card(cards));
    }
}
