/*
 * Plays WordGuess under Robolectric by tapping letters in its grid and checks the masked word, the
 * result dialog and the progress counters. The quiz type is stored under key_qt before each
 * launch. Set "1" spells the phonetic form and counts under sp_keypgw. Set "2" spells the script
 * and counts under sp_keypgw2. The number of words already finished decides which word comes next.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WordGuessTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    private WordGuess open(String set) {
        // The set is chosen only through key_qt; the intent carries no extras.
        prefs.edit().putString(ctx.getString(R.string.key_qt), set).commit();
        return Robolectric.buildActivity(WordGuess.class, new Intent(ctx, WordGuess.class)).setup().get();
    }

    private static String text(WordGuess w, int id) {
        return ((TextView) w.findViewById(id)).getText().toString();
    }

    /**
     * Clicks every grid position whose item equals the letter, not only the first match.
     */
    private static void tap(WordGuess w, String letter) {
        GridView grid = (GridView) w.findViewById(R.id.gridView);
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            if (grid.getAdapter().getItem(p).equals(letter)) {
                grid.performItemClick(null, p, p);
            }
        }
    }

    private static void spell(WordGuess w, String word) {
        // Spaces are dropped because the masked word already shows them. split("") yields single
        // UTF-16 units, which covers the kana used here.
        for (String letter : word.replace(" ", "").split("")) {
            tap(w, letter);
        }
    }

    private static void closeLatest() {
        // Closes a dialog by clicking the bOk button in the latest dialog's custom view.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).getView().findViewById(R.id.bOk).performClick();
    }

    @Test
    public void setOneSpellsThePhoneticWordLetterByLetterAndCountsIt() {
        WordGuess w = open("1");
        // The opening dialog has to be dismissed before play starts.
        closeLatest();
        assertFalse(WordGuess.getDialog(w).isShowing());
        assertEquals("Good morning", text(w, R.id.tClue));
        // There is one underscore per letter and the space is kept: "ohayou gozaimasu" gives 6
        // underscores, a space and 9 more.
        assertEquals("______ _________", text(w, R.id.tWord));

        // A letter that is not the next one changes nothing.
        tap(w, "h");
        assertEquals("______ _________", text(w, R.id.tWord));
        // "o" is the next letter, so it fills the first slot; "h" then fills the second, giving
        // "oh" followed by 4 underscores.
        tap(w, "o");
        tap(w, "h");
        assertEquals("oh____ _________", text(w, R.id.tWord));

        spell(w, "ayou gozaimasu");
        assertEquals("ohayou gozaimasu", text(w, R.id.tWord));
        assertTrue(WordGuess.getResultDialog(w).isShowing());
        closeLatest();
        // Dismissing the result dialog raises sp_keypgw from 0 to 1 and finishes the activity.
        assertEquals(1, prefs.getInt(ctx.getString(R.string.sp_keypgw), 0));
        assertTrue(w.isFinishing());
    }

    @Test
    public void setTwoSpellsTheScriptAndCountsUnderItsOwnKey() {
        // The count of finished words picks the next word.
        prefs.edit().putInt(ctx.getString(R.string.sp_keypgw2), 1).commit();
        // With a count of 1, set 2 starts on its second word, "Hello".
        WordGuess w = open("2");
        closeLatest();
        assertEquals("Hello", text(w, R.id.tClue));
        spell(w, "こんにちは");
        closeLatest();
        // Only sp_keypgw2 goes from 1 to 2; sp_keypgw stays at 0, showing that each set keeps its
        // own counter.
        assertEquals(2, prefs.getInt(ctx.getString(R.string.sp_keypgw2), 0));
        assertEquals(0, prefs.getInt(ctx.getString(R.string.sp_keypgw), 0));
    }
}
