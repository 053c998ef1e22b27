package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.WriteQuiz;

public class WriteQuizDismissClick implements View.OnClickListener {
    public final WriteQuiz owner;
    public WriteQuizDismissClick(WriteQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Only closes the back dialog; the quiz activity stays where it is.
        WriteQuiz.getBackDialog(owner).dismiss();
    }
}
