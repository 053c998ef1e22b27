/*
 * An AlertDialog built on the alphabet menu's context that also keeps that menu, so handlers
 * attached to the dialog can call back into XMenuAlphabet.
 */
package app.listener;

import android.app.AlertDialog;

import com.dalvivel.learnlanguagesluvlinguapro.XMenuAlphabet;

/**
 * The dialog that shows one letter of the chart large, with its reading; its sound button plays
 * the letter through the menu that opened it.
 */
public class XMenuAlphabetLetterDialog extends AlertDialog {
    public final XMenuAlphabet menu;

    public XMenuAlphabetLetterDialog(XMenuAlphabet menu) {
        super(menu);
        this.menu = menu;
    }
}
