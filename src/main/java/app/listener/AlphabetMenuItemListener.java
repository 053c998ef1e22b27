/*
 * Routes taps in the alphabet menu to the XMenuAlphabet activity passed in. A few fixed positions
 * are ignored. Every other position either opens its item or gets the locked response, depending
 * on the unlocked value and the position.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

public class AlphabetMenuItemListener implements AdapterView.OnItemClickListener {

    public final XMenuAlphabet menu;

    public AlphabetMenuItemListener(XMenuAlphabet activity) {
        menu = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions 26, 27, 55, 66 and 67 produce no action at all.
        if (position != 26 && position != 27 && position != 55 && position != 66 && position != 67) {
            // Positions below 42 always open. From 42 up, an item opens only when getUnlocked
            // returns exactly "yes". For example, position 45 goes to handleLockedClick for any
            // other value.
            if (XMenuAlphabet.getUnlocked(menu).equals("yes") || position < 42) {
                XMenuAlphabet.handleItemClick(menu, position);
            } else {
                XMenuAlphabet.handleLockedClick(menu);
            }
        }
    }

}
