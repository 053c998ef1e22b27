/*
 * Drives the MultiQuiz activity under Robolectric through its five quiz types, answering either
 * with the four choice buttons or by typing, and checks the score, popups, hints, sounds, toggles
 * and the hand-off to Answers. setUp commits the preferences the quiz reads for the score list key
 * and quiz class. start then commits the quiz type and builds the activity with the set name, XML
 * file and set number extras, so any preference a test wants the quiz to see must be committed
 * before start. idle advances the main looper's clock so that delayed popups, closings and
 * question changes run. The tests read and click the quiz's package-visible fields directly.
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

import java.time.Duration;

/**
 * Robolectric gives each test a fresh application, so preferences committed by one test do not
 * carry into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiQuizTest {
    private Context ctx;
    private SharedPreferences prefs;
    /**
     * The preference key under which the score list for this game is stored; the percent-stored
     * check reads it back.
     */
    private String scoreKey;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // As GamesMenu.launchMultiQuiz leaves it: key_qs names the score list of this game.
        scoreKey = ctx.getString(R.string.sp_keymq1);
        // commit rather than apply, so the values are on disk before any activity is built.
        prefs.edit().putString(ctx.getString(R.string.key_qs), scoreKey).putString(ctx.getString(R.string.key_qc), ".MultiQuiz").commit();
    }

    /** Starts the quiz as MultiMenuChildClick does, on the greetings set. */
    private MultiQuiz start(String type, int setNo) {
        // The quiz type travels as a preference rather than an extra, so it has to be committed
        // before buildActivity for onCreate to see it.
        prefs.edit().putString(ctx.getString(R.string.key_qt), type).commit();
        Intent intent = new Intent(ctx, MultiQuiz.class)
                .putExtra(ctx.getString(R.string.intent_key_set_name), "Greetings 1")
                .putExtra(ctx.getString(R.string.intent_key_xml_file), "zgre_1")
                .putExtra(ctx.getString(R.string.intent_key_set_no), setNo);
        // setup() runs create, start and resume, so the first question is already drawn when get()
        // returns.
        return Robolectric.buildActivity(MultiQuiz.class, intent).setup().get();
    }

    private static void idle(long ms) {
        // Runs every main-looper task that falls due within the given time, which is how the tests
        // let the quiz's delayed steps happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Answers the current question right or wrong, with a button or by typing. */
    private static void answer(MultiQuiz q, boolean right) {
        // In typing mode a right answer is the expected text itself; "no such word" is used as an
        // answer that will not match.
        if (q.typingMode) {
            q.answerInput.setText(right ? q.currentTarget : "no such word");
            q.submitButton.performClick();
        } else {
            // correctChoice is 1-based, hence the "- 1" below.
            int correct = q.questions.get(q.questionIndex).correctChoice;
            Button[] buttons = {q.answerButtonA, q.answerButtonB, q.answerButtonC, q.answerButtonD};
            // For a wrong answer, correct % 4 + 1 picks the next button round the ring, so it
            // never equals the right one: correct 2 gives button 3, correct 4 gives button 1.
            buttons[(right ? correct : correct % 4 + 1) - 1].performClick();
        }
    }

    @Test
    public void eachModeAsksTenQuestionsAndOpensAnswersWhichStoresThePercent() {
        // Indexed by t - 1: quiz type "1" must reach Answers as "multi1", and so on up to "5" as
        // "write1".
        String[] types = {"multi1", "multi2", "listen1", "listen2", "write1"};
        for (int t = 1; t <= 5; t++) {
            MultiQuiz q = start(String.valueOf(t), 2);
            for (int i = 0; i < 10; i++) {
                assertEquals(i, q.questionIndex);
                // Seven right answers out of ten, which is why 70 is expected as the score.
                answer(q, i < 7);
                // The answer popup closes itself and the next question follows.
                idle(1200);
            }
            // One more interval after the tenth answer lets the delayed start of Answers run.
            idle(1200);
            Intent next = shadowOf(q).getNextStartedActivity();
            assertEquals(Answers.class.getName(), next.getComponent().getClassName());
            assertEquals(types[t - 1], next.getStringExtra(ctx.getString(R.string.intent_key_quiz_type)));
            assertEquals(70, next.getIntExtra(ctx.getString(R.string.intent_key_score), -1));
            // The questions, right answers and given answers travel as ",,"-joined strings, one
            // entry per question.
            assertEquals(10, next.getStringExtra(ctx.getString(R.string.intent_key_questions)).split(",,").length);
            assertEquals(10, next.getStringExtra(ctx.getString(R.string.intent_key_corrects)).split(",,").length);
            assertEquals(10, next.getStringExtra(ctx.getString(R.string.intent_key_answers)).split(",,").length);
            assertEquals("zgre_1", next.getStringExtra(ctx.getString(R.string.intent_key_xml_file)));
            assertTrue(q.isFinishing());
            if (t == 1) {
                // Only the first type goes on into Answers, which writes the percent into the
                // score list on creation.
                Robolectric.buildActivity(Answers.class, next).setup();
                // The list holds one comma-separated entry per set, so with set number 2 the
                // result sits at index 2.
                assertEquals("70", prefs.getString(scoreKey, "").split(",")[2]);
            }
        }
    }

    @Test
    public void wrongAnswerMarksBothButtonsAndScoresNothing() {
        MultiQuiz q = start("2", 2);
        answer(q, false);
        // A wrong answer adds nothing; the later right answer brings the score to 10, ten points a
        // question.
        assertEquals(0, q.score);
        assertEquals(R.drawable.i_bunnysad, q.bunnyImage);
        // The most recently shown dialog is the answer popup opened by the wrong answer.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        // Next on the popup moves on at once.
        popup.findViewById(R.id.bNext).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, q.questionIndex);
        answer(q, true);
        assertEquals(10, q.score);
    }

    @Test
    public void hintListenAndRomanisationAct() {
        MultiQuiz q = start("1", 2);
        TextView question = q.questionText;
        // Romanisation is on at first, so the question shows the reading.
        assertEquals(q.questions.get(0).phonetic, question.getText().toString());
        // Type 1 is answered in the user's language, and so is its hint.
        q.hintButton.performClick();
        // The hint label becomes the first character of the word.
        assertEquals(q.questions.get(0).nativeWord.substring(0, 1), q.hintButton.getText().toString());
        // Romanisation off: the question shows in the target script, and the choice is kept.
        q.romanIcon.performClick();
        assertEquals(q.questions.get(0).targetWord, question.getText().toString());
        // The toggle is persisted, so the choice is read again by the next quiz started.
        assertTrue(prefs.getBoolean(ctx.getString(R.string.sp_keyro), false));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The notice that came up with the toggle closes itself within a second.
        idle(1000);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        MultiQuiz l = start("3", 2);
        for (int i = 0; i < 4; i++) {
            // Four load-complete reports are delivered to the pool's listener before the listen
            // icon is tapped.
            shadowOf(l.soundPool).notifyResourceLoaded(R.raw.a_correct, true);
        }
        l.listenIcon.performClick();
        // The question's sound is looked up by name among raw resources; getIdentifier returns 0
        // for a missing name.
        int sound = ctx.getResources().getIdentifier(l.questions.get(0).soundFile, "raw", ctx.getPackageName());
        assertTrue(shadowOf(l.soundPool).wasResourcePlayed(sound));
    }

    @Test
    public void typingModeHintsAndShowsTheAnswerInFull() {
        MultiQuiz q = start("5", 2);
        String nativeWord = q.questions.get(0).nativeWord, answerText = q.questions.get(0).answerText;
        q.hintButton.performClick();
        assertEquals(nativeWord.substring(0, 1), q.hintButton.getText().toString());
        answer(q, false);
        // The wrong-answer popup shows the answer text in full, not the word typed.
        assertEquals(answerText, ((TextView) q.answerDialog.findViewById(R.id.tAnswer)).getText().toString());
        // The reversed multiple choice keeps the reading's first letter.
        q = start("2", 2);
        q.hintButton.performClick();
        assertEquals(q.questions.get(0).phonetic.substring(0, 1), q.hintButton.getText().toString());
    }

    @Test
    public void anAnsweredQuestionStaysUntilTheNextIsDrawn() {
        // With the popup off, the last typed answer leaves the quiz waiting to end.
        prefs.edit().putBoolean(ctx.getString(R.string.sp_key_answers_off), true).commit();
        // Set 2 with type 5, the typing mode.
        MultiQuiz q = start("5", 2);
        for (int i = 0; i < 10; i++) {
            answer(q, true);
            // After the ninth answer the next question is drawn; after the tenth no time passes,
            // so the end of the quiz stays pending.
            idle(i < 9 ? 1200 : 0);
        }
        q.hintButton.performClick();
        q.romanIcon.performClick();
        // Neither hint nor romanisation reacts on the answered last question; the hint keeps its
        // "?" label.
        assertEquals("?", q.hintButton.getText().toString());

        MultiQuiz m = start("1", 2);
        String shown = m.questionText.getText().toString();
        answer(m, true);
        m.romanIcon.performClick();
        // The romanisation toggle does not redraw a question already answered.
        assertEquals(shown, m.questionText.getText().toString());
        assertTrue(m.answered);
    }

    @Test
    public void soundAndPopupTogglesAct() {
        MultiQuiz q = start("1", 2);
        answer(q, true);
        idle(1200);
        // A right answer with sound on plays a_correct.
        assertTrue(shadowOf(q.soundPool).wasResourcePlayed(R.raw.a_correct));

        q.soundIcon.performClick();
        assertTrue(prefs.getBoolean(ctx.getString(R.string.sp_key_sound_off), false));
        q.popupIcon.performClick();
        assertTrue(prefs.getBoolean(ctx.getString(R.string.sp_key_answers_off), false));
        // The notice for the popup toggle is itself an AlertDialog with a toast_text view.
        TextView toast = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.toast_text);
        assertEquals(ctx.getString(R.string.show_answers_off_en), toast.getText().toString());
        // Lets that notice close before answering again.
        idle(1000);
        // Kept to show below that answering with popups off opens no new answer dialog.
        AlertDialog popup = q.answerDialog;
        answer(q, false);
        idle(1200);
        // No popup and no sound; the next question follows by itself.
        assertEquals(popup, q.answerDialog);
        assertFalse(shadowOf(q.soundPool).wasResourcePlayed(R.raw.a_wrong));
        // Index 2: one question answered before the toggles and one after, and with no popup the
        // quiz moves on within the idle time.
        assertEquals(2, q.questionIndex);
    }

    @Test
    public void firstSetsShowInstructionsAndBackAsksFirst() {
        // Set number 0 brings up the instruction dialog on start.
        MultiQuiz q = start("5", 0);
        AlertDialog instructions = q.instructionDialog;
        assertTrue(instructions.isShowing());
        instructions.findViewById(R.id.iButton).performClick();
        assertFalse(instructions.isShowing());
        q.backIcon.performClick();
        // Back only asks first; the activity finishes only after byes is clicked.
        assertFalse(q.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.byes).performClick();
        assertTrue(q.isFinishing());
    }

    @Test
    public void afterSixStartsWithTheChecksFailingNoControlActs() {
        // Presets the counter the quiz reads at start to 6, the state in which no control is given
        // a listener.
        prefs.edit().putInt("CHECK_COUNT3", 6).commit();
        MultiQuiz q = start("1", 2);
        assertFalse(q.answerButtonA.hasOnClickListeners());
        assertFalse(q.hintButton.hasOnClickListeners());
        assertFalse(q.backIcon.hasOnClickListeners());
        // Type 1 answers by button, and with no listener the click does nothing: no score and no
        // answer dialog is ever made.
        answer(q, true);
        assertEquals(0, q.score);
        assertNull(q.answerDialog);
    }
}
