/*
 * Drives the verb grammar quiz for set 0 of the "simp_past" type: four multiple-choice questions,
 * then four sentences built from word buttons, then an answers screen. The main looper is advanced
 * 1300 ms after each answer so the activity's delayed move to the next question runs. An extra
 * idle covers the step from the choice part to the sentence part and from the last sentence to the
 * result. The answer popup is kept off in setUp so that no dialog stops the flow.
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

/** XQuizGrammarVerbs as XMenuGrammarEN starts it: four choices, then four sentences. */
@RunWith(RobolectricTestRunner.class)
public class GrammarVerbsTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.edit().putString("KEY_LANG", "en").putBoolean("BUNNY_OFF", true).commit();
    }

    private XQuizGrammarVerbs open() {
        // GRAMMAR_TYPE chooses the verb form and is passed on to the answers screen.
        Intent intent = new Intent(ctx, XQuizGrammarVerbs.class).putExtra("SET_NO", 0).putExtra("GRAMMAR_TYPE", "simp_past");
        return Robolectric.buildActivity(XQuizGrammarVerbs.class, intent).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void scoresChoicesAndSentencesAndOpensTheAnswers() {
        XQuizGrammarVerbs v = open();
        // One wrong choice, then every other answer right.
        for (int i = 0; i < 4; i++) {
            // Finds the button whose text equals the current answer among A, B and C; the wrong
            // one is then B when the right one is A, else A.
            Button right = v.buttonA.getText().toString().equals(v.answer) ? v.buttonA
                    : v.buttonB.getText().toString().equals(v.answer) ? v.buttonB : v.buttonC;
            Button wrong = right == v.buttonA ? v.buttonB : v.buttonA;
            (i == 0 ? wrong : right).performClick();
            idle(1300);
        }
        idle(1300);
        assertEquals(4, v.sentenceQuestions.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(TextView.VISIBLE, v.bOk.getVisibility());
            // Words are tapped in answer order; only visible, enabled buttons count, and the break
            // uses one button per word.
            for (String word : v.answer.split(" ")) {
                for (Button b : v.b) {
                    if (b.isEnabled() && b.getVisibility() == Button.VISIBLE && b.getText().toString().equals(word)) {
                        b.performClick();
                        break;
                    }
                }
            }
            // The built sentence shows the tapped words joined with single spaces, equal to the
            // answer.
            assertEquals(v.answer, v.tSentence.getText().toString());
            v.bOk.performClick();
            idle(1300);
        }
        idle(1300);
        // 7 right of 8 is 87.5 percent, stored and shown as 87, so the fraction is dropped.
        assertEquals(87, v.percent);
        // This score is stored as a single value, not as a per-set list.
        assertEquals("87", prefs.getString("SP_KEYVQ2", "0"));

        Intent answers = shadowOf(v).getNextStartedActivity();
        assertEquals(XGrammarAnswers.class.getName(), answers.getComponent().getClassName());
        assertEquals("simp_past", answers.getStringExtra("GRAMMAR_TYPE"));
        XGrammarAnswers a = Robolectric.buildActivity(XGrammarAnswers.class, answers).setup().get();
        assertEquals("87%", ((TextView) a.findViewById(R.id.tScore)).getText().toString());
        // One row per question: four choices plus four sentences.
        assertEquals(8, ((ListView) a.findViewById(R.id.listView1)).getAdapter().getCount());
        a.findViewById(R.id.bNext).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backDialogNoKeepsTheQuizAndTheToastClosesAfterASecond() {
        XQuizGrammarVerbs v = open();
        v.onBackPressed();
        assertTrue(v.dge.isShowing());
        v.dge.findViewById(R.id.bno).performClick();
        assertFalse(v.dge.isShowing());
        assertFalse(v.isFinishing());

        // The sound icon flips the sound-off flag from unset to true and shows a toast dialog that
        // closes after 1000 ms.
        v.iSound.performClick();
        assertTrue(prefs.getBoolean("SP_KEY_SOUND_OFF", false));
        assertTrue(v.dgt.isShowing());
        idle(1000);
        assertFalse(v.dgt.isShowing());

        v.onBackPressed();
        v.dge.findViewById(R.id.byes).performClick();
        assertTrue(v.isFinishing());
    }
}
