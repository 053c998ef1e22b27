/*
 * Tests for three grammar list screens: XMenuGrammar, XMenuGrammarEN and XMenuQuizPhrase. Each
 * test seeds score keys in "prefs_string", builds a menu, reads rows through the adapter and
 * clicks rows to capture the next started intent. Scores appear as percentages on their rows. A
 * click passes the set number and grammar type as extras, and a phrase click also writes KEY_QS,
 * so the phrase screens know where to keep scores. Locked rows either open a store view intent
 * directly or show a buy dialog whose OK button does.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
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

/** XMenuGrammar, XMenuGrammarEN and XMenuQuizPhrase: rows, scores, locks and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class GrammarMenusTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.edit().putString("KEY_LANG", "en").commit();
    }

    /**
     * Builds a new row view for the position, so a row's text can be read without a layout pass.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks with the real row view and returns the activity the click started, or null if it
     * started none.
     */
    private static Intent click(android.app.Activity menu, ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void grammarMenuOpensEachOfItsScreensWithTheirScores() {
        prefs.edit().putString("SP_KEYGQX", "0,0,75").putString("SP_KEYGQ", "60").putString("SP_KEYPHQ", "100,50").commit();
        XMenuGrammar menu = Robolectric.buildActivity(XMenuGrammar.class, new Intent(ctx, XMenuGrammar.class)).setup().get();
        ListView list = (ListView) menu.findViewById(R.id.listView);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Japanese Grammar Quiz", text(row(list, 0), R.id.tSetName));
        assertEquals("60%", text(row(list, 0), R.id.tScore));
        // Row 1 is the phrase quiz entry; it shows 75% with SP_KEYPHQ holding "100,50".
        assertEquals("75%", text(row(list, 1), R.id.tScore));
        assertEquals("Direction particle に", text(row(list, 4), R.id.tSetName));
        // Row 4 opens set 2 and shows the third SP_KEYGQX entry, 75.
        assertEquals("75%", text(row(list, 4), R.id.tScore));

        assertEquals(XQuizGrammarJA.class.getName(), click(menu, list, 0).getComponent().getClassName());
        Intent phrase = click(menu, list, 1);
        assertEquals(XMenuQuizPhrase.class.getName(), phrase.getComponent().getClassName());
        assertEquals("phrase_quiz", phrase.getStringExtra("GRAMMAR_TYPE"));
        // Choosing the phrase quiz records SP_KEYPHQ as the score key the phrase screens will use.
        assertEquals("SP_KEYPHQ", prefs.getString("KEY_QS", null));
        Intent topic = click(menu, list, 4);
        assertEquals(XQuizGrammar.class.getName(), topic.getComponent().getClassName());
        assertEquals(2, topic.getIntExtra("SET_NO", -1));
        // Row 5 and later are locked for a free user: the store page opens instead.
        assertEquals(Intent.ACTION_VIEW, click(menu, list, 5).getAction());
    }

    @Test
    public void englishGrammarMenuStartsTheVerbQuizzes() {
        prefs.edit().putString("SP_KEYVQ2", "87").commit();
        XMenuGrammarEN menu = Robolectric.buildActivity(XMenuGrammarEN.class, new Intent(ctx, XMenuGrammarEN.class)).setup().get();
        ListView list = (ListView) menu.findViewById(R.id.listView);
        assertEquals("Simple Past", text(row(list, 1), R.id.tSetName));
        // The single SP_KEYVQ2 value, 87, appears on the Simple Past row.
        assertEquals("87%", text(row(list, 1), R.id.tScore));
        Intent verbs = click(menu, list, 2);
        assertEquals(XQuizGrammarVerbs.class.getName(), verbs.getComponent().getClassName());
        // Row 2 starts the verb quiz with type "pres_cont" and set 0.
        assertEquals("pres_cont", verbs.getStringExtra("GRAMMAR_TYPE"));
        assertEquals(0, verbs.getIntExtra("SET_NO", -1));
    }

    @Test
    public void phraseMenuListsItsSetsWithScoresAndLocks() {
        prefs.edit().putString("KEY_QS", "SP_KEYPHQ").putString("SP_KEYPHQ", "80").commit();
        Intent start = new Intent(ctx, XMenuQuizPhrase.class).putExtra("GRAMMAR_TYPE", "phrase_quiz").putExtra("GRAMMAR_TITLE", "Phrase Quiz");
        XMenuQuizPhrase menu = Robolectric.buildActivity(XMenuQuizPhrase.class, start).setup().get();
        ListView list = (ListView) menu.findViewById(R.id.listView);
        // The phrase menu has 21 sets; the single stored score, 80, belongs to set 0.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("Greetings 1", text(row(list, 0), R.id.tSetName));
        assertEquals("80%", text(row(list, 0), R.id.tScore));
        // Row 5 is locked for a free user and shows the lock prize image.
        assertEquals(R.drawable.a_prize_lock, shadowOf(row(list, 5).findViewById(R.id.iCup).getBackground()).getCreatedFromResId());

        // Row 3 is still free and opens its quiz with set 3 and the menu's grammar type.
        Intent quiz = click(menu, list, 3);
        assertEquals(XQuizPhrase.class.getName(), quiz.getComponent().getClassName());
        assertEquals(3, quiz.getIntExtra("SET_NO", -1));
        assertEquals("phrase_quiz", quiz.getStringExtra("GRAMMAR_TYPE"));
        // Row 20 needs premium: the buy dialog opens, and its buy button the store page.
        click(menu, list, 20);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bOk).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
    }
}
