/*
 * Forwards every item tap, with its position, to XMenuAlphabet.handleSelectClick on the activity
 * given at construction. It applies no filtering of its own.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

public class AlphabetMenuSelectListener implements AdapterView.OnItemClickListener {

    public final XMenuAlphabet menu;

    public AlphabetMenuSelectListener(XMenuAlphabet activity) {
        menu = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        XMenuAlphabet.handleSelectClick(menu, position);
    }

}
