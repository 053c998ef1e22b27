package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.PicQuiz;

public class PicQuizDismissClick implements View.OnClickListener {
    public final PicQuiz owner;

    public PicQuizDismissClick(PicQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Only closes the back dialog; the quiz activity stays where it is.
        PicQuiz.getBackDialog(owner).dismiss();
    }
}
