/*
 * Robolectric tests for the Answers results screen. They drive it with intents built the way the
 * quiz screens build them, then read back preferences, started intents and dialogs. They cover the
 * three buttons: replay the same set, go to the next set, and back to the menu. They also cover
 * the half-score rule for the next set, best-score and five-score storage, the rate and buy
 * dialogs that can stand in front of a button, and how key_qc and key_qs steer replay and storage
 * for the other quiz types.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnswersTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /**
     * Joins count copies of item with ",,". For example, items("x", 3) is "x,,x,,x", the same
     * separator the quizzes put between entries.
     */
    private static String items(String item, int count) {
        StringBuilder s = new StringBuilder(item);
        for (int i = 1; i < count; i++)
            s.append(",,").append(item);
        return s.toString();
    }

    /** The results of a course set as CourseQuiz sends them. */
    private Answers course(int setNo, int score) {
        Intent intent = new Intent(ctx, Answers.class);
        intent.putExtra(ctx.getString(R.string.intent_key_questions), items("w_pic1", 21));
        intent.putExtra(ctx.getString(R.string.intent_key_corrects), items("w_pic1", 21));
        intent.putExtra(ctx.getString(R.string.intent_key_answers), items("w_pic1", 21));
        intent.putExtra(ctx.getString(R.string.intent_key_quiz_type), "course");
        intent.putExtra(ctx.getString(R.string.intent_key_score), score);
        intent.putExtra(ctx.getString(R.string.intent_key_set_name), "Food 1");
        intent.putExtra(ctx.getString(R.string.intent_key_set_no), setNo);
        intent.putExtra(ctx.getString(R.string.intent_key_xml_file), "course_words");
        // setup runs the activity through create, start and resume, so its onCreate work has
        // already happened when this returns.
        return Robolectric.buildActivity(Answers.class, intent).setup().get();
    }

    /**
     * Checks that the last click started the given quiz and finished Answers, then returns the set
     * number that was sent, or -1 when the extra is missing.
     */
    private int startedSetNo(Answers answers, Class<?> quiz) {
        Intent next = shadowOf(answers).getNextStartedActivity();
        assertEquals(quiz.getName(), next.getComponent().getClassName());
        assertTrue(answers.isFinishing());
        return next.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1);
    }

    @Test
    public void replayRerunsTheSetNextOpensTheNextAndMenuGoesBack() {
        // Starts unrated; even so, the buttons at set 5 go straight on.
        prefs.edit().putBoolean(ctx.getString(R.string.sp_apprated), false).commit();
        Answers answers = course(5, 210);
        assertEquals("Colours 2 ‣", ((TextView) answers.findViewById(R.id.bNextSet)).getText().toString());
        answers.findViewById(R.id.bReplay).performClick();
        // Replay sends the same set number, 5.
        assertEquals(5, startedSetNo(answers, CourseQuiz.class));

        // Each click finishes the activity, so every step builds a new one.
        answers = course(5, 210);
        answers.findViewById(R.id.bNextSet).performClick();
        // Next sends set 6.
        assertEquals(6, startedSetNo(answers, CourseQuiz.class));

        answers = course(5, 210);
        answers.findViewById(R.id.bMenu).performClick();
        // Menu starts nothing; finishing alone returns to the caller.
        assertNull(shadowOf(answers).getNextStartedActivity());
        assertTrue(answers.isFinishing());
    }

    @Test
    public void nextNeedsHalfTheScoreAndTheBestScoreIsKept() {
        // One entry per course set: index 0 holds 0 and index 1 holds 90.
        prefs.edit().putString(ctx.getString(R.string.sp_key_course), "0,90").commit();
        // 100 of 210 is 47 percent: no next set, and the stored 90 stays with no bonus.
        Answers answers = course(1, 100);
        assertEquals(View.GONE, answers.findViewById(R.id.bNextSet).getVisibility());
        assertEquals("0,90", prefs.getString(ctx.getString(R.string.sp_key_course), ""));
        assertEquals(0, answers.bonusPoints);
        // 210 is the score that gives 100 below, and 100 * 100 / 210 truncates to 47.
        assertEquals(47, answers.correctPercent);
        // A first set after a fresh install shows a ramp before the new score.
        prefs.edit().remove(ctx.getString(R.string.sp_fivescores)).commit();
        course(0, 210);
        assertEquals("10,20,30,40,100", prefs.getString(ctx.getString(R.string.sp_fivescores), ""));
        // The full score lands at index 0, and set 1's 90 is kept next to it.
        assertEquals("100,90", prefs.getString(ctx.getString(R.string.sp_key_course), ""));
    }

    @Test
    public void afterSetTwoTheRateDialogComesUntilTheAppIsRated() {
        Answers answers = course(2, 210);
        answers.findViewById(R.id.bNextSet).performClick();
        // The rate dialog comes up in place of starting the next quiz.
        AlertDialog rate = answers.scoreDialog;
        assertTrue(rate.isShowing());
        assertEquals(ctx.getString(R.string.d_rateapp_en), ((TextView) rate.findViewById(R.id.tScore)).getText().toString());
        assertNull(shadowOf(answers).getNextStartedActivity());
        // Not now: back to the menu, and the dialog comes again next time.
        rate.findViewById(R.id.bMenu).performClick();
        assertFalse(rate.isShowing());
        assertTrue(answers.isFinishing());
        assertFalse(prefs.getBoolean(ctx.getString(R.string.sp_apprated), false));

        // Second round: replay is also held up by the dialog, and the dialog's bAnswers button is
        // the rate action.
        answers = course(2, 210);
        answers.findViewById(R.id.bReplay).performClick();
        answers.scoreDialog.findViewById(R.id.bAnswers).performClick();
        Intent store = shadowOf(answers).getNextStartedActivity();
        // Rating opens the store listing by package id and records sp_apprated as true.
        assertEquals("market://details?id=" + ctx.getPackageName(), store.getDataString());
        assertTrue(prefs.getBoolean(ctx.getString(R.string.sp_apprated), false));
        // With the app rated, replay on the same screen goes straight to set 2.
        answers.findViewById(R.id.bReplay).performClick();
        assertEquals(2, startedSetNo(answers, CourseQuiz.class));
    }

    @Test
    public void nextIntoALockedSetShowsTheBuyDialog() {
        // Next from set 49 is locked, so it shows the buy dialog instead of starting a quiz.
        Answers answers = course(49, 210);
        answers.findViewById(R.id.bNextSet).performClick();
        assertNull(shadowOf(answers).getNextStartedActivity());
        AlertDialog buy = answers.buyProDialog;
        assertTrue(buy.isShowing());
        // bExit only closes the dialog; a later next click shows it again.
        buy.findViewById(R.id.bExit).performClick();
        assertFalse(buy.isShowing());
        answers.findViewById(R.id.bNextSet).performClick();
        answers.buyProDialog.findViewById(R.id.bOk).performClick();
        Intent store = shadowOf(answers).getNextStartedActivity();
        assertEquals("market://details?id=" + ctx.getPackageName(), store.getDataString());
    }

    @Test
    public void otherQuizTypesReplayTheQuizThatKeyQcNames() {
        // key_qc holds an activity class name starting with a dot, resolved against the app
        // package. key_qs holds the preference key the score goes under.
        prefs.edit().putString(ctx.getString(R.string.key_qc), ".MultiQuiz")
                .putString(ctx.getString(R.string.key_qs), ctx.getString(R.string.sp_keymq1)).commit();
        Intent intent = new Intent(ctx, Answers.class);
        intent.putExtra(ctx.getString(R.string.intent_key_questions), items("inu", 10));
        intent.putExtra(ctx.getString(R.string.intent_key_corrects), items("dog", 10));
        intent.putExtra(ctx.getString(R.string.intent_key_answers), items("dog", 10));
        intent.putExtra(ctx.getString(R.string.intent_key_quiz_type), "multi1");
        intent.putExtra(ctx.getString(R.string.intent_key_score), 100);
        intent.putExtra(ctx.getString(R.string.intent_key_set_name), "animals");
        intent.putExtra(ctx.getString(R.string.intent_key_set_no), 4);
        intent.putExtra(ctx.getString(R.string.intent_key_xml_file), "zani_1");
        Answers answers = Robolectric.buildActivity(Answers.class, intent).setup().get();
        // The percent is stored at index 4, with zeros padding sets 0 to 3.
        assertEquals("0,0,0,0,100", prefs.getString(ctx.getString(R.string.sp_keymq1), ""));
        // This quiz type hides the next-set button.
        assertEquals(View.GONE, answers.findViewById(R.id.bNextSet).getVisibility());
        // Runs main-looper work due in the first 500 ms, after which the win sound has played.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(answers.soundPool).wasResourcePlayed(R.raw.a_win));
        answers.findViewById(R.id.bReplay).performClick();
        Intent replay = shadowOf(answers).getNextStartedActivity();
        assertEquals("com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz", replay.getComponent().getClassName());
        // Replay carries the set number, set name and data file name back unchanged.
        assertEquals(4, replay.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
        assertEquals("animals", replay.getStringExtra(ctx.getString(R.string.intent_key_set_name)));
        assertEquals("zani_1", replay.getStringExtra(ctx.getString(R.string.intent_key_xml_file)));
    }

    @Test
    public void quiz4RowsShowThePictureTheCorrectAnswerNames() {
        Intent intent = new Intent(ctx, Answers.class);
        // No score or set number extras are given here.
        intent.putExtra(ctx.getString(R.string.intent_key_questions), items("aka", 10));
        intent.putExtra(ctx.getString(R.string.intent_key_corrects), items("p_red", 10));
        intent.putExtra(ctx.getString(R.string.intent_key_answers), items("p_red", 10));
        intent.putExtra(ctx.getString(R.string.intent_key_quiz_type), "quiz4");
        intent.putExtra(ctx.getString(R.string.intent_key_set_name), "colours");
        intent.putExtra(ctx.getString(R.string.intent_key_xml_file), "zcol_1");
        ListView list = Robolectric.buildActivity(Answers.class, intent).setup().get().findViewById(R.id.listView1);
        ImageView picture = list.getAdapter().getView(0, null, list).findViewById(R.id.iPic);
        // The picture comes from the drawable named by the correct answer, p_red.
        assertEquals(R.drawable.p_red, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nextAfterAPictureGameOpensTheGameThatKeyQcNamesOnTheNextSet() {
        prefs.edit().putString(ctx.getString(R.string.key_qc), ".TargetQuiz")
                .putString(ctx.getString(R.string.key_qs), ctx.getString(R.string.sp_keydq1)).commit();
        Intent intent = new Intent(ctx, Answers.class);
        intent.putExtra(ctx.getString(R.string.intent_key_questions), items("p_red", 8));
        intent.putExtra(ctx.getString(R.string.intent_key_corrects), items("p_red", 8));
        intent.putExtra(ctx.getString(R.string.intent_key_answers), items("p_red", 8));
        intent.putExtra(ctx.getString(R.string.intent_key_quiz_type), "drag");
        intent.putExtra(ctx.getString(R.string.intent_key_score), 80);
        intent.putExtra(ctx.getString(R.string.intent_key_set_name), "no_setname");
        intent.putExtra(ctx.getString(R.string.intent_key_set_no), 3);
        intent.putExtra(ctx.getString(R.string.intent_key_xml_file), "no_file");
        Answers answers = Robolectric.buildActivity(Answers.class, intent).setup().get();
        answers.findViewById(R.id.bNextSet).performClick();
        // Next opens the game named in key_qc with set number 3 + 1.
        assertEquals(4, startedSetNo(answers, TargetQuiz.class));
    }
}
