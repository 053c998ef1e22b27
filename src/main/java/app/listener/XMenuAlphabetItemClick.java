/*
 * List item listener that passes the tapped row's position to onKanjiSetClick on its
 * XMenuAlphabet. The parent, view and row id are not used.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

public class XMenuAlphabetItemClick implements AdapterView.OnItemClickListener {
    public final XMenuAlphabet alphabet;

    public XMenuAlphabetItemClick(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        XMenuAlphabet.onKanjiSetClick(alphabet, position);
    }
}
