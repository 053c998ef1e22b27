/*
 * Runnable that plays one feedback sound on the verb quiz's pool. When tick is true it plays the
 * correct sound; when false, the wrong one.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;

/**
 * Plays the right or wrong sound; posted only while game sounds are on.
 */
public class GrammarVerbsSoundPlayer implements Runnable {
    public final XQuizGrammarVerbs verbs;
    public final boolean tick;

    public GrammarVerbsSoundPlayer(XQuizGrammarVerbs verbs, boolean tick) {
        this.verbs = verbs;
        this.tick = tick;
    }

    @Override
    public void run() {
        // A run that comes before the sounds have loaded, or while the pool is null, plays
        // nothing.
        if (XQuizGrammarVerbs.isSoundsLoaded(verbs) && XQuizGrammarVerbs.getSoundPool(verbs) != null) {
            int sound = tick ? XQuizGrammarVerbs.getCorrectSound(verbs) : XQuizGrammarVerbs.getWrongSound(verbs);
            // Arguments: full volume on both channels, priority 0, no loop, normal rate.
            XQuizGrammarVerbs.getSoundPool(verbs).play(sound, 1, 1, 0, 0, 1);
        }
    }
}
