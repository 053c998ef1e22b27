package app.listener;

/**
 * A "tap the words" sentence of the verb quiz: the sentence and its words, comma-separated.
 */
public class VerbQuestion {
    public final String answer;
    public final String words;

    public VerbQuestion(String sentence) {
        answer = sentence;
        words = sentence.replace(" ", ",");
    }
}
