/*
 * Sets the text-to-speech engine of a QuizIntro screen to the app's language once the engine
 * reports it has started, and leaves the language as it is on any other status.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TtsInitListener implements TextToSpeech.OnInitListener {
    /**
     * The screen whose engine and language setting onInit uses.
     */
    public final QuizIntro intro;

    public TtsInitListener(QuizIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onInit(int status) {
        // Once the engine is ready it speaks the app's language.
        if (status == TextToSpeech.SUCCESS) {
            intro.tts.setLanguage(new Locale(intro.appLanguage));
        }
    }
}
