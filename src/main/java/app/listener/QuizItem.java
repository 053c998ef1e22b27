/*
 * Public data holder shared by the quiz screens and the menus. Fields are written directly or
 * through the setters. It also has two static helpers: buildList makes menu cells, and normalize
 * prepares answers for comparison.
 */
package app.listener;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One quiz question (word, choices, answer) or one menu cell (icon, background, title, score,
 * prize).
 */
public class QuizItem {

    // Menu cell
    public String iconName, backgroundName, prizeName, title, score;

    // Question
    public String targetWord, nativeWord, phonetic, hint, phoneticHint, soundFile, answerText;
    public String targetChoiceA, targetChoiceB, targetChoiceC, targetChoiceD;
    public String nativeChoiceA, nativeChoiceB, nativeChoiceC, nativeChoiceD;
    public String phoneticChoiceA, phoneticChoiceB, phoneticChoiceC, phoneticChoiceD;
    public String fullChoiceA, fullChoiceB, fullChoiceC, fullChoiceD;
    public int correctChoice;

    /**
     * One cell per menu row: the row's title in the language, its icon, a background cycling in
     * pairs of colours, and the stored percent with its prize.
     */
    public static ArrayList<QuizItem> buildList(ArrayList<HashMap<String, String>> sets, ArrayList<String> scores, String language, String[] icons) {
        // Four backgrounds, each used for two rows in a row, repeating every eight rows.
        String[] backgrounds = {"a_circle_p_l_sel", "a_circle_pp_l_sel", "a_circle_b_l_sel", "a_circle_o_l_sel"};
        ArrayList<QuizItem> items = new ArrayList<QuizItem>();
        for (int i = 0; i < sets.size(); i++) {
            QuizItem item = new QuizItem();
            // icons and scores are read at the same index as sets, so both must be at least as
            // long as sets.
            item.iconName = icons[i];
            // (i % 8) / 2 gives 0,0,1,1,2,2,3,3 and then repeats; for example, row 9 gives 1 / 2 =
            // 0.
            item.backgroundName = backgrounds[(i % 8) / 2];
            item.title = sets.get(i).get(language);
            // The raw stored text with a percent sign, for example "75" becomes "75%".
            item.score = scores.get(i) + "%";
            item.setProgress(scores.get(i));
            items.add(item);
        }
        return items;
    }

    /** The prize for the stored percent; a value that is no number earns none. */
    public void setProgress(String percent) {
        int value = 0;
        try {
            // On a parse failure value stays 0, so the prize is whatever prizeName gives for 0.
            value = Integer.parseInt(percent);
        } catch (NumberFormatException e) {
        }
        prizeName = AppUtils.prizeName(value);
    }

    public void setAnswerText(String text) {
        answerText = text;
    }

    public void setFullChoiceA(String text) {
        fullChoiceA = text;
    }

    public void setFullChoiceB(String text) {
        fullChoiceB = text;
    }

    public void setFullChoiceC(String text) {
        fullChoiceC = text;
    }

    public void setFullChoiceD(String text) {
        fullChoiceD = text;
    }

    /** Typed and expected answers compare without case, punctuation or extra spaces. */
    public static String normalize(String text) {
        // Each run of punctuation or whitespace becomes one space, then the ends are trimmed; for
        // example, "Hello,  World!" gives "hello world". A null argument throws
        // NullPointerException.
        return text.toLowerCase().replaceAll("[\\p{P}\\s]+", " ").trim();
    }
}
