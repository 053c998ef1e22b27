package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.PicQuiz;
import com.jalriria.learnjapaneselanguagepro.R;

public class PicQuizNextClick implements View.OnClickListener {
    public final PicQuiz owner;
    public PicQuizNextClick(PicQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The back dialog closes before returnToMenu, and the left-slide override then applies
        // to that navigation.
        PicQuiz.getBackDialog(owner).dismiss();
        PicQuiz.returnToMenu(this.owner);
        this.owner.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
