/*
 * Tests for two quiz screens that advance on timers: XQuizGrammarJA, and XQuizPhrase with its
 * XGrammarAnswers results screen. The main looper is idled for set times so that posted steps run:
 * the start delay, the pause after each answer and the final result. Answers are chosen by
 * comparing button text with the quiz's current answer, which lets each test choose exactly how
 * many are wrong. The tests check the percentages stored under "SP_KEYGQ" and under the key named
 * by "KEY_QS", and what back shows before a quiz ends.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** XQuizGrammarJA and XQuizPhrase with its answers screen. */
@RunWith(RobolectricTestRunner.class)
public class GrammarJAPhraseQuizTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.edit().putString("KEY_LANG", "en").commit();
    }

    /**
     * idleFor runs the main-looper tasks whose delay falls within the given time, as if that much
     * time had passed.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * When right is true, returns the first button whose text equals the answer; otherwise the
     * first whose text differs. Returns null when no button fits.
     */
    private static Button pick(Button[] choices, String text, boolean right) {
        for (Button b : choices) {
            if (b.getText().toString().equals(text) == right) return b;
        }
        return null;
    }

    @Test
    public void japaneseGrammarQuizRunsToItsEndAndStoresItsScore() {
        XQuizGrammarJA q = Robolectric.buildActivity(XQuizGrammarJA.class, new Intent(ctx, XQuizGrammarJA.class)).setup().get();
        q.bNext.performClick();
        // After the start delay the title is gone and the first question is showing.
        idle(700);
        assertEquals(View.GONE, q.tTitle.getVisibility());
        for (int i = 0; i < 5; i++) {
            // Only the first answer is wrong: 4 of 5 gives 80%.
            pick(q.choices, q.answer, i > 0).performClick();
            idle(1300);
            assertTrue(q.answerDialog.isShowing());
            // With answer pop-ups on, each answer waits for the dialog's Next before the quiz
            // moves on.
            q.answerDialog.findViewById(R.id.bNext).performClick();
        }
        assertEquals("80%", q.tQuestion.getText().toString());
        assertEquals("80", prefs.getString("SP_KEYGQ", "0"));
        // With the answer pop-ups off the quiz runs on by itself.
        prefs.edit().putBoolean("BUNNY_OFF", true).commit();
        q = Robolectric.buildActivity(XQuizGrammarJA.class, new Intent(ctx, XQuizGrammarJA.class)).setup().get();
        q.bNext.performClick();
        idle(700);
        for (int i = 0; i < 5; i++) {
            pick(q.choices, q.answer, true).performClick();
            idle(1300);
        }
        // All five right now stores 100, replacing the earlier 80.
        assertEquals("100", prefs.getString("SP_KEYGQ", "0"));
    }

    private XQuizPhrase openPhrase(int set) {
        // KEY_QS names the key under which the phrase screens keep their comma list of set scores.
        prefs.edit().putString("KEY_QS", "SP_KEYPHQ").commit();
        Intent intent = new Intent(ctx, XQuizPhrase.class).putExtra("SET_NO", set).putExtra("GRAMMAR_TYPE", "phrase_quiz");
        return Robolectric.buildActivity(XQuizPhrase.class, intent).setup().get();
    }

    @Test
    public void phraseQuizRunsASetAndItsResultsListTheAnswers() {
        XQuizPhrase q = openPhrase(4);
        assertTrue(q.loadingDialog.isShowing());
        // The loading dialog closes by itself once its delay has run.
        idle(1000);
        assertFalse(q.loadingDialog.isShowing());
        for (int i = 0; i < 4; i++) {
            // Only the second of four answers is wrong: 3 of 4 gives 75%.
            pick(q.choices, q.answer, i != 1).performClick();
            idle(1300);
        }
        // The extra wait lets the last step run, which stores the score, finishes the quiz and
        // starts the answers screen.
        idle(1300);
        // Set 4's 75 sits at index 4, and the lower entries are filled with 0.
        assertEquals("0,0,0,0,75", prefs.getString("SP_KEYPHQ", "0"));
        assertTrue(q.isFinishing());
        Intent answers = shadowOf(q).getNextStartedActivity();
        assertEquals(XGrammarAnswers.class.getName(), answers.getComponent().getClassName());
        assertEquals(4, answers.getIntExtra("SET_NO", -1));
        XGrammarAnswers a = Robolectric.buildActivity(XGrammarAnswers.class, answers).setup().get();
        assertEquals("75%", ((TextView) a.findViewById(R.id.tScore)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.listView1);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // The row for the wrong answer shows a correct answer that differs from the one given.
        assertFalse(((TextView) row.findViewById(R.id.tCorrect)).getText().toString()
                .equals(((TextView) row.findViewById(R.id.tAnswer)).getText().toString()));
    }

    @Test
    public void phraseBackShowsTheResultSoFarAndItsNextReturnsToTheMenu() {
        XQuizPhrase q = openPhrase(0);
        pick(q.choices, q.answer, true).performClick();
        idle(1300);
        q.onBackPressed();
        // Back after one right answer shows the count so far, "1/4", out of four questions.
        assertEquals("1/4", ((TextView) q.resultDialog.findViewById(R.id.tAnswer)).getText().toString());
        q.resultDialog.findViewById(R.id.bNext).performClick();
        assertTrue(q.isFinishing());
        // Leaving early stores no score, so the default "0" is read.
        assertEquals("0", prefs.getString("SP_KEYPHQ", "0"));
    }
}
