package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.GameAchievements;
import com.jalriria.learnjapaneselanguagepro.R;

public class GameAchievementsShowAllClick implements View.OnClickListener {
    public final GameAchievements achievements;

    public GameAchievementsShowAllClick(GameAchievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        // All seven tab-one views are shown and all six tab-two views are hidden, so only tab
        // one's content appears.
        GameAchievements.getTabOneFirstView(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getTabOneSecondView(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getTabOneThirdView(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getTabOneFourthView(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getTabOneFifthView(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getTabOneSixthView(achievements).setVisibility(View.VISIBLE);
        GameAchievements.getTabOneSeventhView(achievements).setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, keeps tab two's views taking space, so the layout does not shift.
        GameAchievements.getTabTwoFirstView(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getTabTwoSecondView(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getTabTwoThirdView(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getTabTwoFourthView(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getTabTwoFifthView(achievements).setVisibility(View.INVISIBLE);
        GameAchievements.getTabTwoSixthView(achievements).setVisibility(View.INVISIBLE);
        // The two buttons get opposite backgrounds, which mark tab one as the active tab.
        GameAchievements.getTabOneButton(achievements).setBackgroundResource(R.drawable.a_square_p);
        GameAchievements.getTabTwoButton(achievements).setBackgroundResource(R.drawable.a_square_o);
    }
}
