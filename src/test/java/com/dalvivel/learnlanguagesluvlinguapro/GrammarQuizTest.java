/*
 * Drives the grammar topic activity under Robolectric: each test opens it for a topic number,
 * leaves the topic page, builds sentences by tapping word buttons and advances the main looper by
 * fixed delays so the activity's posted steps run. All tests share one preferences file, reset to
 * English in setUp. The answer popup and sound flags are written before the activity is opened,
 * because it reads them when it is created. The assertions pin the score, the stored score list
 * and which dialog is showing at each step.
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
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

/** XQuizGrammar: a topic page and its two-sentence word-order quiz. */
@RunWith(RobolectricTestRunner.class)
public class GrammarQuizTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The activity reads this same "prefs_string" file, so anything written here before open
        // is seen at creation.
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.edit().putString("KEY_LANG", "en").commit();
    }

    private XQuizGrammar open(int topic) {
        // SET_NO picks the topic: 1 shows the object-marker page, 0 the sentence used in the other
        // tests.
        Intent intent = new Intent(ctx, XQuizGrammar.class).putExtra("SET_NO", topic);
        // setup runs create, start and resume, so the topic page is already laid out when the test
        // gets the activity.
        return Robolectric.buildActivity(XQuizGrammar.class, intent).setup().get();
    }

    /** Taps the word buttons in the given order of texts, then OK. */
    private static void build(XQuizGrammar q, String... parts) {
        // Only enabled buttons with the exact text qualify, and the break taps at most one button
        // per part. A part with no match is skipped without failing, and OK is pressed either way.
        for (String part : parts) {
            for (Button b : q.choiceButtons) {
                if (b.isEnabled() && b.getText().toString().equals(part)) {
                    b.performClick();
                    break;
                }
            }
        }
        q.okButton.performClick();
    }

    @Test
    public void topicQuizScoresRightAndWrongSentencesAndStoresThePercent() {
        // With the answer popup off, the quiz moves to the next sentence by itself after the
        // delay, so both sentences can be built one after the other.
        prefs.edit().putBoolean("BUNNY_OFF", true).putBoolean("SP_KEY_SOUND_OFF", true).commit();
        XQuizGrammar q = open(1);
        assertEquals("Object marker を", ((TextView) q.findViewById(R.id.tTitle)).getText().toString());
        assertTrue(((TextView) q.findViewById(R.id.tInfo)).getText().toString().startsWith("を (o)"));

        // The first tap leaves the topic page and shows the first sentence.
        q.nextButton.performClick();
        build(q, "パン", "を", "たべます");
        // 1300 ms is enough for the delayed move to the second sentence.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300));
        // The word order is reversed on purpose: one right and one wrong out of two gives 1/2 = 50
        // percent.
        build(q, "のみます", "を", "みず");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));

        assertEquals(50, q.percent);
        // Topic 1's score lands in the second slot of the comma list, after a 0 for topic 0.
        assertEquals("0,50", prefs.getString("SP_KEYGQX", "0"));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        assertEquals("50%", ((TextView) result.findViewById(R.id.tAnswer)).getText().toString());
        // Next on the result dialog ends the activity.
        result.findViewById(R.id.bNext).performClick();
        assertTrue(q.isFinishing());
    }

    @Test
    public void answerPopupIsShownAfterTheDelayAndItsNextGoesOn() {
        XQuizGrammar q = open(0);
        q.nextButton.performClick();
        build(q, "わたし", "は", "がくせい", "です");
        // The answer popup is posted with a delay, so right after OK it is not yet visible.
        assertFalse(q.answerDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300));
        assertTrue(q.answerDialog.isShowing());
        // The popup shows the whole sentence joined without spaces.
        assertEquals("わたしはがくせいです", ((TextView) q.answerDialog.findViewById(R.id.tAnswer)).getText().toString());
        q.answerDialog.findViewById(R.id.bNext).performClick();
        assertFalse(q.answerDialog.isShowing());
        // Next closes the popup and moves to the second sentence, with OK usable again.
        assertEquals(1, q.questionIndex);
        assertTrue(q.okButton.isEnabled());
    }

    @Test
    public void soundsPlayOnlyWhileTheSoundOffFlagIsFalse() {
        // Runs the same flow with sound on and then off; each pass writes the flag before it opens
        // a new activity.
        for (boolean off : new boolean[] { false, true }) {
            prefs.edit().putBoolean("SP_KEY_SOUND_OFF", off).putBoolean("BUNNY_OFF", true).commit();
            XQuizGrammar q = open(0);
            ShadowSoundPool pool = shadowOf(q.soundPool);
            for (int raw : new int[] { R.raw.a_win, R.raw.a_defeat, R.raw.a_correct, R.raw.a_wrong }) {
                // Reports each of the four sounds as loaded, as a device would once loading ends.
                pool.notifyResourceLoaded(raw, true);
            }
            q.nextButton.performClick();
            build(q, "わたし", "は", "がくせい", "です");
            // The short idle runs whatever the OK tap posted before the sound is checked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            assertEquals(!off, pool.wasResourcePlayed(R.raw.a_correct));
        }
    }

    @Test
    public void backAsksFirstAndCancelAndToggleToastsCloseByThemselves() {
        XQuizGrammar q = open(0);
        // Back does not leave at once; it opens a yes/no dialog.
        q.onBackPressed();
        assertTrue(q.backDialog.isShowing());
        q.backDialog.findViewById(R.id.bno).performClick();
        assertFalse(q.backDialog.isShowing());
        assertFalse(q.isFinishing());

        // BUNNY_OFF starts unset, so one tap turns the answer popup off and says so in a toast
        // dialog that closes itself after a second.
        q.popupButton.performClick();
        assertTrue(prefs.getBoolean("BUNNY_OFF", false));
        assertEquals("Answers: OFF", ((TextView) q.toastDialog.findViewById(R.id.toast_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertFalse(q.toastDialog.isShowing());

        q.onBackPressed();
        q.backDialog.findViewById(R.id.byes).performClick();
        assertTrue(q.isFinishing());
        // Leaving through the back dialog before the quiz ends stores no score.
        assertNull(prefs.getString("SP_KEYGQX", null));
    }
}
