/*
 * Robolectric tests of EasyCourse, a three-button quiz on one set of words. start seeds the
 * easy-score list and launches a set number. play answers every word right or wrong by comparing
 * each button's text with the "ja" value of the current word, then idles the looper until the
 * result dialog appears. The tests check the stored scores, the stars, the achievement text and
 * sounds. They also check that the Replay, Next and Menu buttons restart the set, move to another
 * set or finish the screen, and where the Next gate sends a set.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EasyCourseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Scores are written before the activity is built, because it reads them on create.
     */
    private EasyCourse start(int setNo, String scores) {
        context.getSharedPreferences("prefs_string", 0).edit()
                .putString(context.getString(R.string.sp_key_easy), scores).commit();
        Intent intent = new Intent(context, EasyCourse.class)
                .putExtra(context.getString(R.string.intent_key_set_no), setNo);
        return Robolectric.buildActivity(EasyCourse.class, intent).setup().get();
    }

    private String stored() {
        return context.getSharedPreferences("prefs_string", 0).getString(context.getString(R.string.sp_key_easy), "");
    }

    /** Answers every word of the set, right or wrong, and gives the result dialog. */
    private static AlertDialog play(EasyCourse course, boolean right) {
        // n is taken once at the start, because questionIndex moves on with each answer while the
        // loop must run once per word.
        for (int n = course.words.size(), q = 0; q < n; q++) {
            String want = course.words.get(course.questionIndex).get("ja");
            for (int id : new int[] {R.id.bAnswer1, R.id.bAnswer2, R.id.bAnswer3}) {
                Button b = course.findViewById(id);
                // For a right answer this taps the button matching the word. For a wrong one it
                // taps the first button that does not match.
                if (b.getText().toString().equals(want) == right) {
                    b.performClick();
                    break;
                }
            }
        }
        // The main looper is idled for two seconds, long enough for the delayed result dialog to
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int prize(AlertDialog dialog) {
        return shadowOf(((ImageView) dialog.findViewById(R.id.iScorePrize)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void freeSetAsksItsWordsInTheUserLanguage() {
        // Set 2 asks its first word in English, the user language, and one of the choices is its
        // "ja" text.
        EasyCourse course = start(2, "0");
        assertEquals("dog", ((TextView) course.findViewById(R.id.tQuestion)).getText().toString());
        String choices = ((Button) course.findViewById(R.id.bAnswer1)).getText() + "|"
                + ((Button) course.findViewById(R.id.bAnswer2)).getText() + "|"
                + ((Button) course.findViewById(R.id.bAnswer3)).getText();
        assertTrue(choices, choices.contains("いぬ"));
    }

    @Test
    public void finishingStoresThePercentAtTheSetAndShowsStarsAndAchievement() {
        EasyCourse course = start(2, "40");
        AlertDialog dialog = play(course, true);

        // The single stored 40 is padded with 0 up to index 2, and set 2's 100 is written there.
        assertEquals("40,0,100", stored());
        assertTrue(dialog.isShowing());
        // All answers right earns three stars.
        assertEquals(R.drawable.b_stars3, prize(dialog));
        assertNotNull(((ImageView) dialog.findViewById(R.id.iScoreIcon)).getDrawable());
        assertEquals("Well Done!\nNew Achievement!", ((TextView) dialog.findViewById(R.id.tAchievementText)).getText().toString());
        String label = ((TextView) dialog.findViewById(R.id.tAchievementLabel)).getText().toString();
        assertTrue(label, Arrays.asList(course.getResources().getStringArray(R.array.achievement_easy)).contains(label));
        // The Next button names the following set with a trailing arrow.
        assertEquals("Animals 2 ‣", ((Button) dialog.findViewById(R.id.bNextSet)).getText().toString());
        assertTrue(shadowOf(course.soundPool).wasResourcePlayed(R.raw.a_win));
        assertEquals(View.GONE, course.findViewById(R.id.tQuestion).getVisibility());
    }

    @Test
    public void lowScoreKeepsTheBestStoredScoreAndOffersNoNext() {
        EasyCourse course = start(2, "0,0,80");
        AlertDialog dialog = play(course, false);

        // A score of 0 does not overwrite the stored 80.
        assertEquals("0,0,80", stored());
        // All answers wrong gives zero stars, hides Next and plays the defeat sound.
        assertEquals(R.drawable.b_stars0, prize(dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.bNextSet).getVisibility());
        assertTrue(shadowOf(course.soundPool).wasResourcePlayed(R.raw.a_defeat));
    }

    @Test
    public void replayRestartsTheSetNextOpensTheNextAndMenuReturnsToTheGrid() {
        EasyCourse course = start(1, "0");
        TextView question = course.findViewById(R.id.tQuestion);
        AlertDialog dialog = play(course, true);
        // Replay closes the dialog and starts set 1 again from its first word.
        dialog.findViewById(R.id.bReplay).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, question.getVisibility());
        assertEquals("apple", question.getText().toString());

        // Next moves on to set 2, whose first word is "dog".
        play(course, true).findViewById(R.id.bNextSet).performClick();
        assertEquals("dog", question.getText().toString());

        play(course, true).findViewById(R.id.bMenu).performClick();
        // Sets 1 and 2 each stored 100. Menu then finishes the activity, which returns to the
        // grid.
        assertEquals("0,100,100", stored());
        assertTrue(course.isFinishing());
    }

    @Test
    public void nextGateTestsTheSetItOpens() {
        // Free sets for the app's language end at 29: from 25, Next opens 26.
        EasyCourse course = start(25, "0");
        play(course, true).findViewById(R.id.bNextSet).performClick();
        // Set 26 is still free, so Next opens it.
        assertEquals(26, course.setNo);

        // Not installed from the store, Next to a set past 26 (here 27) turns to one below 26.
        course = start(26, "0");
        play(course, true).findViewById(R.id.bNextSet).performClick();
        // Starting from 26, Next turns to a set number below 26.
        assertTrue(String.valueOf(course.setNo), course.setNo < 26);
    }
}
