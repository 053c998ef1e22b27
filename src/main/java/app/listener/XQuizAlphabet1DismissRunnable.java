/*
 * Runnable that dismisses the XQuizAlphabet1 loading dialog, only when that dialog exists and is
 * currently showing.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizAlphabet1;

public class XQuizAlphabet1DismissRunnable implements Runnable {
    public final XQuizAlphabet1 owner;
    public XQuizAlphabet1DismissRunnable(XQuizAlphabet1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (XQuizAlphabet1.getLoadingDialog(owner) != null) {
            if (XQuizAlphabet1.getLoadingDialog(owner).isShowing()) {
                XQuizAlphabet1.getLoadingDialog(owner).dismiss();
            }
        }
    }
}
