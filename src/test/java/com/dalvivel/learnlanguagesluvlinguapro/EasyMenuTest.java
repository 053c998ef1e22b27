/*
 * Robolectric tests for the EasyMenu grid of sets. Each test writes a comma list of set scores and
 * a premium flag into the "prefs_string" preferences, builds the activity, then either reads grid
 * cells through the adapter or taps them and inspects the next started intent. The tests fix two
 * rules: star badges follow each score, and sets 0 to 29 are free while set 30 needs premium.
 * Without premium, set 30 shows a buy dialog whose OK button opens a view intent and whose Exit
 * button closes it.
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
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EasyMenuTest {

    /**
     * The preferences are committed synchronously before the activity is built, so its setup
     * already sees these scores and this premium flag.
     */
    private EasyMenu open(String scores, String premium) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("prefs_string", 0).edit()
                .putString(context.getString(R.string.sp_key_easy), scores)
                .putString(context.getString(R.string.i_premium), premium).commit();
        return Robolectric.buildActivity(EasyMenu.class).setup().get();
    }

    /**
     * Robolectric records which resource a drawable was created from, so badges can be compared by
     * resource id instead of by pixels.
     */
    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Asks the adapter for a new view with no recycled view, so the result shows the binding for
     * that position even if the grid has not laid it out.
     */
    private static View cell(EasyMenu menu, int position) {
        GridView grid = menu.findViewById(R.id.gridView);
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Returns null when the click started no activity, which is how a locked set that opened a
     * dialog shows up.
     */
    private static Intent tap(EasyMenu menu, int position) {
        GridView grid = menu.findViewById(R.id.gridView);
        grid.performItemClick(null, position, position);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void gridShowsEachSetWithStarsFromItsScoreAndLocksPaidSets() {
        // Four given scores, zeros for sets 4 to 29, then 100 for set 30: 31 entries, matching the
        // adapter count checked below.
        StringBuilder scores = new StringBuilder("100,50,65,39");
        for (int i = 4; i < 30; i++) scores.append(",0");
        EasyMenu menu = open(scores.append(",100").toString(), "no");

        assertEquals(31, ((GridView) menu.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals("Fruit 1", ((android.widget.TextView) cell(menu, 0).findViewById(R.id.tSetName)).getText().toString());
        // Traced badges for the first four scores: 100 gives three stars, 50 one, 65 two and 39
        // none.
        int[] stars = {R.drawable.b_stars3, R.drawable.b_stars1, R.drawable.b_stars2, R.drawable.b_stars0};
        for (int i = 0; i < stars.length; i++) {
            assertEquals(stars[i], resId(cell(menu, i).findViewById(R.id.iPrize).getBackground()));
        }
        // Set 30 is past the free sets: lock look and no stars, whatever its score.
        View locked = cell(menu, 30);
        assertEquals(R.drawable.b_stars0, resId(locked.findViewById(R.id.iPrize).getBackground()));
        assertEquals(R.drawable.a_circle_g_l_sel, resId(((ImageView) locked.findViewById(R.id.iIcon)).getBackground()));
    }

    @Test
    public void freeSetRunsEasyCourseAndLockedSetShowsTheBuyDialog() {
        // A single score is enough here, since only taps are checked.
        EasyMenu menu = open("0", "no");
        Intent intent = tap(menu, 29);
        assertEquals(EasyCourse.class.getName(), intent.getComponent().getClassName());
        assertEquals(29, intent.getIntExtra(menu.getString(R.string.intent_key_set_no), -1));

        // Null means no activity was started: the locked set shows the buy dialog instead.
        assertNull(tap(menu, 30));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bOk).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.bExit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void premiumOpensTheLockedSet() {
        EasyMenu menu = open("0", "yes");
        // With premium set to "yes", the same position 30 starts the course with set number 30.
        assertEquals(30, tap(menu, 30).getIntExtra(menu.getString(R.string.intent_key_set_no), -1));
    }
}
