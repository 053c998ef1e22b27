/*
 * Tests the script chart screen XMenuAlphabet for hiragana, katakana and kanji, launched as the
 * home screen does it: the type is in key_qt and the intent has no extras. Tapping a free cell
 * opens an XMenuAlphabetLetterDialog that shows the letter and its reading and plays a sound
 * through the menu's soundPool. Tapping a locked cell opens a different dialog with an OK button.
 * Blank cells open nothing, and a stored premium flag unlocks every cell. The info, quiz and back
 * controls are checked last.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AdapterView;
import android.widget.TextView;

import app.listener.XMenuAlphabetLetterDialog;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class XMenuAlphabetTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // English is stored before every test, because the expected titles, readings and meanings
        // are English.
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "en").commit();
    }

    // As MainActivity.openAlphabet starts it: key_qt stored, no extras.
    private XMenuAlphabet open(String type) {
        prefs.edit().putString(ctx.getString(R.string.key_qt), type).commit();
        return Robolectric.buildActivity(XMenuAlphabet.class, new Intent(ctx, XMenuAlphabet.class)).setup().get();
    }

    private static void tap(AdapterView<?> list, int position) {
        // An inflated view for the position is passed as the clicked view, in case the listener
        // reads it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    // Opens the letter at position, checks it is shown large with its reading and that the
    // dialog's button plays its sound.
    private static void opensAndPlays(XMenuAlphabet menu, AdapterView<?> chart, int position,
            String letter, String reading, int sound) {
        tap(chart, position);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The free-cell case must produce the letter dialog class itself, not just any dialog.
        assertTrue(d instanceof XMenuAlphabetLetterDialog && d.isShowing());
        assertEquals(letter, text(d, R.id.tLetter));
        assertEquals(reading, text(d, R.id.tReading));
        d.findViewById(R.id.bSound).performClick();
        // The shadow of the menu's soundPool records every resource it played, so this checks the
        // sound chosen for this letter.
        assertTrue(shadowOf(menu.soundPool).wasResourcePlayed(sound));
        d.findViewById(R.id.bExit).performClick();
        assertFalse(d.isShowing());
    }

    /**
     * A locked cell shows a dialog that is not the letter dialog and has an OK button; it is
     * closed through bExit.
     */
    private static void lockedShowsBuyDialog(AdapterView<?> chart, int position) {
        tap(chart, position);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(d instanceof XMenuAlphabetLetterDialog);
        assertNotNull(d.findViewById(R.id.bOk));
        d.findViewById(R.id.bExit).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void hiraganaChartShowsLettersOpensOneAndLocksLaterCells() {
        XMenuAlphabet menu = open("hiragana");
        assertEquals("Hiragana ひらがな", ((TextView) menu.findViewById(R.id.tTitle)).getText().toString());
        // Each chart item is the letter and its reading joined by a newline.
        assertEquals("あ\na", menu.gLetters.getAdapter().getItem(0));
        assertEquals("ぽ\npo", menu.gLetters.getAdapter().getItem(75));
        opensAndPlays(menu, menu.gLetters, 5, "か", "ka", R.raw.letter_c);
        // Position 42 is past the free part of the hiragana chart.
        lockedShowsBuyDialog(menu.gLetters, 42);
    }

    @Test
    public void katakanaChartShowsLettersOpensOneAndLocksLaterCells() {
        XMenuAlphabet menu = open("katakana");
        assertEquals("ア\na", menu.gLetters.getAdapter().getItem(0));
        // Katakana position 41 is リ and plays letter_a, while position 70 is locked.
        opensAndPlays(menu, menu.gLetters, 41, "リ", "ri", R.raw.letter_a);
        lockedShowsBuyDialog(menu.gLetters, 70);
    }

    @Test
    public void kanjiChartShowsSetsAndTheirKanjiOpensOneAndLocksLaterSets() {
        XMenuAlphabet menu = open("kanji");
        // The kanji screen lists 14 sets, and its grid starts on the first set.
        assertEquals(14, menu.lvSets.getAdapter().getCount());
        assertEquals("一\nichi", menu.gKanji.getAdapter().getItem(0));
        // Tapping a set replaces the grid's items, so position 0 now holds 日.
        tap(menu.lvSets, 2);
        assertEquals("日\nhi", menu.gKanji.getAdapter().getItem(0));
        // Kanji items add the meaning on a second line of the reading text.
        opensAndPlays(menu, menu.gKanji, 3, "水", "mizu\nwater", R.raw.letter_b);
        lockedShowsBuyDialog(menu.lvSets, 13);
        // Tapping a locked set shows the buy dialog and leaves the grid on set 2.
        assertEquals("日\nhi", menu.gKanji.getAdapter().getItem(0));
    }

    @Test
    public void blankCellsDoNothingAndPremiumOpensLockedCells() {
        XMenuAlphabet menu = open("hiragana");
        // Position 26 is a blank cell; the null result relies on Robolectric clearing its dialog
        // record between tests.
        tap(menu.gLetters, 26);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // The premium flag is stored and the screen is rebuilt, so the flag is read when the
        // screen is created; after that, locked position 42 opens the letter dialog.
        prefs.edit().putString(ctx.getString(R.string.i_premium), "yes").commit();
        menu = open("hiragana");
        tap(menu.gLetters, 42);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof XMenuAlphabetLetterDialog);
    }

    @Test
    public void infoOpensAndCloses_quizButtonOpensTheQuizMenu_backLeaves() {
        XMenuAlphabet menu = open("kanji");
        menu.findViewById(R.id.bInfo).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The info button shows the very dialog the static getter returns.
        assertSame(XMenuAlphabet.getInfoDialog(menu), info);
        assertTrue(text(info, R.id.tDialog).startsWith("Kanji"));
        info.findViewById(R.id.bExit).performClick();
        assertFalse(info.isShowing());

        menu.findViewById(R.id.bQuiz).performClick();
        // The quiz button starts XMenuQuizAlphabet, and the back icon finishes the chart.
        assertEquals(XMenuQuizAlphabet.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.iGoBack).performClick();
        assertTrue(menu.isFinishing());
    }
}
