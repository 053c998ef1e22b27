/*
 * Tests for the GameAchievements screen and for the Achievement class. The screen turns scores
 * stored in "prefs_string" into achievement rows and a stats page, and Achievement picks a level,
 * title and image from points. Each row shows points, a level, a title, an image and a
 * requirement, with arrows to browse the row's entries. The iStats and iAchievements buttons swap
 * which group of views is visible. The values trace how stored scores become points: course scores
 * are summed and multiplied by ten, a word-guess count is multiplied by one hundred, and the total
 * row sums only the quiz keys.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.listener.Achievement;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameAchievementsTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /**
     * setup() takes the activity through create, start and resume, so the rows are filled before
     * the tests read them.
     */
    private GameAchievements open() {
        return Robolectric.buildActivity(GameAchievements.class, new Intent(ctx, GameAchievements.class)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnAchievementsWithRowsFromStoredScores() {
        prefs.edit().putString(ctx.getString(R.string.sp_key_course), "50,100")
                .putInt(ctx.getString(R.string.sp_keypgw), 3).commit();
        GameAchievements a = open();

        // 150 course points are worth 1500, which reaches the first six course requirements.
        View course = a.findViewById(R.id.rAchievementCourse);
        assertEquals("1500", text(course, R.id.tPoints));
        assertEquals("6", text(course, R.id.tLevel));
        assertEquals("Course Reader", text(course, R.id.tAchievement));
        // An achieved row carries an image background, and its requirement text is hidden.
        assertNotNull(course.findViewById(R.id.iAchievement).getBackground());
        assertEquals(View.INVISIBLE, course.findViewById(R.id.tRequirement).getVisibility());
        // Word guess keeps one count worth 100 a unit.
        View wg = a.findViewById(R.id.rAchievementWG);
        assertEquals("300", text(wg, R.id.tPoints));
        assertEquals("Word Guess Learner", text(wg, R.id.tAchievement));
        // A row with no score stays on its first entry, not achieved, showing its requirement.
        View drag = a.findViewById(R.id.rAchievementDrag);
        assertEquals("0", text(drag, R.id.tLevel));
        assertEquals(View.VISIBLE, drag.findViewById(R.id.tRequirement).getVisibility());
        // Drag has no score, so its row shows level 0 and the first requirement, 100.
        assertEquals("100", text(drag, R.id.tRequirement));

        assertEquals(View.VISIBLE, course.getVisibility());
        // On the achievements page, the prize counters and the graph stay hidden.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tSapphires).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rGraph).getVisibility());
    }

    @Test
    public void rowArrowsMoveThroughLevelsAndStopAtTheEnds() {
        prefs.edit().putString(ctx.getString(R.string.sp_key_course), "50,100").commit();
        GameAchievements a = open();
        View course = a.findViewById(R.id.rAchievementCourse);
        // From the reached level, Next shows the following entry with its requirement of 1800; two
        // Previous clicks then land one entry below the reached one.
        course.findViewById(R.id.iNext).performClick();
        assertEquals("Course Worker", text(course, R.id.tAchievement));
        assertEquals("1800", text(course, R.id.tRequirement));
        course.findViewById(R.id.iPrevious).performClick();
        course.findViewById(R.id.iPrevious).performClick();
        assertEquals("Course Student", text(course, R.id.tAchievement));

        int[] rows = {R.id.rAchievementCourse, R.id.rAchievementDrag, R.id.rAchievementMemory,
                R.id.rAchievementWG, R.id.rAchievementTotal, R.id.rAchievementEasy};
        String[] names = {"Course", "Drag", "Memory", "Word Guess", "Total", "Easy"};
        for (int r = 0; r < rows.length; r++) {
            View row = a.findViewById(rows[r]);
            // 31 clicks in each direction are enough to reach both ends of every row: the arrows
            // stop at the first entry, "Starter", and the last, "Ultimate", rather than wrapping
            // around.
            for (int i = 0; i < 31; i++) row.findViewById(R.id.iNext).performClick();
            assertEquals(names[r] + " Ultimate", text(row, R.id.tAchievement));
            for (int i = 0; i < 31; i++) row.findViewById(R.id.iPrevious).performClick();
            assertEquals(names[r] + " Starter", text(row, R.id.tAchievement));
        }
    }

    @Test
    public void statsShowPrizeCountersAndGraphThenAchievementsGoesBack() {
        // Eight quiz scores yield counts of 2,1,1,1,1,1, seven prizes in all. The five recent
        // scores feed the graph bars from left to right.
        prefs.edit().putString(ctx.getString(R.string.key_hiragana_quiz), "100,90,80,65,55,40,10,100")
                .putString(ctx.getString(R.string.sp_fivescores), "100,90,0,45,60").commit();
        GameAchievements a = open();
        // iStats hides the achievement rows and shows the prize counters and the graph.
        a.findViewById(R.id.iStats).performClick();

        int[] prizes = {R.id.tSapphires, R.id.tPinkGems, R.id.tEmeralds, R.id.tRubies, R.id.tGoldCups, R.id.tSilverCups};
        String[] counts = {"2", "1", "1", "1", "1", "1"};
        for (int i = 0; i < prizes.length; i++) {
            View prize = a.findViewById(prizes[i]);
            assertEquals(View.VISIBLE, prize.getVisibility());
            assertEquals(counts[i], text(prize, R.id.tTotal));
        }
        View graph = a.findViewById(R.id.rGraph);
        assertEquals(View.VISIBLE, graph.getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rAchievementCourse).getVisibility());
        assertEquals("100%", text(graph, R.id.tScore1));
        assertEquals("0%", text(graph, R.id.tScore3));
        assertEquals("60%", text(graph, R.id.tScore5));
        // Each bar's height is the score as a share of graphHeight, using integer arithmetic: 60 *
        // graphHeight / 100.
        assertEquals(60 * a.graphHeight / 100, graph.findViewById(R.id.iScore5).getLayoutParams().height);

        // iAchievements reverses the swap, showing the rows again and hiding the counters and the
        // graph.
        a.findViewById(R.id.iAchievements).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rAchievementEasy).getVisibility());
        assertEquals(View.INVISIBLE, graph.getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tRubies).getVisibility());
    }

    @Test
    public void goBackLeaves() {
        GameAchievements a = open();
        a.findViewById(R.id.iGoBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void totalRowSumsTheQuizKeysAndGraphFallsBackWhenNoScores() {
        // Comma lists are summed, a single value is parsed, text that is no number adds nothing;
        // course, drag and memory scores stay out of the total.
        prefs.edit().putString(ctx.getString(R.string.sp_keypq1), "30,x,20")
                .putString(ctx.getString(R.string.sp_keylq), "45")
                .putString(ctx.getString(R.string.sp_keywq), "abc")
                .putString(ctx.getString(R.string.sp_keydq1), "90").commit();
        GameAchievements a = open();
        View total = a.findViewById(R.id.rAchievementTotal);
        // Traced: sp_keypq1 gives 30 + 20 = 50, sp_keylq gives 45 and sp_keywq gives 0, so the sum
        // is 95, worth 950 at ten a point; this reaches level 3.
        assertEquals("950", text(total, R.id.tPoints));
        assertEquals("3", text(total, R.id.tLevel));
        // The sp_keydq1 score of 90 counts only in the drag row: 90 × 10 = 900.
        assertEquals("900", text(a.findViewById(R.id.rAchievementDrag), R.id.tPoints));
        // With all five recent scores 0 the graph shows bars of 10 to 50 percent.
        assertEquals("10%", text(a.findViewById(R.id.rGraph), R.id.tScore1));
        assertEquals("50%", text(a.findViewById(R.id.rGraph), R.id.tScore5));
    }

    @Test
    public void currentLevelAchievementMarksALevelReachedWithTheBonus() {
        String[] titles = ctx.getResources().getStringArray(R.array.achievement_memory);
        String[] images = ctx.getResources().getStringArray(R.array.achievement_images_memory);
        int[] reqs = ctx.getResources().getIntArray(R.array.achievement_pt_req_memory);

        // With 1000 points and a third argument of 100, the level is 5; the title and image come
        // from the fifth entries, since imageName is images[4].
        Achievement up = new Achievement(1000, 1000, 100, titles, images, reqs, false, 0);
        assertEquals(5, up.level);
        assertEquals("Memory Student", up.title);
        assertEquals(images[4], up.imageName);
        assertTrue(up.newAchievement && up.levelUp);

        // 1100 points with the same third argument stays at level 5 but sets neither flag, so the
        // flags do not follow from the level alone.
        Achievement same = new Achievement(1100, 1100, 100, titles, images, reqs, false, 0);
        assertEquals(5, same.level);
        assertFalse(same.levelUp || same.newAchievement);

        // 50 points reach no requirement: level 0, the first title, and nothing achieved.
        Achievement none = new Achievement(50, 50, 50, titles, images, reqs, false, 0);
        assertEquals(0, none.level);
        assertEquals("Memory Starter", none.title);
        assertFalse(none.achieved || none.levelUp);
    }
}
