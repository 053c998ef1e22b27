/*
 * Checks the phrase-book and flash-card section menu that MainActivity opens. The prefs helper
 * writes the target screen, the score key and the language that the menu reads on creation, then
 * each test opens the menu and taps a child row of the expandable list. Sets are numbered two per
 * section, so group g, child c starts set 2g + c. Some sets lead to a buy dialog instead of a
 * screen, and an open counter stops every set once six opens are reached.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.jalriria.learnjapaneselanguagepro.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageMenuTest {

    /** Prefs as MainActivity leaves them before it opens the menu. */
    private SharedPreferences prefs(String quizType, String progressKey, String language) {
        // This is the same file the activity reads; commit, unlike apply, writes the values before
        // open runs.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.edit().putString("KEY_QC", quizType).putString("KEY_QS", progressKey).putString("KEY_LANG", language).commit();
        return prefs;
    }

    private LanguageMenu open() {
        return Robolectric.buildActivity(LanguageMenu.class).setup().get();
    }

    /** Taps a child the way the list does once its group is open. */
    private void tapChild(LanguageMenu menu, int group, int child) {
        // A child has a flat position in the list only while its group is expanded, so the group
        // is opened first.
        menu.expandableList.expandGroup(group);
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        // performItemClick at that flat position runs the list's child-click listener, the same
        // path a real tap takes.
        menu.expandableList.performItemClick(null, menu.expandableList.getFlatListPosition(packed), 0);
    }

    @Test
    public void showsTheSectionsAndExpandsOne() {
        SharedPreferences prefs = prefs(".LanguageSets", "SP_KEYLS", "en");
        LanguageMenu menu = open();
        assertEquals("Phrase Book", ((TextView) menu.findViewById(R.id.tTitle)).getText().toString());
        // 20 sections with two sets each match the 40 stored flags checked below.
        assertEquals(20, menu.expandableList.getExpandableListAdapter().getGroupCount());
        assertEquals("Greetings", menu.expandableList.getExpandableListAdapter().getGroup(0));
        menu.expandableList.expandGroup(1);
        assertTrue(menu.expandableList.isGroupExpanded(1));
        assertEquals("Interests 1", menu.expandableList.getExpandableListAdapter().getChild(1, 0));
        // One stored flag per set, written back under the key that key_qs names.
        assertEquals(40, prefs.getString("SP_KEYLS", "").split(",").length);
    }

    @Test
    public void aLockedSetShowsTheBuyDialogInstead() {
        prefs(".FlashCards", "SP_KEYFC", "en");
        LanguageMenu menu = open();
        // Group 1, child 1 is set 3, which is locked here.
        tapChild(menu, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Its buy button closes it and opens this app's store page; nothing grants premium.
        dialog.findViewById(R.id.bOk).performClick();
        assertTrue(!dialog.isShowing());
        // The store page is addressed by this app's own package name.
        assertEquals("market://details?id=" + menu.getPackageName(), shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFreeSetOpensTheScreenThatKeyQcNames() {
        SharedPreferences prefs = prefs(".LanguageSets", "SP_KEYLS", "en");
        LanguageMenu menu = open();
        tapChild(menu, 1, 0);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(LanguageSets.class.getName(), intent.getComponent().getClassName());
        assertEquals("Interests 1", intent.getStringExtra("SET_NAME"));
        assertEquals("zint_1", intent.getStringExtra("XML_FILE"));
        // Group 1, child 0 is set 2·1 + 0 = 2.
        assertEquals(2, intent.getIntExtra("SET_NO", -1));
        // Starting a set raises CHECK_COUNT2 from 0 to 1, and LIST_POSITION1 keeps the tapped
        // group, 1.
        assertEquals(1, prefs.getInt("CHECK_COUNT2", 0));
        assertEquals(1, prefs.getInt("LIST_POSITION1", 0));

        // Flash cards, for a language of the second data files.
        prefs(".FlashCards", "SP_KEYFC", "de");
        // With "de" the "_2" data files are read.
        menu = open();
        tapChild(menu, 2, 0);
        intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(FlashCards.class.getName(), intent.getComponent().getClassName());
        assertEquals("znum_2", intent.getStringExtra("XML_FILE"));
        // Group 2, child 0 is set 2·2 + 0 = 4.
        assertEquals(4, intent.getIntExtra("SET_NO", -1));
    }

    @Test
    public void theLicenceGateClosesAfterSixOpens() {
        SharedPreferences prefs = prefs(".FlashCards", "SP_KEYFC", "en");
        // Starting at 5, the next open is the sixth, which still goes through.
        prefs.edit().putInt("CHECK_COUNT2", 5).commit();
        LanguageMenu menu = open();
        tapChild(menu, 0, 0);
        assertEquals(FlashCards.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, prefs.getInt("CHECK_COUNT2", 0));

        menu = open();
        tapChild(menu, 0, 0);
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Once the count is 6, taps start nothing and the count stays at 6.
        assertEquals(6, prefs.getInt("CHECK_COUNT2", 0));
    }
}
