/*
 * Robolectric tests of the CourseMenu grid of course sets. The tests seed the comma-separated
 * score list and the premium flag in "prefs_string". They then inspect the cells the adapter
 * builds, checking the set name, the percent and the prize drawable. Taps on a grid position are
 * checked through the CourseQuiz intent the tap starts, with its set number and name.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseMenuTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    private CourseMenu open() {
        return Robolectric.buildActivity(CourseMenu.class, new Intent(ctx, CourseMenu.class)).setup().get();
    }

    /**
     * The cell is built straight from the adapter, so far positions such as 49 and 50 can be
     * checked without scrolling the grid.
     */
    private static View cell(CourseMenu menu, int position) {
        GridView grid = (GridView) menu.findViewById(R.id.gridView);
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Returns the drawable resource id the prize background was inflated from, which tells the
     * gem, the lock and the empty prize apart.
     */
    private static int prize(View cell) {
        return shadowOf(cell.findViewById(R.id.iPrize).getBackground()).getCreatedFromResId();
    }

    @Test
    public void gridShowsEachSetWithItsScoreAndLocksTheSetsPastTheFreeOnes() {
        // One score per set in set order: set 0 scored 80, set 1 has none, set 2 scored 100.
        prefs.edit().putString(ctx.getString(R.string.sp_key_course), "80,0,100").commit();
        CourseMenu menu = open();
        View first = cell(menu, 0);
        assertEquals("Food 1", ((TextView) first.findViewById(R.id.tSetName)).getText().toString());
        assertEquals("80%", ((TextView) first.findViewById(R.id.tScore)).getText().toString());
        assertEquals(R.drawable.a_prize_gemgreen, prize(first));
        // 80 gives the green gem and 100 the turquoise one.
        assertEquals(R.drawable.a_prize_gemturq, prize(cell(menu, 2)));
        // The stored list is padded to one score a set.
        assertEquals(51, prefs.getString(ctx.getString(R.string.sp_key_course), "").split(",").length);
        // Japanese opens sets 40 to 49 to free users; 50 on are locked.
        assertEquals(R.drawable.a_prize_none, prize(cell(menu, 49)));
        assertEquals(R.drawable.a_prize_lock, prize(cell(menu, 50)));
        // Premium opens them all.
        prefs.edit().putString(ctx.getString(R.string.i_premium), "yes").commit();
        // The menu must be opened again, because the lock state is read when the grid is built.
        assertEquals(R.drawable.a_prize_none, prize(cell(open(), 50)));
    }

    @Test
    public void tapOnAFreeSetRunsItsQuiz() {
        CourseMenu menu = open();
        GridView grid = (GridView) menu.findViewById(R.id.gridView);
        // Position 3 is set 3. Its name comes with it in the intent, so the quiz needs no lookup.
        grid.performItemClick(null, 3, 3);
        Intent quiz = shadowOf(menu).getNextStartedActivity();
        assertEquals(CourseQuiz.class.getName(), quiz.getComponent().getClassName());
        assertEquals(3, quiz.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
        assertEquals("Body 1", quiz.getStringExtra(ctx.getString(R.string.intent_key_set_name)));
    }

    @Test
    public void offTheStoreATapOnALockedSetOpensAFreeSetInstead() {
        CourseMenu menu = open();
        GridView grid = (GridView) menu.findViewById(R.id.gridView);
        // Under the test runner the app does not count as installed from the store, so a tap on
        // locked set 50 starts some set below 40 instead.
        grid.performItemClick(null, 50, 50);
        Intent quiz = shadowOf(menu).getNextStartedActivity();
        assertEquals(CourseQuiz.class.getName(), quiz.getComponent().getClassName());
        assertTrue(quiz.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1) < 40);
    }
}
