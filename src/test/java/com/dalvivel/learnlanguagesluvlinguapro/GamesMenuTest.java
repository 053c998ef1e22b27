/*
 * Tests for GamesMenu, whose grid positions each start a game screen. Before starting it, a tap
 * writes into "prefs_string" what that game reads: the quiz class under key_qc, the set under
 * key_qt, the progress key under key_qs and the item's title under i_title. The first test's table
 * maps all fifteen positions to those values. Preferences are cleared before each tap, so a key a
 * position does not write reads back as null. The second test covers the word-guess limit for free
 * users, with one counter per set, and the buy dialog's two buttons.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GamesMenuTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // Sets the language to "en", the key used to look up each item's title in gsMenuItems.
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "en").commit();
    }

    private GamesMenu open() {
        return Robolectric.buildActivity(GamesMenu.class, new Intent(ctx, GamesMenu.class)).setup().get();
    }

    private static String tap(GamesMenu m, int p) {
        ((GridView) m.findViewById(R.id.gridView)).performItemClick(null, p, p);
        Intent next = shadowOf(m).getNextStartedActivity();
        // Strips the package name so results compare as short names like ".WordGuess"; returns
        // null when the tap started no activity.
        return next == null ? null : next.getComponent().getClassName().replace(GamesMenu.class.getPackage().getName(), "");
    }

    private String pref(int key) {
        return prefs.getString(ctx.getString(key), null);
    }

    @Test
    public void everyPositionOpensItsGameWithThePrefsItReads() {
        // The Japanese column: position, screen, quiz type, set, progress key.
        String[][] games = {
            {"0", ".PicQuizMenu", ".TargetQuiz", "1", "sp_keydq1"},
            {"1", ".PicQuizMenu", ".MemoryGame", "1", "sp_keymtq1"},
            {"2", ".WordGuess", null, "1", null},
            {"3", ".WordGuess", null, "2", null},
            {"4", ".PicQuizMenu", ".WriteQuiz", "2", "sp_keywq2"},
            {"5", ".BatWIntro", null, null, null},
            {"6", ".PicQuizMenu", ".PicQuiz", "1", "sp_keypq1"},
            {"7", ".PicQuizMenu", ".PicQuiz", "2", "sp_keypq2"},
            {"8", ".MultiMenu", ".MultiQuiz", "3", "sp_keylq"},
            {"9", ".MultiMenu", ".MultiQuiz", "1", "sp_keymq1"},
            {"10", ".PicQuizMenu", ".PicQuiz", "3", "sp_keypq3"},
            {"11", ".PicQuizMenu", ".PicQuiz", "4", "sp_keypq4"},
            {"12", ".MultiMenu", ".MultiQuiz", "4", "sp_keylq2"},
            {"13", ".MultiMenu", ".MultiQuiz", "2", "sp_keymq2"},
            {"14", ".MultiMenu", ".MultiQuiz", "5", "sp_keywq"},
        };
        GamesMenu m = open();
        assertEquals(games.length, ((GridView) m.findViewById(R.id.gridView)).getAdapter().getCount());
        for (String[] g : games) {
            int p = Integer.parseInt(g[0]);
            // Clearing also removes the language, so it is written again; without the clear, keys
            // from the previous tap would still be there.
            prefs.edit().clear().putString(ctx.getString(R.string.sp_keylang), "en").commit();
            // The position string is the assertion message, so a failure names the grid position.
            assertEquals(g[0], g[1], tap(m, p));
            assertEquals(g[0], g[2], pref(R.string.key_qc));
            assertEquals(g[0], g[3], pref(R.string.key_qt));
            if (g[4] != null) {
                // The progress key is stored as the upper-case form of the listed name, for
                // example "SP_KEYDQ1".
                assertEquals(g[4].toUpperCase(), pref(R.string.key_qs));
                assertEquals(m.gsMenuItems.get(p).get("en"), pref(R.string.i_title));
            }
        }
    }

    @Test
    public void pastTheWordLimitAFreeUserGetsTheBuyDialog() {
        // The gate opens at the limit and closes one word past it, each set on its own count.
        prefs.edit().putInt(ctx.getString(R.string.sp_keypgw), 20).putInt(ctx.getString(R.string.sp_keypgw2), 21).commit();
        GamesMenu m = open();
        assertEquals(".WordGuess", tap(m, 2));
        assertNull(tap(m, 3));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        shadowOf(d).getView().findViewById(R.id.bExit).performClick();
        assertFalse(d.isShowing());

        // Raising set 1's counter to 21 now blocks position 2 as well.
        prefs.edit().putInt(ctx.getString(R.string.sp_keypgw), 21).commit();
        m = open();
        assertNull(tap(m, 2));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.bOk).performClick();
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with the app's own package id.
        assertTrue(store.getDataString().endsWith("id=" + ctx.getPackageName()));

        // With premium, the counters are no longer checked and the game opens.
        prefs.edit().putString(ctx.getString(R.string.i_premium), "yes").commit();
        assertEquals(".WordGuess", tap(open(), 2));
    }
}
