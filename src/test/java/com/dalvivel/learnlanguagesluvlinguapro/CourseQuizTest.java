/*
 * Robolectric tests of CourseQuiz and the Answers screen it opens at the end. The answer helper
 * reads the quiz's own fields to find the right choice for the question on screen. It taps that
 * choice, or the next one, then runs the main looper past the answer and fade delays. The first
 * test plays a whole set and checks the intent extras. It then builds Answers from that intent to
 * check the stored percent, the five-score history, the achievement dialog and the answer list.
 * The second test checks how one answer is marked and scored.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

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
public class CourseQuizTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    private CourseQuiz start(int setNo) {
        Intent intent = new Intent(ctx, CourseQuiz.class);
        intent.putExtra(ctx.getString(R.string.intent_key_set_no), setNo);
        return Robolectric.buildActivity(CourseQuiz.class, intent).setup().get();
    }

    /** Taps the right choice (or a wrong one) of the question on screen, then lets it move on. */
    private void answer(CourseQuiz quiz, boolean right) {
        // The question shown is the one at questionIndex. The same index selects its choice list
        // and its right word.
        int i = quiz.questionIndex;
        int correct = quiz.questionChoices.get(i).indexOf(quiz.questionWords.get(i));
        // Each question has four choices. The slot after the right one is always wrong, and % 4
        // wraps a right answer in slot 3 round to slot 0.
        int k = right ? correct : (correct + 1) % 4;
        (i < 8 ? quiz.pictureChoices[k] : quiz.wordChoices[k]).performClick();
        // Idling past answerTime plus fadeTime, with a 200 ms margin, runs the delayed step that
        // shows the next question.
        ShadowLooper.idleMainLooper(quiz.answerTime + quiz.fadeTime + 200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void answeringAllQuestionsOpensAnswersWhichStoresAndShowsTheResult() {
        // Set 3 starts with a stored 40. The history holds five past scores, oldest first.
        prefs.edit().putString(ctx.getString(R.string.sp_key_course), "0,0,0,40")
                .putString(ctx.getString(R.string.sp_fivescores), "50,60,70,80,90").commit();
        CourseQuiz quiz = start(3);
        // Three sections: a word with pictures, a picture with words, then words only.
        assertEquals(View.VISIBLE, quiz.lPictures.getVisibility());
        // The first 8 questions show picture choices and the rest show word choices, as the answer
        // helper and the check at i == 8 assume.
        assertEquals(21, quiz.totalQuestions);
        for (int i = 0; i < 21; i++) {
            if (i == 8) {
                assertEquals(View.VISIBLE, quiz.iQuestion.getVisibility());
                assertEquals(View.VISIBLE, quiz.lWords.getVisibility());
                assertEquals(View.GONE, quiz.lPictures.getVisibility());
            }
            // Only question 12 is answered wrong, so 20 of 21 questions earn 10 points each, which
            // is 200.
            answer(quiz, i != 12);
        }
        assertTrue(quiz.isFinishing());
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Answers.class.getName(), results.getComponent().getClassName());
        assertEquals("course", results.getStringExtra(ctx.getString(R.string.intent_key_quiz_type)));
        assertEquals(200, results.getIntExtra(ctx.getString(R.string.intent_key_score), 0));
        assertEquals(3, results.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
        // Both lists are joined with ",," and have one entry per question in the order asked.
        String[] corrects = results.getStringExtra(ctx.getString(R.string.intent_key_corrects)).split(",,");
        String[] questions = results.getStringExtra(ctx.getString(R.string.intent_key_questions)).split(",,");
        assertEquals(21, corrects.length);
        assertTrue(corrects[0].startsWith("w_pic"));
        // Question 8 opens the picture-to-word section, so its question is a picture name.
        assertTrue(questions[8].startsWith("w_pic"));

        // Setting up Answers is enough to store the result and show the achievement dialog; no tap
        // is needed.
        Answers answers = Robolectric.buildActivity(Answers.class, results).setup().get();
        // 200 of 210 points is 95 percent, stored at the set's index and last in the history.
        assertEquals("0,0,0,95", prefs.getString(ctx.getString(R.string.sp_key_course), ""));
        // The oldest entry, 50, is dropped and 95 is appended, so the history stays at five
        // scores.
        assertEquals("60,70,80,90,95", prefs.getString(ctx.getString(R.string.sp_fivescores), ""));
        AlertDialog dialog = answers.achievementDialog;
        assertTrue(dialog.isShowing());
        assertEquals("+550", ((android.widget.TextView) dialog.findViewById(R.id.tPointsInc)).getText().toString());
        dialog.findViewById(R.id.bExit).performClick();
        assertTrue(!dialog.isShowing());
        ListView list = (ListView) answers.findViewById(R.id.listView1);
        // The list has one row per question, including the one answered wrong.
        assertEquals(21, list.getAdapter().getCount());
    }

    @Test
    public void rightAndWrongAnswersAreMarkedAndScored() {
        // Sound is turned on, so the quiz plays the wrong-answer sound and the shadow pool records
        // it.
        prefs.edit().putBoolean(ctx.getString(R.string.sp_key_sound_off), false).commit();
        CourseQuiz quiz = start(0);
        int correct = quiz.questionChoices.get(0).indexOf(quiz.questionWords.get(0));
        quiz.pictureChoices[(correct + 1) % 4].performClick();
        // A wrong answer shows the right picture and word, and no second tap counts.
        assertEquals(View.VISIBLE, quiz.iCorrect.getVisibility());
        assertEquals(View.VISIBLE, quiz.tCorrect.getVisibility());
        // This tap on the right picture comes after the first answer, so it earns nothing.
        quiz.pictureChoices[correct].performClick();
        assertEquals(0, quiz.score);
        assertTrue(shadowOf(quiz.soundPool).wasResourcePlayed(R.raw.a_wrong));
        // After the answer and fade delays the correct word is hidden again for the next question.
        ShadowLooper.idleMainLooper(quiz.answerTime + quiz.fadeTime + 200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, quiz.tCorrect.getVisibility());
        answer(quiz, true);
        assertEquals(10, quiz.score);
        // One right answer out of two is 10 points, and the index has moved past both questions.
        assertEquals(2, quiz.questionIndex);
    }
}
