/*
 * Tests the quiz menu XMenuQuizAlphabet and the three script quizzes it starts, all reading and
 * writing scores in "prefs_string". The menu lists the sets from a comma-separated list of stored
 * percents, fills in missing entries and locks rows past the free ones. Each test starts a quiz
 * from the intent the menu produced. It answers some questions wrong on purpose, then checks the
 * score text, the stored percent and the percent the reopened menu shows. The listening and kanji
 * quizzes hold back their questions until all three sounds report loaded.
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
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The quiz menu and the three script quizzes it starts, as XMenuAlphabet's quiz button opens them. */
@RunWith(RobolectricTestRunner.class)
public class XQuizAlphabetTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // English is stored first, because the set names, readings and meanings checked below are
        // English.
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "en").commit();
    }

    private XMenuQuizAlphabet openMenu(String type) {
        prefs.edit().putString(ctx.getString(R.string.key_qt), type).commit();
        return Robolectric.buildActivity(XMenuQuizAlphabet.class, new Intent(ctx, XMenuQuizAlphabet.class)).setup().get();
    }

    private static String rowText(XMenuQuizAlphabet menu, int row, int id) {
        ListView list = (ListView) menu.findViewById(R.id.listView1);
        // Each call inflates a fresh row view, so it reflects the adapter's current data.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    // Taps a row of the menu and starts the quiz screen it asks for, with its intent.
    private Intent tapRow(XMenuQuizAlphabet menu, int row) {
        ListView list = (ListView) menu.findViewById(R.id.listView1);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Returns null when the tap started nothing, as happens for a locked row.
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Clicks the first button whose text matches and fails loudly if none does.
     */
    private static void press(Button[] answers, String text) {
        for (Button b : answers)
            if (b.getText().toString().equals(text)) {
                b.performClick();
                return;
            }
        throw new AssertionError("no answer " + text + " in " + Arrays.toString(answers));
    }

    /**
     * Gives the text of the first answer button that is not the right one, so a test can answer
     * wrong on purpose.
     */
    private static String other(Button[] answers, String text) {
        for (Button b : answers)
            if (!b.getText().toString().equals(text))
                return b.getText().toString();
        throw new AssertionError();
    }

    @Test
    public void menuListsTheSetsWithScoresAndLocksRowsPastTheFreeCount() {
        // Only three percents are stored: row 0 shows 40 and row 2 shows 100. Rows beyond the
        // stored list show 0%.
        prefs.edit().putString(ctx.getString(R.string.key_hiragana_quiz), "40,0,100").commit();
        XMenuQuizAlphabet menu = openMenu("hiragana");
        assertEquals(20, ((ListView) menu.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals("あ – く", rowText(menu, 0, R.id.tSetName));
        assertEquals("40%", rowText(menu, 0, R.id.tScore));
        assertEquals("100%", rowText(menu, 2, R.id.tScore));
        assertEquals("0%", rowText(menu, 19, R.id.tScore));
        // The stored list is rewritten with one entry per set.
        assertEquals(20, prefs.getString("KEY_HIRAGANA_QUIZ", "").split(",").length);

        // Row 16 is locked, so nothing starts and the buy dialog opens instead.
        assertNull(tapRow(menu, 16));
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(buy.isShowing());
        buy.findViewById(R.id.bExit).performClick();
        assertFalse(buy.isShowing());

        // Row 7 starts the listening quiz with set name "SET2" and stores which score list it
        // writes to under key_qs.
        Intent listen = tapRow(menu, 7);
        assertEquals(XQuizAlphabet2.class.getName(), listen.getComponent().getClassName());
        assertEquals("SET2", listen.getStringExtra(ctx.getString(R.string.intent_key_set_name)));
        assertEquals("KEY_HIRAGANA_QUIZ", prefs.getString(ctx.getString(R.string.key_qs), ""));
    }

    @Test
    public void readingQuizRunsItsSetScoresAndStoresThePercentTheMenuShows() {
        XMenuQuizAlphabet menu = openMenu("hiragana");
        Intent start = tapRow(menu, 1);
        XQuizAlphabet1 quiz = Robolectric.buildActivity(XQuizAlphabet1.class, start).setup().get();
        // The loading dialog stays up until one second of main-looper time has passed.
        assertTrue(XQuizAlphabet1.getLoadingDialog(quiz).isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(XQuizAlphabet1.getLoadingDialog(quiz).isShowing());

        // Row 1 asks the 7 letters after the group's first 8: け to そ.
        assertEquals(7, quiz.questions.size());
        for (int i = 0; i < 7; i++) {
            int letter = quiz.questions.get(i);
            assertEquals(quiz.letters[letter], quiz.tLetter.getText().toString());
            String right = quiz.readings[letter];
            // The first question is answered wrong and the other six right: 6 of 7 is 85.7, shown
            // as 85%, so the percent is truncated.
            press(quiz.answers, i == 0 ? other(quiz.answers, right) : right);
        }
        assertEquals("\u2713 6   \u2717 1", quiz.tScore.getText().toString());
        assertEquals("85%", quiz.tLetter.getText().toString());
        // The stored list now starts with row 0 at 0 and row 1 at 85.
        assertEquals("0,85", prefs.getString("KEY_HIRAGANA_QUIZ", "").substring(0, 4));
        assertEquals("85%", rowText(openMenu("hiragana"), 1, R.id.tScore));
    }

    @Test
    public void listeningQuizStartsWhenSoundsLoadRunsItsSetAndRestarts() {
        Intent start = tapRow(openMenu("katakana"), 3);
        XQuizAlphabet2 quiz = Robolectric.buildActivity(XQuizAlphabet2.class, start).setup().get();
        assertEquals(15, quiz.questions.size());
        // The quiz counts as answered before its sounds load, so answers are ignored until it
        // starts.
        assertTrue(quiz.answered);
        for (int sound : new int[] { R.raw.letter_a, R.raw.letter_b, R.raw.letter_c })
            shadowOf(quiz.soundPool).notifyResourceLoaded(sound, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        for (int i = 0; i < 15; i++) {
            String right = quiz.letters[quiz.questions.get(i)];
            // Only the last answer is wrong: 14 of 15 is 93.3, shown as 93%. One second is idled
            // after each press so the next question appears.
            press(quiz.answers, i == 14 ? other(quiz.answers, right) : right);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        assertTrue(shadowOf(quiz.soundPool).wasResourcePlayed(R.raw.letter_a));
        AlertDialog result = XQuizAlphabet2.getResultDialog(quiz);
        assertTrue(result.isShowing());
        assertEquals("14 / 15\n93%", ((TextView) result.findViewById(R.id.tDialog)).getText().toString());
        assertEquals("93%", rowText(openMenu("katakana"), 3, R.id.tScore));

        // bNext restarts the same set with the right count back at 0 and answering open again.
        result.findViewById(R.id.bNext).performClick();
        assertFalse(result.isShowing());
        assertEquals(0, quiz.right);
        assertFalse(quiz.answered);
    }

    @Test
    public void kanjiQuizStartsWhenSoundsLoadRunsItsSetAndResets() {
        Intent start = tapRow(openMenu("kanji"), 1);
        assertEquals("SET2", start.getStringExtra(ctx.getString(R.string.intent_key_set_name)));
        XQuizAlphabetKanji quiz = Robolectric.buildActivity(XQuizAlphabetKanji.class, start).setup().get();
        // The answer buttons stay disabled until the three sounds report loaded.
        assertFalse(quiz.answers[0].isEnabled());
        for (int sound : new int[] { R.raw.letter_a, R.raw.letter_b, R.raw.letter_c })
            shadowOf(quiz.soundPool).notifyResourceLoaded(sound, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        for (int i = 0; i < 5; i++) {
            assertEquals(quiz.kanji.get(i).get("k"), quiz.tKanji.getText().toString());
            String right = quiz.kanji.get(i).get("en");
            // The first two answers are wrong and the other three right: 3 of 5 gives 60%.
            press(quiz.answers, i < 2 ? other(quiz.answers, right) : right);
        }
        AlertDialog result = XQuizAlphabetKanji.getDialog(quiz);
        assertEquals("3 / 5\n60%", ((TextView) result.findViewById(R.id.tDialog)).getText().toString());
        assertEquals("60%", rowText(openMenu("kanji"), 1, R.id.tScore));

        // bNext closes the result and resets both score counts to 0.
        result.findViewById(R.id.bNext).performClick();
        assertFalse(result.isShowing());
        assertEquals("\u2713 0   \u2717 0", quiz.tScore.getText().toString());
    }
}
