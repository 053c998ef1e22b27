/*
 * Checks the multi quiz menu with the prefs that GamesMenu writes before opening it: target screen
 * .MultiQuiz, quiz type "2", the score key and a title with a line break. Sets are listed per
 * section in an expandable list. Tapping a child starts MultiQuiz with the set's name, data file
 * and number, or shows a buy dialog for a locked set unless the premium flag is "yes". The stored
 * score list starts with three entries, and the menu pads it to one per set. CHECK_COUNT3 counts
 * starts, and sets stop opening after six.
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
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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
public class MultiMenuTest {
    private Context ctx;
    private SharedPreferences prefs;
    /**
     * Name of the prefs key that holds the comma list of scores; it is read from resources so it
     * matches the menu's key.
     */
    private String scoreKey;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // As GamesMenu.launchMultiQuiz leaves it before opening the menu.
        scoreKey = ctx.getString(R.string.sp_keymq2);
        // The three stored scores belong to sets 0, 1 and 2; the menu reads them by set number.
        prefs.edit().putString(ctx.getString(R.string.key_qc), ".MultiQuiz").putString(ctx.getString(R.string.key_qt), "2")
                .putString(ctx.getString(R.string.key_qs), scoreKey).putString(ctx.getString(R.string.i_title), "Word\nQuiz")
                .putString(scoreKey, "40,0,100").commit();
    }

    private MultiMenu open() {
        return Robolectric.buildActivity(MultiMenu.class, new Intent(ctx, MultiMenu.class)).setup().get();
    }

    /** Taps a set as the user does: the group opens, then the child row is clicked. */
    private static void tap(MultiMenu m, int group, int child) {
        ExpandableListView list = m.expandableList;
        list.expandGroup(group);
        // The group must be expanded for the child to have a flat position; the click then runs
        // the child-click listener.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSectionsAndSetsWithTheirScores() {
        MultiMenu m = open();
        // The line break in the stored title is shown as a space.
        assertEquals("Word Quiz", ((TextView) m.findViewById(R.id.tTitle)).getText().toString());
        ExpandableListAdapter adapter = m.expandableList.getExpandableListAdapter();
        // One section per entry of the English section array.
        assertEquals(ctx.getResources().getStringArray(R.array.setp_en).length, adapter.getGroupCount());
        assertEquals("Greetings 1", adapter.getChild(0, 0));
        View row = adapter.getChildView(1, 0, false, null, m.expandableList);
        // Group 1, child 0 is set 2, so it shows the third stored score, 100 of "40,0,100".
        assertEquals("100%", text(row, R.id.tScore));
        // The stored list is padded to one entry per set.
        assertEquals(m.bookList.size(), prefs.getString(scoreKey, "").split(",").length);
    }

    @Test
    public void opensTheTappedSetWithItsFileAndNumber() {
        MultiMenu m = open();
        tap(m, 1, 0);
        Intent quiz = shadowOf(m).getNextStartedActivity();
        assertEquals(MultiQuiz.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Interests 1", quiz.getStringExtra(ctx.getString(R.string.intent_key_set_name)));
        assertEquals("zint_1", quiz.getStringExtra(ctx.getString(R.string.intent_key_xml_file)));
        // Group 1, child 0 is set 2·1 + 0 = 2.
        assertEquals(2, quiz.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
        // LIST_POSITION5 keeps the tapped group, 1, and CHECK_COUNT3 goes from 0 to 1.
        assertEquals(1, prefs.getInt("LIST_POSITION5", 0));
        assertEquals(1, prefs.getInt("CHECK_COUNT3", 0));

        // Languages of the second group read the "_2" files; the open group comes back expanded.
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "de").commit();
        m = open();
        // The menu reopens with the remembered group expanded.
        assertTrue(m.expandableList.isGroupExpanded(1));
        tap(m, 0, 0);
        // With "de" the "_2" files are read, so group 0's first set gives zgre_2.
        assertEquals("zgre_2", shadowOf(m).getNextStartedActivity().getStringExtra(ctx.getString(R.string.intent_key_xml_file)));
    }

    @Test
    public void lockedSetOpensTheBuyDialogUnlessPremium() {
        MultiMenu m = open();
        tap(m, 0, 1);
        // Group 0, child 1 is locked, so no quiz starts and the buy dialog shows instead.
        assertNull(shadowOf(m).getNextStartedActivity());
        AlertDialog buy = MultiMenu.getDialog(m);
        assertTrue(buy.isShowing());
        buy.findViewById(R.id.bOk).performClick();
        assertFalse(buy.isShowing());
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith(ctx.getPackageName()));

        // With the premium flag set to "yes", the same set opens directly.
        prefs.edit().putString(ctx.getString(R.string.i_premium), "yes").commit();
        m = open();
        tap(m, 0, 1);
        assertEquals("Greetings 2", shadowOf(m).getNextStartedActivity().getStringExtra(ctx.getString(R.string.intent_key_set_name)));
    }

    @Test
    public void afterSixStartsWithTheChecksFailingSetsNoLongerOpen() {
        // Starting at 5, the next start is the sixth and still opens; after it, taps start
        // nothing.
        prefs.edit().putInt("CHECK_COUNT3", 5).commit();
        MultiMenu m = open();
        tap(m, 0, 0);
        assertEquals(MultiQuiz.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, prefs.getInt("CHECK_COUNT3", 0));
        m = open();
        tap(m, 0, 0);
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
