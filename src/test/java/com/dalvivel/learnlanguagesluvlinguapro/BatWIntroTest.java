/*
 * Robolectric tests of the word game's intro screen, BatWIntro, and the BatWordsX game it
 * launches. Each test opens the screen with shared preferences seeded in "prefs_string", taps
 * through the three instruction pages, and checks which GAME_TYPE is started or whether the buy
 * dialog appears. The last test plays a whole easy game by reading the game's own letters and word
 * fields. It then reopens the intro to check the result text, the stored best score and the
 * cleared FINISHED flag.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BatWIntroTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The activities read this same preferences file, so values written here before open()
        // decide what the screen shows.
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    private BatWIntro open() {
        // setup() runs create, start and resume, so the views exist and click listeners are set
        // when the activity is returned.
        return Robolectric.buildActivity(BatWIntro.class, new Intent(ctx, BatWIntro.class)).setup().get();
    }

    private static String instructions(BatWIntro b) {
        return ((TextView) b.findViewById(R.id.tInstructions)).getText().toString();
    }

    /**
     * Three taps on bNormal move from instruction 1 to instruction 4. Only then do bNormal and
     * bHard act as level buttons and bEasy become visible.
     */
    private static BatWIntro stepThrough(BatWIntro b) {
        for (int i = 0; i < 3; i++) {
            b.findViewById(R.id.bNormal).performClick();
        }
        return b;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row see two launches
     * in order. A missing GAME_TYPE reads as 0.
     */
    private static int gameTypeStarted(BatWIntro b) {
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(BatWordsX.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("GAME_TYPE", 0);
    }

    @Test
    public void stepsThroughTheInstructionsAndEasyStartsTheGame() {
        BatWIntro b = open();
        assertEquals(ctx.getString(R.string.game_instruction1), instructions(b));
        assertEquals(View.INVISIBLE, b.findViewById(R.id.bEasy).getVisibility());
        b.findViewById(R.id.bNormal).performClick();
        assertEquals(ctx.getString(R.string.game_instruction2), instructions(b));
        b.findViewById(R.id.bNormal).performClick();
        assertEquals(ctx.getString(R.string.game_instruction3), instructions(b));
        b.findViewById(R.id.bNormal).performClick();
        assertEquals(ctx.getString(R.string.game_instruction4), instructions(b));
        assertEquals(View.VISIBLE, b.findViewById(R.id.bEasy).getVisibility());

        b.findViewById(R.id.bEasy).performClick();
        // Easy is game type 1. The first test shows it starts without any premium check.
        assertEquals(1, gameTypeStarted(b));
    }

    @Test
    public void normalAndHardShowTheBuyDialogForAFreeUserAndStartForPremium() {
        BatWIntro b = stepThrough(open());
        b.findViewById(R.id.bNormal).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Clearing the shadow's dialog record makes the next assertion see the dialog from Hard,
        // not the one still left from Normal.
        ShadowAlertDialog.reset();
        b.findViewById(R.id.bHard).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // A free user's taps open only the dialog; no activity is started.
        assertNull(shadowOf(b).getNextStartedActivity());

        // commit() writes synchronously, so the next open() already reads the premium flag.
        prefs.edit().putString(ctx.getString(R.string.i_premium), "yes").commit();
        b = stepThrough(open());
        b.findViewById(R.id.bNormal).performClick();
        assertEquals(2, gameTypeStarted(b));
        b.findViewById(R.id.bHard).performClick();
        assertEquals(3, gameTypeStarted(b));
    }

    @Test
    public void aFinishedGameShowsItsScoreAndStoresANewBest() {
        // A stored best of 40 sits below any finished score, so the game's result must replace it.
        prefs.edit().putInt(ctx.getString(R.string.sp_keybq), 40).commit();
        Intent start = new Intent(ctx, BatWordsX.class).putExtra("GAME_TYPE", 1);
        BatWordsX game = Robolectric.buildActivity(BatWordsX.class, start).setup().get();
        GridView grid = (GridView) game.findViewById(R.id.gridView);
        // One wrong tap on the first word costs its star.
        int wrong = game.letters.indexOf(game.word.substring(0, 1)) == 0 ? 1 : 0;
        // The same index is passed as position and id, so either one the listener reads points at
        // the wrong cell.
        grid.performItemClick(null, wrong, wrong);
        int letters = 0;
        // Each pass taps the cell holding the word's next unguessed character, taken at index
        // guessed. The loop ends when the game finishes itself. Each correct tap is counted in
        // letters and is worth 10 points.
        while (!game.isFinishing()) {
            int p = game.letters.indexOf(game.word.substring(game.guessed, game.guessed + 1));
            grid.performItemClick(null, p, p);
            letters++;
        }
        assertTrue(prefs.getBoolean("FINISHED", false));

        // Reopening the intro shows the result stored by the game. One wrong tap leaves 4 of 5
        // stars, while all 5 words are completed.
        BatWIntro b = open();
        String result = instructions(b);
        assertTrue(result, result.startsWith("Congratulations!"));
        assertTrue(result, result.endsWith("SCORE:     " + letters * 10 + "\nWORDS:         5\nSTARS:          4"));
        assertEquals(letters * 10, prefs.getInt(ctx.getString(R.string.sp_keybq), 0));
        // The flag is cleared after the result is shown, so the next open shows the instructions
        // again.
        assertFalse(prefs.getBoolean("FINISHED", true));

        // A lower score leaves the best as it was.
        prefs.edit().putInt("GAME_SCORE", 20).putBoolean("FINISHED", true).commit();
        // A score of 20 is below the stored best, so the heading changes and the best score stays
        // the same.
        assertTrue(instructions(open()).startsWith("Great Game!"));
        assertEquals(letters * 10, prefs.getInt(ctx.getString(R.string.sp_keybq), 0));
    }
}
