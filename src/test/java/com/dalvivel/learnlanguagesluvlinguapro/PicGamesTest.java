/*
 * Plays the picture games (TargetQuiz drag, MemoryGame, PicQuiz and WriteQuiz) under Robolectric,
 * from the first answer to the result. start commits the quiz class, type and score list key to
 * preferences, then builds the game with only a set number extra, so preferences must be set
 * before it. answers checks the intent a quiz hands to Answers, then builds Answers from it so the
 * score is written to preferences before the test reads the list. idle advances the main looper so
 * delayed dialogs, flips and hand-offs run.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.DragEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PicGamesTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The same preference file name the games read.
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /** The prefs GamesMenu.launchPicQuiz leaves, then the game as QuizIntro starts it. */
    private <T extends Activity> T start(Class<T> game, String qc, String qt, int scoreKey, int setNo) {
        prefs.edit().putString(ctx.getString(R.string.key_qc), qc).putString(ctx.getString(R.string.key_qt), qt)
                .putString(ctx.getString(R.string.key_qs), ctx.getString(scoreKey)).commit();
        Intent intent = new Intent(ctx, game).putExtra(ctx.getString(R.string.intent_key_set_no), setNo);
        // setup() runs the activity through create, start and resume, so the first question is
        // ready on return.
        return Robolectric.buildActivity(game, intent).setup().get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The results the quiz handed to Answers, after Answers has stored the score. */
    private Intent answers(Activity quiz, String type, int score) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in turn.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Answers.class.getName(), result.getComponent().getClassName());
        assertEquals(type, result.getStringExtra(ctx.getString(R.string.intent_key_quiz_type)));
        assertEquals(score, result.getIntExtra(ctx.getString(R.string.intent_key_score), -1));
        assertTrue(quiz.isFinishing());
        // Building Answers from the intent is what stores the score; callers read the score list
        // only after this.
        Robolectric.buildActivity(Answers.class, result).setup();
        return result;
    }

    private void drop(TargetQuiz quiz, int option) {
        // The dropped option's number is carried as the clip description's label.
        ClipDescription clip = new ClipDescription(String.valueOf(option), new String[] {"text/plain"});
        // An ENTERED event first, as the system sends before a drop, then the DROP on the same
        // target image.
        quiz.onDrag(quiz.targetImage, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENTERED).build());
        quiz.onDrag(quiz.targetImage, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipDescription(clip).build());
        idle(500);
    }

    @Test
    public void targetQuizScoresDropsAndEndsInAnswersWithTheScoreStored() {
        TargetQuiz quiz = start(TargetQuiz.class, ".TargetQuiz", "1", R.string.sp_keydq1, 2);
        drop(quiz, quiz.correctPosition);
        assertEquals(10, quiz.correct_score);
        // The answer dialog shows the right word; Next moves on
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bNext).performClick();
        assertEquals(1, quiz.questionIndex);
        idle(1200);
        // Set in both places: the preference for later starts, the field for the quiz already
        // running.
        prefs.edit().putBoolean(ctx.getString(R.string.sp_key_answers_off), true).commit();
        quiz.answersOff = true;
        for (int i = 1; i < 8; i++) {
            // 3 - x never equals x for an integer, so every one of these seven drops is wrong; for
            // example correctPosition 1 drops option 2.
            drop(quiz, 3 - quiz.correctPosition);
            idle(1200);
        }
        // Only the first drop scored, so the score stays at 10 after all eight questions.
        assertEquals(10, quiz.correct_score);
        // Lets the delayed start of Answers run after the last question.
        idle(1200);
        answers(quiz, "drag", 10);
        // Only the prefix through set 2's entry, the third in the list, is compared.
        assertEquals("0,0,12", prefs.getString(ctx.getString(R.string.sp_keydq1), "").substring(0, 6));
    }

    @Test
    public void memoryGameCountsAMatchAndAMissAndEndsWithTheResult() {
        MemoryGame game = start(MemoryGame.class, ".MemoryGame", "1", R.string.sp_keymtq1, 3);
        int a = 0, b = 1;
        // Looks for the card b that has the same "pos" value as card a, making a matching pair.
        while (!game.cards.get(a).get("pos").equals(game.cards.get(b).get("pos"))) {
            b++;
        }
        // Parent and view are passed as null; position and id are the same card index.
        game.onItemClick(null, null, a, a);
        game.onItemClick(null, null, b, b);
        assertEquals(1, game.pairCount);
        // The match dialog appears after a delay.
        idle(1000);
        assertTrue(game.matchDialog.isShowing());
        game.matchDialog.findViewById(R.id.iButton).performClick();
        // After the dialog is closed, the matched card's "bkd" entry reads "0".
        assertEquals("0", game.gridCards.get(a).get("bkd"));
        // Misses spend the twelve chances and end the game
        for (int miss = 0; miss < 12; miss++) {
            int c = 0;
            // c is the first card outside the matched pair.
            while (c == a || c == b) {
                c++;
            }
            int d = c + 1;
            // d is the next card outside the pair whose "pos" differs from c's, so the two clicks
            // always miss.
            while (d == a || d == b || game.cards.get(c).get("pos").equals(game.cards.get(d).get("pos"))) {
                d++;
            }
            game.onItemClick(null, null, c, c);
            game.onItemClick(null, null, d, d);
            // Each miss costs one of twelve chances: 11 after the first, 0 after the twelfth.
            assertEquals(11 - miss, game.chances);
            // Time for the unmatched cards to turn back before the next pair is tried.
            idle(2000);
        }
        // With the chances gone the score is stored; set 3's entry is the fourth in the list.
        assertEquals("0,0,0,10", prefs.getString(ctx.getString(R.string.sp_keymtq1), ""));
        idle(600);
        // The result dialog appears after a further delay.
        AlertDialog result = MemoryGame.getExtraDialog(game);
        assertTrue(result.isShowing());
        assertEquals("10%  +0", ((TextView) result.findViewById(R.id.tScore)).getText().toString());
        result.findViewById(R.id.bNextSet).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        // Next set opens set 3 + 1.
        assertEquals(4, next.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
    }

    @Test
    public void withTheInstallCheckFailingNextSetPastTwentyOpensAFreeSet() {
        MemoryGame game = start(MemoryGame.class, ".MemoryGame", "1", R.string.sp_keymtq1, 20);
        // saveScore ends the game at once, without playing it.
        MemoryGame.saveScore(game);
        idle(600);
        MemoryGame.getExtraDialog(game).findViewById(R.id.bNextSet).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        // Under test the check fails, so instead of set 21 a set below twenty is opened.
        assertTrue(next.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1) < 20);
    }

    @Test
    public void picQuizScoresAnswersAndEndsInAnswers() {
        PicQuiz quiz = start(PicQuiz.class, ".PicQuiz", "2", R.string.sp_keypq2, 0);
        for (int q = 0; q < 8; q++) {
            int pick = 0;
            // choices[pick] equal to questionIndex marks the right button; the first question
            // picks it, every later question picks the first other button.
            while ((quiz.choices[pick] == quiz.questionIndex) != (q == 0)) {
                pick++;
            }
            quiz.buttons[pick].performClick();
            idle(1000);
        }
        // One right answer in eight questions gives 10.
        assertEquals(10, quiz.score);
        answers(quiz, "pic2", 10);
        // Set 0's entry is the first in the list.
        assertEquals("12", prefs.getString(ctx.getString(R.string.sp_keypq2), "").split(",")[0]);
    }

    @Test
    public void writeQuizScoresAnswersAndEndsInAnswers() {
        WriteQuiz quiz = start(WriteQuiz.class, ".WriteQuiz", "2", R.string.sp_keywq2, 1);
        for (int q = 0; q < 8; q++) {
            ((EditText) quiz.findViewById(R.id.eAnswer)).setText(q < 2 ? " " + quiz.wordOf(q).toUpperCase() + " " : "x");
            quiz.findViewById(R.id.bAnswer).performClick();
            idle(1000);
        }
        // Two right answers give a score of 20.
        Intent result = answers(quiz, "write2", 20);
        // Right answers are listed as the expected words, so that Answers marks them right.
        String answers = result.getStringExtra(ctx.getString(R.string.intent_key_answers));
        // The right answers are listed as the expected words, not as the padded, upper-cased text
        // typed.
        assertTrue(answers.startsWith(quiz.wordOf(0) + ",," + quiz.wordOf(1) + ",,"));
        // Each entry, the last included, ends with the ",," separator.
        assertTrue(answers.endsWith("x,,"));
    }

    @Test
    public void backAsksBeforeLeavingAQuiz() {
        PicQuiz quiz = start(PicQuiz.class, ".PicQuiz", "1", R.string.sp_keypq1, 0);
        quiz.onBackPressed();
        // No keeps the quiz running; a second back press opens the dialog again.
        PicQuiz.getBackDialog(quiz).findViewById(R.id.bno).performClick();
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        PicQuiz.getBackDialog(quiz).findViewById(R.id.byes).performClick();
        assertTrue(quiz.isFinishing());
    }
}
