/*
 * Runs at the end of a memory game. It plays the win or defeat sound, inflates d_memory, and sizes
 * its images and buttons from the game's measures. It fills in the achievement, score and prize,
 * and wires the menu, replay and next-set buttons to listeners holding the game. The layout is
 * then shown in a non-cancelable, transparent, animated dialog passed through setExtraDialog.
 */
package app.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ResourceHelper;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;
import com.jalriria.learnjapaneselanguagepro.R;

/**
 * Shows the memory game's result: score, prize, achievement, and buttons for the menu, a replay
 * and the next set.
 */
public class FinishRunnable implements Runnable {
    public final MemoryGame game;

    public FinishRunnable(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        int score = MemoryGame.getScoreTotal(game);
        // isSoundOff is true when sounds are off.
        if (!MemoryGame.isSoundOff(game) && MemoryGame.getSoundPool(game) != null) {
            // A score above 49 picks the win sound, so 50 wins and 49 loses; play runs at full
            // volume, without looping, at normal rate.
            MemoryGame.getSoundPool(game).play(score > 49 ? MemoryGame.getWinSoundId(game) : MemoryGame.getDefeatSoundId(game), 1.0f, 1.0f, 0, 0, 1.0f);
        }
        View layout = game.getLayoutInflater().inflate(R.layout.d_memory, null);
        TextView tAchievementText = layout.findViewById(R.id.tAchievementText);
        ImageView iAchievement = layout.findViewById(R.id.iAchievement);
        TextView tAchievementLabel = layout.findViewById(R.id.tAchievementLabel);
        TextView tScore = layout.findViewById(R.id.tScore);
        ImageView iScorePrize = layout.findViewById(R.id.iScorePrize);
        ImageView bMenu = layout.findViewById(R.id.bMenu);
        ImageView bReplay = layout.findViewById(R.id.bReplay);
        Button bNextSet = layout.findViewById(R.id.bNextSet);

        iAchievement.getLayoutParams().height = MemoryGame.getSmallHeight(game);
        iAchievement.getLayoutParams().width = MemoryGame.getSmallHeight(game);
        iScorePrize.getLayoutParams().height = MemoryGame.getMidHeight(game);
        // The prize image is three times as wide as it is tall, so a mid height of 100 gives 300
        // by 100.
        iScorePrize.getLayoutParams().width = MemoryGame.getMidHeight(game) * 3;
        bMenu.getLayoutParams().height = MemoryGame.getCardWidth(game);
        bMenu.getLayoutParams().width = MemoryGame.getCardWidth(game);
        bReplay.getLayoutParams().height = MemoryGame.getCardWidth(game);
        bReplay.getLayoutParams().width = MemoryGame.getCardWidth(game);
        // Only the next-set button's height is set; its width stays as the layout gives it.
        bNextSet.getLayoutParams().height = MemoryGame.getSmallGap(game);

        Achievement achievement = MemoryGame.getAchievement(game);
        // Without a new achievement, the text view keeps whatever the layout puts in it.
        if (achievement.newAchievement) {
            tAchievementText.setText("Well Done!\nNew Achievement!");
        }
        ResourceHelper.setImageByName(game, game.getResources(), achievement.imageName, "drawable", iAchievement);
        tAchievementLabel.setText(achievement.title);
        // Example: a score of 80 with a bonus of 5 reads "80%  +5", with two spaces.
        tScore.setText(score + "%  +" + MemoryGame.getBonusPoints(game));
        ResourceHelper.setImageByName(game, game.getResources(), AppUtils.prizeName(score), "drawable", iScorePrize);
        bNextSet.setText(MemoryGame.getNextQuizTitle(game));

        bMenu.setOnClickListener(new MemoryGameMenuClick(game));
        bReplay.setOnClickListener(new MemoryGameReplayClick(game));
        bNextSet.setOnClickListener(new MemoryGameNextSetClick(game));

        AlertDialog dialog = MemoryGame.setExtraDialog(game, new AlertDialog.Builder(game).create());
        // Not cancelable, so the back key and outside taps leave the dialog open.
        dialog.setCancelable(false);
        dialog.setView(layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
    }
}
