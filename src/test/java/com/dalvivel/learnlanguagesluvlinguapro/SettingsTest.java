/*
 * Drives the Settings screen under Robolectric and checks each control against the shared
 * "prefs_string" preferences or the audio service. The language button relabels the open screen in
 * place. The bunny icon toggles the answer-popup flag. The two reset buttons clear two separate
 * word-guess counters. The romanisation button decides which word form MultiQuiz shows. The seek
 * bar sets the music volume directly.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Builds the activity through its full lifecycle, so its views are laid out and listeners are
     * attached before any click.
     */
    private Settings open() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    /**
     * Uses the same private preferences file that the other tests read and write.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    @Test
    public void languageButtonStoresItsCodeAndRelabelsTheScreen() {
        Settings settings = open();
        Button spanish = settings.findViewById(R.id.blanguage6);
        assertEquals("Español", spanish.getText().toString());
        assertEquals("Reset Word Guess", ((Button) settings.findViewById(R.id.bReset)).getText().toString());

        // The click stores "es" and renames the buttons at once; the assertions below read the
        // same activity without rebuilding it.
        spanish.performClick();

        assertEquals("es", prefs(settings).getString(settings.getString(R.string.sp_keylang), ""));
        assertEquals("Reiniciar Adivinar la Palabra", ((Button) settings.findViewById(R.id.bReset)).getText().toString());
        // The romanisation button takes the Spanish wording of its off state, so the relabel also
        // covers that button's current state.
        assertEquals("Pronunciación Apagado", ((Button) settings.findViewById(R.id.bRoman)).getText().toString());
    }

    @Test
    public void bunnyFlipsTheAnswerPopupPrefThatTheQuizzesRead() {
        Settings settings = open();
        String key = settings.getString(R.string.sp_key_answers_off);
        // Each click inverts the stored flag, so two clicks bring it back; the opposite defaults
        // in the two reads show that a value was really written.
        settings.findViewById(R.id.iBunny).performClick();
        assertTrue(prefs(settings).getBoolean(key, false));
        settings.findViewById(R.id.iBunny).performClick();
        assertFalse(prefs(settings).getBoolean(key, true));
    }

    @Test
    public void resetClearsWordGuessProgressOnce() {
        // The counts are written through the application context before Settings exists, so the
        // screen starts with 7 and 5 already stored.
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        prefs(context).edit().putInt(context.getString(R.string.sp_keypgw), 7)
                .putInt(context.getString(R.string.sp_keypgw2), 5).commit();
        Settings settings = open();

        Button reset = settings.findViewById(R.id.bReset);
        reset.performClick();
        // The first reset sets sp_keypgw from 7 to 0, writes 4 under sp_keypgh and disables its
        // own button, so it cannot run twice. sp_keypgw2 keeps its 5.
        assertEquals(0, prefs(settings).getInt(settings.getString(R.string.sp_keypgw), -1));
        assertEquals(4, prefs(settings).getInt(settings.getString(R.string.sp_keypgh), -1));
        assertFalse(reset.isEnabled());
        assertEquals(5, prefs(settings).getInt(settings.getString(R.string.sp_keypgw2), -1));

        // The second button clears only the second counter, from 5 to 0.
        settings.findViewById(R.id.bReset2).performClick();
        assertEquals(0, prefs(settings).getInt(settings.getString(R.string.sp_keypgw2), -1));
    }

    /** The word quiz as MultiMenuChildClick starts it, on the greetings set. */
    private MultiQuiz startQuiz(Context context) {
        // key_qt "1" is stored before the intent is built, because the quiz reads its type from
        // preferences rather than from the extras.
        prefs(context).edit().putString(context.getString(R.string.key_qt), "1").commit();
        Intent intent = new Intent(context, MultiQuiz.class)
                .putExtra(context.getString(R.string.intent_key_set_name), "Greetings 1")
                .putExtra(context.getString(R.string.intent_key_xml_file), "zgre_1")
                .putExtra(context.getString(R.string.intent_key_set_no), 2);
        // Each call builds a new quiz, so it reads whatever romanisation setting is stored at that
        // moment.
        return Robolectric.buildActivity(MultiQuiz.class, intent).setup().get();
    }

    @Test
    public void romanisationButtonHidesAndShowsTheRomajiInTheQuizzes() {
        Settings settings = open();
        Button roman = settings.findViewById(R.id.bRoman);
        assertEquals("Romanisation Off", roman.getText().toString());
        // With the label showing On, the quiz asks the target word; after the next click it shows
        // Off and the quiz asks the phonetic form.
        roman.performClick();
        assertEquals("Romanisation On", roman.getText().toString());
        MultiQuiz quiz = startQuiz(settings);
        assertEquals(quiz.questions.get(0).targetWord, quiz.questionText.getText().toString());

        roman.performClick();
        assertEquals("Romanisation Off", roman.getText().toString());
        quiz = startQuiz(settings);
        assertEquals(quiz.questions.get(0).phonetic, quiz.questionText.getText().toString());
    }

    @Test
    public void seekBarSetsTheMusicVolume() {
        Settings settings = open();
        SeekBar bar = settings.findViewById(R.id.seekBar);
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is the music stream's own maximum, so progress 3 becomes volume 3 with
        // no scaling.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
