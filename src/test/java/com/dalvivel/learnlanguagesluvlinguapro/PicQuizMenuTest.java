/*
 * Checks the picture-set menu, its licence gate and QuizIntro under Robolectric, with setUp
 * committing the preferences GamesMenu leaves for the drag game: quiz class, type, score list key
 * and title. The menu reads the score list, draws one tile per set and writes the list back
 * padded; a tap starts QuizIntro with the set number, and Start there opens the game named by the
 * quiz-class preference. A last test loads every picture set's word data for two language groups
 * and checks that the needed keys and resources exist.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PicQuizMenuTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // As GamesMenu.launchPicQuiz leaves them for the drag game
        prefs.edit().putString(ctx.getString(R.string.key_qc), ".TargetQuiz").putString(ctx.getString(R.string.key_qt), "1")
                .putString(ctx.getString(R.string.key_qs), ctx.getString(R.string.sp_keydq1))
                .putString(ctx.getString(R.string.i_title), "Drag").commit();
    }

    private Intent started(android.app.Activity a) {
        // Returns and consumes the next intent the activity started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsSetsWithScoresAndLocksAndOpensTheIntro() {
        // A score list with entries for only the first two sets.
        prefs.edit().putString(ctx.getString(R.string.sp_keydq1), "40,100").commit();
        PicQuizMenu menu = Robolectric.buildActivity(PicQuizMenu.class).setup().get();
        GridView grid = (GridView) menu.findViewById(R.id.gridView);
        // One tile per picture set, 25 in all.
        assertEquals(25, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Colours 1", ((TextView) first.findViewById(R.id.tSetName)).getText().toString());
        // Set 0's stored 40 shows as a percent.
        assertEquals("40%", ((TextView) first.findViewById(R.id.tScore)).getText().toString());
        View locked = grid.getAdapter().getView(24, null, grid);
        // The last set shows the lock prize; the shadow reports which drawable resource the
        // background came from.
        assertEquals(R.drawable.a_prize_lock, shadowOf(((ImageView) locked.findViewById(R.id.iPrize)).getBackground()).getCreatedFromResId());
        // The progress list is written back with one entry a set
        assertEquals(25, prefs.getString(ctx.getString(R.string.sp_keydq1), "").split(",").length);

        // Position 3 is below twenty, so the intro opens with that set unchanged.
        menu.onItemClick(grid, first, 3, 3);
        Intent intro = started(menu);
        assertEquals(QuizIntro.class.getName(), intro.getComponent().getClassName());
        assertEquals(3, intro.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
    }

    @Test
    public void licenceGateSendsSetsPastTwentyToAnOpenSet() {
        PicQuizMenu menu = Robolectric.buildActivity(PicQuizMenu.class).setup().get();
        // Position 24 is past twenty; with the check failing under test, the intro opens on a
        // lower set instead.
        menu.onItemClick(null, null, 24, 24);
        Intent intro = started(menu);
        assertEquals(QuizIntro.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1) < 20);
    }

    @Test
    public void introShowsTheSetPlaysAWordAndStartsTheChosenGame() {
        // The intro's Start button opens whatever class this preference names.
        prefs.edit().putString(ctx.getString(R.string.key_qc), ".MemoryGame").commit();
        Intent intent = new Intent(ctx, QuizIntro.class).putExtra(ctx.getString(R.string.intent_key_set_no), 1);
        QuizIntro intro = Robolectric.buildActivity(QuizIntro.class, intent).setup().get();
        View tile = intro.findViewById(R.id.t1);
        // The tile shows three lines: the word, its reading and the user-language word.
        assertEquals("りんご\nringo\napple", ((TextView) tile.findViewById(R.id.tWord)).getText().toString());
        tile.performClick();
        // The intro's sound pool is a private field, read by reflection.
        SoundPool pool = ReflectionHelpers.getField(intro, "pool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.dw_sound1));

        intro.findViewById(R.id.bStart).performClick();
        Intent game = started(intro);
        assertEquals(MemoryGame.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
        // The intro finishes itself once the game is started.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void everyPictureSetLoadsForBothLanguageGroups() {
        String[] sets = ctx.getResources().getStringArray(R.array.quiz_x);
        // The set names in quiz_x must line up one to one with the menu's set list.
        assertEquals(AppUtils.loadList(ctx, "menu_quiz_sets").size(), sets.length);
        for (String lang : new String[] {"en", "de"}) {
            for (int i = 0; i < sets.length; i++) {
                // The data file depends on both the set index and the language group chosen by
                // getLanguageIndex.
                ArrayList<HashMap<String, String>> words = AppUtils.loadQuizData(ctx, AppUtils.getQuizFile(i, AppUtils.getLanguageIndex(lang)), sets[i]);
                assertTrue(words.size() >= 10);
                for (HashMap<String, String> w : words) {
                    // Every word needs the language's own text plus "ja" and "ph".
                    assertTrue(w.containsKey(lang) && w.containsKey("ja") && w.containsKey("ph"));
                    // getIdentifier returns 0 for a missing name, so the picture ("pc") and sound
                    // ("sf") must name real resources.
                    assertTrue(ctx.getResources().getIdentifier(w.get("pc"), "drawable", ctx.getPackageName()) != 0);
                    assertTrue(ctx.getResources().getIdentifier(w.get("sf"), "raw", ctx.getPackageName()) != 0);
                }
            }
        }
    }
}
