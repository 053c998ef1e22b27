/*
 * Runnable that plays the XQuizPhrase correct or wrong sound, only when sound is on and a sound
 * pool exists.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizPhrase;

public class XQuizPhraseSoundRunnable implements Runnable {
    public final XQuizPhrase phrase;
    /**
     * true plays the correct sound and false the wrong sound; a sound id of 0 plays nothing.
     */
    public final boolean first;
    public XQuizPhraseSoundRunnable(XQuizPhrase phrase, boolean first) {
        this.phrase = phrase;
        this.first = first;
    }

    @Override
    public void run() {
        if (XQuizPhrase.isSoundOn(phrase) && XQuizPhrase.getSoundPool(phrase) != null) {
            if (first) {
                if (XQuizPhrase.getCorrectSound(phrase) != 0) {
                    XQuizPhrase.getSoundPool(phrase).play(XQuizPhrase.getCorrectSound(phrase), 1, 1, 0, 0, 1);
                }
            } else {
                if (XQuizPhrase.getWrongSound(phrase) != 0) {
                    XQuizPhrase.getSoundPool(phrase).play(XQuizPhrase.getWrongSound(phrase), 1, 1, 0, 0, 1);
                }
            }
        }
    }
}
