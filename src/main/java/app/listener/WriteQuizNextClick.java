package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.WriteQuiz;
import com.jalriria.learnjapaneselanguagepro.R;

public class WriteQuizNextClick implements View.OnClickListener {
    public final WriteQuiz owner;
    public WriteQuizNextClick(WriteQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The back dialog closes before returnToMenu, and the left-slide override then applies
        // to that navigation.
        WriteQuiz.getBackDialog(owner).dismiss();
        WriteQuiz.returnToMenu(this.owner);
        this.owner.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
