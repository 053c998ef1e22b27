/*
 * ArrayAdapter whose items are maps with the keys question, correct and user_answer. getView
 * copies each value into its matching TextView of the layoutId row.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvivel.learnlanguagesluvlinguapro.XGrammarAnswers;
import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per question of the answers screen: the question, the correct answer and the user's.
 */
public class AnswersAdapterQuiz1 extends ArrayAdapter<HashMap<String, String>> {

    public final XGrammarAnswers answers;
    /**
     * Kept so the inflated row is the same layout passed to the super constructor.
     */
    public final int layoutId;

    public AnswersAdapterQuiz1(Context context, XGrammarAnswers answers, int layoutId, ArrayList<HashMap<String, String>> items) {
        super(context, layoutId, items);
        this.answers = answers;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, since all three texts are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        // A missing key yields null from the map, and TextView shows null as empty text.
        HashMap<String, String> item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tQuestion)).setText(item.get("question"));
        ((TextView) convertView.findViewById(R.id.tCorrect)).setText(item.get("correct"));
        ((TextView) convertView.findViewById(R.id.tAnswer)).setText(item.get("user_answer"));
        return convertView;
    }
}
