/*
 * Next set button on the memory game's extra dialog. It takes the next set index from the game and
 * may swap it when the app checks fail. A locked set opens the buy popup; any other set starts a
 * new memory game on that set and finishes this one.
 */
package app.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ResourceHelper;

import com.dalvivel.learnlanguagesluvlinguapro.MemoryGame;
import com.jalriria.learnjapaneselanguagepro.R;

import java.util.Arrays;
import java.util.Random;

public class MemoryGameNextSetClick implements View.OnClickListener {
    public final MemoryGame game;

    public MemoryGameNextSetClick(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        // Candidate set index from the game; the checks below may replace it or refuse it.
        int next = MemoryGame.getNextQuizIndex(game);
        // When the device or install check fails, sets past 20 are swapped for a random set from
        // 0 to 19, as in the picture menu and the results screen.
        if ((AppUtils.isBlocked() || !AppUtils.isVerified(game) || AppUtils.isLimited(game)) && next > 20)
            next = new Random().nextInt(20);
        // The picture menu's locks: without premium, sets from 20 on, 20 to 23 open for some app
        // languages. A locked set offers the buy popup.
        if (!MemoryGame.getPremiumFlag(game).equals("yes") && next >= 20 && (next >= 24
                || !Arrays.asList("chs", "en", "fr", "de", "it", "ja", "ko", "es").contains(MemoryGame.getAppLanguage(game)))) {
            // Locked set, for example without premium: 22 with "fr" would open, while 22 with
            // another language or 24 with any language lands here. The popup is built from
            // d_buypro1, with texts found by name from the UI language code.
            View layout = game.getLayoutInflater().inflate(R.layout.d_buypro1, null);
            ((TextView) layout.findViewById(R.id.tDialog)).setText(ResourceHelper.getStringByName(game, game.getResources(), "d_pro_" + game.uiLanguageCode, "string"));
            ((TextView) layout.findViewById(R.id.tDialog2)).setText(ResourceHelper.getStringByName(game, game.getResources(), "d_pro2_" + game.uiLanguageCode, "string"));
            // The OK button's image is the store badge drawable, looked up by name.
            ResourceHelper.setImageByName(game, game.getResources(), "mi_google_play_badge", "drawable", (ImageView) layout.findViewById(R.id.bOk));
            // Stored in the game's spareDialog so that MemoryGameBuyClick can dismiss it later.
            game.spareDialog = new AlertDialog.Builder(game).create();
            game.spareDialog.setView(layout);
            // Transparent window, so only the layout's own drawing shows.
            game.spareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            game.spareDialog.show();
            // OK dismisses and opens the store; Exit below only dismisses.
            layout.findViewById(R.id.bOk).setOnClickListener(new MemoryGameBuyClick(game, true));
            layout.findViewById(R.id.bExit).setOnClickListener(new MemoryGameBuyClick(game, false));
            // The extra dialog is left open on this path, so another choice is possible once the
            // popup closes.
            return;
        }
        // Open set: the extra dialog closes before the new game starts.
        MemoryGame.getExtraDialog(game).dismiss();
        Intent intent = new Intent(game, MemoryGame.class);
        // The key comes from the game, so the new instance reads the index under the same key.
        intent.putExtra(MemoryGame.getIntentSetKey(game), next);
        game.startActivity(intent);
        game.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // Finishing keeps only the new game on the back stack.
        game.finish();
    }
}
