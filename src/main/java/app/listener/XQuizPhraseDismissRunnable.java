/*
 * Runnable that closes the XQuizPhrase loading dialog, only when the dialog exists and is still
 * showing.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.XQuizPhrase;

public class XQuizPhraseDismissRunnable implements Runnable {
    public final XQuizPhrase owner;
    public XQuizPhraseDismissRunnable(XQuizPhrase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (XQuizPhrase.getLoadingDialog(owner) != null) {
            if (XQuizPhrase.getLoadingDialog(owner).isShowing()) {
                XQuizPhrase.getLoadingDialog(owner).dismiss();
            }
        }
    }
}
