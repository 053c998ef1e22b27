/*
 * Runs a picture-word matching game on a grid. resetBoard builds ten pairs, eight picture/word
 * pairs from the loaded quiz set plus two gem pairs, and shuffles their faces into cards, while
 * gridCards starts as face-down backs that the CardAdapter draws. Each tap in onItemClick copies a
 * face from cards into gridCards; flipState counts the cards turned up, and equal "pos" values
 * decide a match, which adds to pairCount, or a miss, which takes a chance. The runnables and
 * listeners from app.listener are handed the activity, and the static methods expose its fields
 * and a few instance methods through a game argument. saveScore turns matched pairs into points,
 * stores them in shared preferences, builds the Achievement and posts a FinishRunnable; sounds
 * load into a new SoundPool on every onResume and are released on onPause.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ResourceHelper;

import app.listener.Achievement;
import app.listener.CardAdapter;
import app.listener.ContinueClickListener;
import app.listener.MemoryGameMatchDialogShower;
import app.listener.FinishRunnable;
import app.listener.InstructionClickListener;
import app.listener.NoClickListener;
import app.listener.MemoryGameLegacySoundLoadListener;
import app.listener.MemoryGameSoundLoadListener;
import app.listener.ToastHideRunnable;
import app.listener.WrongAnswerRunnable;
import app.listener.YesClickListener;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Serves both as the grid's item-click listener and as the click listener for the back, sound and
 * romanisation buttons.
 */
public class MemoryGame extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Word rows of the current quiz set; resetBoard reads the first eight, using "pc" as the
     * picture name, the appLanguage key as the word and "ph" as its phonetic text.
     */
    public ArrayList<HashMap<String, String>> quizWords;
    public int quizIndex;
    /**
     * Index of the set after this one, or this one again when it is the last entry in
     * menu_quiz_sets.
     */
    public int nextQuizIndex;
    public int languageIndex;
    /**
     * Name of the next set in the UI language, followed by a triangular bullet character.
     */
    public String nextQuizTitle;

    public TextView topText;
    public ImageView backButton;
    public ImageView soundButton;
    public ImageView romanButton;
    public ImageView scoreIcon;
    public ImageView chancesIcon;
    public TextView scoreText;
    public TextView chancesText;

    public AlertDialog instructionDialog;
    public AlertDialog exitDialog;
    public AlertDialog toastDialog;

    public boolean largeLayout;
    /**
     * The twenty card faces, two per pair, shuffled; index i is the face revealed when grid cell i
     * is tapped. Each map holds "pos" (pair id 0 to 9), "bkd" (drawable name), "lan", "ph" and
     * "ro".
     */
    public ArrayList<HashMap<String, String>> cards;
    /**
     * Face-down entry for each grid cell, kept so a missed pair can be turned back over; its maps
     * are the same objects first put into gridCards.
     */
    public ArrayList<HashMap<String, String>> cardsBackup;
    /**
     * What each grid cell shows now: a back, a face map taken from cards, or an entry whose "bkd"
     * is "0" once its pair is matched.
     */
    public ArrayList<HashMap<String, String>> gridCards;
    public CardAdapter cardAdapter;
    /**
     * Pairs matched this round; saveScore gives ten points for each.
     */
    public int pairCount;
    /**
     * Misses left; resetBoard sets it to 12 and each wrong pair takes one.
     */
    public int chances;
    /**
     * Number of pairs on the board; resetBoard makes two faces per pair, so the grid has 20 cells.
     */
    public int tileCount = 10;
    public int cardSize;

    public SharedPreferences prefs;
    public String appLanguage;
    public boolean phoneticsEnabled;
    public AlertDialog matchDialog;
    /**
     * Set by saveScore once the round is scored and cleared by restartGame; while it is set, the
     * back key leaves without the confirm dialog.
     */
    public boolean boardLocked;
    public String uiLanguageCode;

    public String intentSetKey;
    public String premiumFlag;

    public String soundOffKey;
    public String answersOffKey;
    public String romanKey;
    public String scoreKey;

    public boolean soundOff;
    public boolean romanOff;

    public SoundPool soundPool;
    public int correctSoundId;
    public int winSoundId;
    public int defeatSoundId;
    // Number of sounds from loadSounds() that have finished loading
    public int loadedSoundCount;
    /**
     * True once onSoundLoaded has counted all four loads for the current pool; onPause clears it.
     */
    public boolean soundsLoaded;

    public Achievement achievement;
    public int scoreTotal;
    public int bonusPoints;

    /**
     * "pos" pair ids of the first and second card turned in the current try.
     */
    public int firstPosition;
    public int secondPosition;
    /**
     * Grid cells of the first and second card turned; setPairFaces rewrites exactly these two
     * cells.
     */
    public int firstIndex;
    public int secondIndex;
    /**
     * Cards turned up in the current try: 0 none, 1 one, 2 two; at 2 onItemClick ignores taps
     * until it is set back through setFlipState.
     */
    public int flipState;
    /**
     * Pairs matched since the last resetBoard; it rises together with pairCount.
     */
    public int matchedCount;
    public AlertDialog spareDialog;
    public AlertDialog extraDialog;

    public int iconSize;
    public int smallIconSize;
    public int cardImageSize;
    public int topBarHeight;
    public int smallHeight;
    public int midHeight;
    public int smallGap;
    public int cardWidth;
    /**
     * "true" or "false" copied from romanOff into the "ro" field of word faces.
     */
    public String romanString;
    public String toastMessage;

    /**
     * Adds one to the count of finished loads for the current pool; onPause sets the count back to
     * zero when that pool is released.
     */
    public static void onSoundLoaded(MemoryGame game) {
        game.loadedSoundCount++;
        // All four sounds of loadSounds() are ready
        if (game.loadedSoundCount == 4) {
            game.soundsLoaded = true;
        }
    }

    /**
     * Scores the finished round: works out points and any bonus over the stored score for this
     * set, saves both the per-set list and a five-score history, locks the board, builds the
     * Achievement from the sum of all set scores, and posts the finish step.
     */
    public static void saveScore(MemoryGame game) {
        int storedScore;
        int historyScore;
        int setScore;
        // Ten points per matched pair: seven pairs give 70.
        int scoreTotal = game.pairCount * 10;
        game.scoreTotal = scoreTotal;
        game.bonusPoints = 0;
        // Per-set scores are one comma-separated string indexed by quizIndex; the default is "0".
        String allScores = game.prefs.getString(game.scoreKey, "0");
        // A round with no pairs stores nothing, and bonusPoints stays 0.
        if (game.scoreTotal > 0) {
            if (allScores.length() > 0) {
                String[] scores = allScores.split(",");
                // A set without an entry at quizIndex yet earns no bonus here, as there is no
                // stored score to compare against.
                if (scores.length > game.quizIndex) {
                    try {
                        storedScore = Integer.parseInt(scores[game.quizIndex]);
                    } catch (NumberFormatException e) {
                        storedScore = 0;
                    }
                    // The bonus is ten times the gain over the stored score: 70 now against 50
                    // stored is a gain of 20, so 200 bonus points; an equal or lower score gives
                    // none.
                    int difference = game.scoreTotal - storedScore;
                    if (difference > 0) {
                        game.bonusPoints = difference * 10;
                    }
                }
            }
            // mergeScore builds the updated string with scoreTotal at quizIndex; commit writes
            // synchronously, before the same key is read again below for the achievement sum.
            String newScores = AppUtils.mergeScore(allScores, game.scoreTotal, game.quizIndex);
            SharedPreferences.Editor scoreEditor = game.prefs.edit();
            scoreEditor.putString(game.scoreKey, newScores);
            scoreEditor.commit();
        }
        // Rolling record of the last five round scores, oldest first.
        String fiveScores = game.getString(R.string.sp_fivescores);
        int[] topFive = new int[5];
        String scoreString = game.prefs.getString(fiveScores, "0,0,0,0,0");
        String[] history = scoreString.split(",");
        // When entries 1 to 4 are all zero, as with the "0,0,0,0,0" default, placeholders 10, 20,
        // 30 and 40 fill the first four places.
        if (game.parseIntSafe(history[1]) == 0 && game.parseIntSafe(history[2]) == 0 && game.parseIntSafe(history[3]) == 0 && game.parseIntSafe(history[4]) == 0) {
            topFive[0] = 10;
            topFive[1] = 20;
            topFive[2] = 30;
            topFive[3] = 40;
        } else {
            // Otherwise entries 1 to 4 move down one place, dropping entry 0, and the new score
            // goes last: "10,20,30,40,50" with a new 60 becomes "20,30,40,50,60".
            for (int i = 0; i < 4; i++) {
                try {
                    historyScore = Integer.parseInt(history[i + 1]);
                } catch (NumberFormatException e2) {
                    historyScore = 0;
                }
                topFive[i] = historyScore;
            }
        }
        topFive[4] = game.scoreTotal;
        String topFiveString = topFive[0] + "," + topFive[1] + "," + topFive[2] + "," + topFive[3] + "," + topFive[4];
        ResourceHelper.saveString(game.prefs, fiveScores, topFiveString);
        // From here the back key leaves directly instead of asking.
        game.boardLocked = true;
        int mtqMistakes = 0;
        // This key is the same resource as scoreKey, so the loop sums the per-set scores just
        // saved: "30,70,0" sums to 100. A string without a comma is read as one score.
        String mtqMistakesList = game.prefs.getString(game.getString(R.string.sp_keymtq1), "0");
        if (mtqMistakesList.contains(",")) {
            String[] mtqScores = mtqMistakesList.split(",");
            for (int i = 0; i < mtqScores.length; i++) {
                try {
                    setScore = Integer.parseInt(mtqScores[i]);
                } catch (NumberFormatException e3) {
                    setScore = 0;
                }
                mtqMistakes += setScore;
            }
        } else {
            int mistakes;
            try {
                mistakes = Integer.parseInt(mtqMistakesList);
            } catch (NumberFormatException e4) {
                mistakes = 0;
            }
            mtqMistakes = mistakes + 0;
        }
        // The sum times ten is passed as both of the first two Achievement values: a sum of 100
        // gives 1000.
        int maxPoints = mtqMistakes * 10;
        game.achievement = new Achievement(maxPoints, maxPoints, game.bonusPoints,
                game.getResources().getStringArray(R.array.achievement_memory),
                game.getResources().getStringArray(R.array.achievement_images_memory),
                game.getResources().getIntArray(R.array.achievement_pt_req_memory),
                false, 0);
        // The Handler is created on the calling thread's looper; FinishRunnable receives the game
        // 600 ms later.
        new Handler().postDelayed(new FinishRunnable(game), 600);
    }

    /**
     * Starts a new round: resetBoard refills and reshuffles the same lists, the counters are
     * redrawn, the grid is refreshed, and the back key asks for confirmation again.
     */
    public static void restartGame(MemoryGame game) {
        game.resetBoard();
        game.updateScoreViews();
        game.cardAdapter.notifyDataSetChanged();
        game.boardLocked = false;
    }

    /**
     * Shows toastMessage in a non-cancelable dialog with a transparent background;
     * ToastHideRunnable gets the activity 1000 ms later, and the dialog stays in toastDialog,
     * where onDestroy can dismiss it.
     */
    public final void showToast() {
        View toastView = getLayoutInflater().inflate(R.layout.d_toast, null);
        TextView toastTxt = toastView.findViewById(R.id.toast_text);
        toastTxt.setText(toastMessage);
        toastDialog = ResourceHelper.createDialog(this);
        toastDialog.setCancelable(false);
        toastDialog.setView(toastView);
        toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        toastDialog.show();
        new Handler().postDelayed(new ToastHideRunnable(this), 1000);
    }

    @Override
    public void onBackPressed() {
        // During play the back key asks first: Yes and No images sized to cardImageSize open in a
        // cancelable dialog, and YesClickListener and NoClickListener receive the activity.
        if (!this.boardLocked) {
            View dialogView = getLayoutInflater().inflate(R.layout.d_goback, null);
            ImageView byes = dialogView.findViewById(R.id.byes);
            ImageView bno = dialogView.findViewById(R.id.bno);
            byes.requestLayout();
            byes.getLayoutParams().height = cardImageSize;
            byes.getLayoutParams().width = cardImageSize;
            bno.requestLayout();
            bno.getLayoutParams().height = cardImageSize;
            bno.getLayoutParams().width = cardImageSize;
            exitDialog = ResourceHelper.createDialog(this);
            exitDialog.setCancelable(true);
            exitDialog.setView(dialogView);
            exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            exitDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            exitDialog.show();
            byes.setOnClickListener(new YesClickListener(this));
            bno.setOnClickListener(new NoClickListener(this));
        } else if (this.boardLocked) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iGoBack) {
            onBackPressed();
            return;
        }
        // Flips the romanisation flag, saves it under romanKey, updates the button, shows a toast,
        // and then writes the new flag into the word faces.
        if (viewId == R.id.iRoman) {
            if (this.romanOff) {
                this.romanOff = false;
                toastMessage = "Romanisation: ON";
            } else {
                this.romanOff = true;
                toastMessage = "Romanisation: OFF";
            }
            saveBoolean(romanKey, romanOff);
            updateRomanButton();
            showToast();
            romanString = romanOff ? "true" : "false";
            // Only word faces have a non-empty "ro", since picture and gem faces hold "", so only
            // they take the new value. Revealed faces in gridCards are these same maps, so the
            // redraw shows the change too. The count 20 matches the faces made for tileCount 10.
            for (int i = 0; i < 20; i++) {
                HashMap<String, String> entry = cards.get(i);
                if (!entry.get("ro").equals("")) {
                    entry.put("ro", romanString);
                }
            }
            cardAdapter.notifyDataSetChanged();
        } else if (viewId == R.id.iSound) {
            if (this.soundOff) {
                this.soundOff = false;
                toastMessage = "Game Sounds: ON";
            } else {
                this.soundOff = true;
                toastMessage = "Game Sounds: OFF";
            }
            saveBoolean(soundOffKey, soundOff);
            updateSoundButton();
            showToast();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Preference and intent keys come from string resources; scoreKey and the key saveScore
        // sums over are the same resource.
        intentSetKey = getString(R.string.intent_key_set_no);
        answersOffKey = getString(R.string.sp_key_answers_off);
        soundOffKey = getString(R.string.sp_key_sound_off);
        romanKey = getString(R.string.sp_keyro);
        scoreKey = getString(R.string.sp_keymtq1);

        // Romanisation, sound, UI language (default "en") and layout size are read before any view
        // is built.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        prefs.getBoolean(answersOffKey, false);
        this.romanOff = prefs.getBoolean(romanKey, false);
        this.soundOff = prefs.getBoolean(soundOffKey, false);
        this.uiLanguageCode = prefs.getString(getString(R.string.sp_keylang), "en");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        appLanguage = getString(R.string.app_language);

        // Phonetics are on only when the uses_phonetics resource is exactly "yes".
        if (getString(R.string.uses_phonetics).equals("yes")) {
            phoneticsEnabled = true;
        }

        // A build-time "no" falls back to the stored premium flag; any other resource value is
        // kept as it is.
        premiumFlag = getString(R.string.is_premium);
        if (premiumFlag.equals("no")) {
            premiumFlag = prefs.getString(getString(R.string.i_premium), "no");
        }

        languageIndex = AppUtils.getLanguageIndex(uiLanguageCode);

        // Without extras, the first set, index 0, is played.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            quizIndex = extras.getInt(intentSetKey, 0);
        }

        ArrayList<HashMap<String, String>> quizList = AppUtils.loadList(this, "menu_quiz_sets");
        // With 5 sets, index 2 leads to 3, while index 4, the last, leads back to 4.
        nextQuizIndex = quizIndex < quizList.size() - 1 ? quizIndex + 1 : quizIndex;
        nextQuizTitle = quizList.get(nextQuizIndex).get(uiLanguageCode) + " \u2023";

        // quizWords must be loaded before resetBoard, which reads its first eight rows.
        String quizPrefix = AppUtils.getQuizFile(quizIndex, languageIndex);
        String[] quizArray = getResources().getStringArray(R.array.quiz_x);
        quizWords = AppUtils.loadQuizData(this, quizPrefix, quizArray[quizIndex]);

        // On this first call resetBoard also creates cards, cardsBackup and gridCards, which the
        // CardAdapter below needs.
        resetBoard();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Sizes are fractions of the screen in pixels; on 1080 x 1920 they are cardWidth 270,
        // smallIconSize 135, iconSize 108, cardSize 237 (integer division drops the .6),
        // cardImageSize 216, topBarHeight 230, smallHeight 384, midHeight 96 and smallGap 192.
        cardWidth = screenWidth / 4;
        smallIconSize = screenWidth / 8;
        iconSize = screenWidth / 10;
        cardSize = (screenWidth * 22) / 100;
        cardImageSize = screenWidth / 5;
        topBarHeight = (screenHeight * 12) / 100;
        smallHeight = screenHeight / 5;
        midHeight = (screenHeight * 5) / 100;
        smallGap = screenHeight / 10;

        // Large layouts keep a fifth of the width for dialog images; other layouts use a quarter,
        // the card width.
        if (largeLayout) {
            this.cardImageSize = cardImageSize;
        } else {
            this.cardImageSize = cardWidth;
        }

        setContentView(R.layout.grid_match);

        backButton = findViewById(R.id.iGoBack);
        soundButton = findViewById(R.id.iSound);
        romanButton = findViewById(R.id.iRoman);
        LinearLayout scoreLayout = findViewById(R.id.lScore);
        LinearLayout chancesLayout = findViewById(R.id.lChances);
        scoreIcon = scoreLayout.findViewById(R.id.iIcon);
        scoreText = scoreLayout.findViewById(R.id.tText);
        chancesIcon = chancesLayout.findViewById(R.id.iIcon);
        chancesText = chancesLayout.findViewById(R.id.tText);
        topText = findViewById(R.id.tTop);

        scoreIcon.setImageResource(R.drawable.bcard6_sml);
        chancesIcon.setImageResource(R.drawable.bcard4_sml);

        // Counter text is 24 dp, or 36 dp on large layouts.
        float textSize = 24.0f;
        if (largeLayout) {
            textSize = 36.0f;
        }
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        chancesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        // Top bar buttons become squares of smallIconSize, counter icons squares of iconSize, and
        // topText a square of topBarHeight.
        backButton.requestLayout();
        backButton.getLayoutParams().height = smallIconSize;
        backButton.getLayoutParams().width = smallIconSize;
        soundButton.requestLayout();
        soundButton.getLayoutParams().height = smallIconSize;
        soundButton.getLayoutParams().width = smallIconSize;
        romanButton.requestLayout();
        romanButton.getLayoutParams().height = smallIconSize;
        romanButton.getLayoutParams().width = smallIconSize;
        scoreIcon.requestLayout();
        scoreIcon.getLayoutParams().height = iconSize;
        scoreIcon.getLayoutParams().width = iconSize;
        chancesIcon.requestLayout();
        chancesIcon.getLayoutParams().height = iconSize;
        chancesIcon.getLayoutParams().width = iconSize;
        scoreLayout.requestLayout();
        scoreLayout.getLayoutParams().height = smallIconSize;
        chancesLayout.requestLayout();
        chancesLayout.getLayoutParams().height = smallIconSize;
        topText.requestLayout();
        topText.getLayoutParams().height = topBarHeight;
        topText.getLayoutParams().width = topBarHeight;

        updateSoundButton();

        if (phoneticsEnabled) {
            // The button image is chosen by a name built from appLanguage and looked up as a
            // drawable at run time.
            String romanResName = "mi_changelanguage_" + appLanguage;
            int resId = getResources().getIdentifier(romanResName, "drawable", getPackageName());
            romanButton.setImageResource(resId);
            updateRomanButton();
        } else {
            // Invisible, not gone, so the button keeps its space in the top bar.
            romanButton.setVisibility(View.INVISIBLE);
        }

        GridView gridView = findViewById(R.id.gridView);
        // The adapter is given gridCards; onItemClick and setPairFaces change that list, and
        // notifyDataSetChanged redraws it.
        cardAdapter = new CardAdapter(this, gridCards, phoneticsEnabled, largeLayout, cardSize);
        gridView.setAdapter(cardAdapter);
        gridView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        romanButton.setOnClickListener(this);
        updateScoreViews();

        // Instructions appear only for the first two sets, index 0 and 1; the image is a
        // per-language variant, with "a_inst_mtq" for any language not listed.
        if (quizIndex < 2) {
            View instructionView = getLayoutInflater().inflate(R.layout.d_1button, null);
            RelativeLayout dialogLayout = instructionView.findViewById(R.id.rLayout);
            ImageView instructionImage = instructionView.findViewById(R.id.iPic);
            ImageView okButton = instructionView.findViewById(R.id.iButton);
            dialogLayout.setBackgroundResource(R.drawable.a_dialog_w);

            String drawableName = "a_inst_mtq";
            if (appLanguage.equals("chs")) {
                drawableName = "a_inst_mtq_chs";
            } else if (appLanguage.equals("de")) {
                drawableName = "a_inst_mtq_de";
            } else if (appLanguage.equals("es")) {
                drawableName = "a_inst_mtq_es";
            } else if (appLanguage.equals("fr")) {
                drawableName = "a_inst_mtq_fr";
            } else if (appLanguage.equals("ja")) {
                drawableName = "a_inst_mtq_ja";
            } else if (appLanguage.equals("ko")) {
                drawableName = "a_inst_mtq_ko";
            }
            int drawableId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
            instructionImage.setBackgroundResource(drawableId);

            instructionDialog = ResourceHelper.createDialog(this);
            instructionDialog.setCancelable(false);
            instructionDialog.setView(instructionView);
            instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            instructionDialog.show();

            okButton.setOnClickListener(new InstructionClickListener(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i = position;
        HashMap<String, String> hashMap = gridCards.get(i);
        String result = hashMap.get("bkd");
        // A cell whose "bkd" is "0" belongs to a matched pair and takes no taps.
        if (!result.equals("0")) {
            // Tapping the card that is already up does nothing, so one card cannot count as both
            // halves of a pair.
            if (flipState != 1 || i != firstIndex) {
                // With two cards up, taps are ignored until flipState is set back.
                if (flipState < 2) {
                    // The face is revealed by putting the very map from cards into the cell; the
                    // face-down map for that cell is still held in cardsBackup.
                    HashMap<String, String> selected = cards.get(i);
                    gridCards.set(i, selected);
                    cardAdapter.notifyDataSetChanged();

                    String word;
                    View dialogView;
                    if (flipState == 0) {
                        firstPosition = Integer.parseInt(selected.get("pos"));
                        firstIndex = i;
                    } else {
                        secondPosition = Integer.parseInt(selected.get("pos"));
                        secondIndex = i;
                        // Equal "pos" values mean both faces came from the same index in
                        // resetBoard: a picture and its word, or two gems of one colour.
                        if (firstPosition == secondPosition) {
                            pairCount++;
                            matchedCount++;
                            // The picture comes from the card that is not on "b_card2" and the
                            // word from the card that is. For a gem pair neither is "b_card2", so
                            // the first gem's image is used and the text is empty.
                            if (this.cards.get(firstIndex).get("bkd").equals("b_card2")) {
                                result = this.cards.get(secondIndex).get("bkd");
                                // Without phonetics, or with romanisation off, the "lan" text is shown.
                                // Otherwise the "ph" text is shown.
                                word = (!this.phoneticsEnabled || this.romanOff) ? this.cards.get(firstIndex).get("lan") : this.cards.get(firstIndex).get("ph");
                            } else {
                                result = this.cards.get(firstIndex).get("bkd");
                                word = (!this.phoneticsEnabled || this.romanOff) ? this.cards.get(secondIndex).get("lan") : this.cards.get(secondIndex).get("ph");
                            }
                            // Match dialog: picture and button are sized to cardImageSize, and the
                            // word is 42 dp on large layouts or 36 dp otherwise.
                            dialogView = getLayoutInflater().inflate(R.layout.d_mquiz, null);
                            ImageView bunnyImage = dialogView.findViewById(R.id.iBunny);
                            ImageView picture = dialogView.findViewById(R.id.iPic);
                            TextView textView = dialogView.findViewById(R.id.tWord);
                            ImageView buttonImageView = dialogView.findViewById(R.id.iButton);
                            picture.requestLayout();
                            picture.getLayoutParams().height = cardImageSize;
                            picture.getLayoutParams().width = cardImageSize;
                            buttonImageView.requestLayout();
                            buttonImageView.getLayoutParams().height = cardImageSize;
                            buttonImageView.getLayoutParams().width = cardImageSize;
                            float txtSize = largeLayout ? 42.0f : 36.0f;
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, txtSize);
                            bunnyImage.setImageResource(R.drawable.i_bunnysml);
                            ResourceHelper.setImageByName(this, getResources(), result, "drawable", picture);
                            textView.setText(word);
                            matchDialog = ResourceHelper.createDialog(this);
                            this.matchDialog.setCancelable(false);
                            this.matchDialog.setView(dialogView);
                            this.matchDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            this.matchDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                            // The dialog is built now but handed to MemoryGameMatchDialogShower
                            // 1000 ms later; ContinueClickListener is attached to its button.
                            new Handler().postDelayed(new MemoryGameMatchDialogShower(this), 1000);
                            buttonImageView.setOnClickListener(new ContinueClickListener(this));
                            updateScoreViews();
                        } else {
                            // A miss takes one chance and shows a different icon with "-1" in
                            // place of the count; WrongAnswerRunnable receives the activity 2000
                            // ms later.
                            this.chances--;
                            this.chancesIcon.setImageResource(R.drawable.bcard5_sml);
                            this.chancesText.setText("-1");
                            new Handler().postDelayed(new WrongAnswerRunnable(this), 2000);
                        }
                    }
                    // Counts this card as up: 0 becomes 1 after the first card, 1 becomes 2 after
                    // the second, which blocks further taps.
                    this.flipState++;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before API 21, this uses the old constructor: 2 music streams and quality 0.
            this.soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            // The load listener is set before loadSounds so that each completed load reaches it.
            this.soundPool.setOnLoadCompleteListener(new MemoryGameLegacySoundLoadListener(this));
            loadSounds();
        } else {
            // From API 21 the pool is built from media-usage, speech-content audio attributes,
            // with 2 passed as the stream count.
            this.soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
            this.soundPool.setOnLoadCompleteListener(new MemoryGameSoundLoadListener(this));
            loadSounds();
        }
    }

    /**
     * The static methods below each read or write one field of the given game, or forward to one
     * of its instance methods.
     */
    public static String getIntentSetKey(MemoryGame game) {
        return game.intentSetKey;
    }

    public static AlertDialog getExitDialog(MemoryGame game) {
        return game.exitDialog;
    }

    /**
     * Goes to Activity.onBackPressed directly, skipping this class's override and its confirm
     * dialog.
     */
    public static void callSuperOnBackPressed(MemoryGame game) {
        game.superOnBackPressed();
    }

    public static boolean areSoundsLoaded(MemoryGame game) {
        return game.soundsLoaded;
    }

    public static SoundPool getSoundPool(MemoryGame game) {
        return game.soundPool;
    }

    public static int getCorrectSoundId(MemoryGame game) {
        return game.correctSoundId;
    }

    public static AlertDialog getMatchDialog(MemoryGame game) {
        return game.matchDialog;
    }

    /**
     * Stores the new flip state and returns the same value.
     */
    public static int setFlipState(MemoryGame game, int flipState) {
        game.flipState = flipState;
        return flipState;
    }

    /**
     * Stores the dialog so onDestroy can dismiss it if it is still showing.
     */
    public static AlertDialog setExtraDialog(MemoryGame game, AlertDialog extraDialog) {
        game.extraDialog = extraDialog;
        return extraDialog;
    }

    /**
     * Forwards to setPairFaces for the two cells of the last try.
     */
    public static void applyPairFaces(MemoryGame game, boolean isMatched) {
        game.setPairFaces(isMatched);
    }

    public static AlertDialog getInstructionDialog(MemoryGame game) {
        return game.instructionDialog;
    }

    public static int getMatchedCount(MemoryGame game) {
        return game.matchedCount;
    }

    public static int getTileCount(MemoryGame game) {
        return game.tileCount;
    }

    public static int getChances(MemoryGame game) {
        return game.chances;
    }

    public static CardAdapter getCardAdapter(MemoryGame game) {
        return game.cardAdapter;
    }

    public static ImageView getChancesIcon(MemoryGame game) {
        return game.chancesIcon;
    }

    public static void refreshScore(MemoryGame game) {
        game.updateScoreViews();
    }

    public static int getScoreTotal(MemoryGame game) {
        return game.scoreTotal;
    }

    public static int getDefeatSoundId(MemoryGame game) {
        return game.defeatSoundId;
    }

    public static AlertDialog getToastDialog(MemoryGame game) {
        return game.toastDialog;
    }

    public static int getWinSoundId(MemoryGame game) {
        return game.winSoundId;
    }

    public static int getSmallHeight(MemoryGame game) {
        return game.smallHeight;
    }

    public static int getMidHeight(MemoryGame game) {
        return game.midHeight;
    }

    public static int getCardWidth(MemoryGame game) {
        return game.cardWidth;
    }

    public static int getSmallGap(MemoryGame game) {
        return game.smallGap;
    }

    public static Achievement getAchievement(MemoryGame game) {
        return game.achievement;
    }

    public static int getBonusPoints(MemoryGame game) {
        return game.bonusPoints;
    }

    public static String getNextQuizTitle(MemoryGame game) {
        return game.nextQuizTitle;
    }

    public static AlertDialog getExtraDialog(MemoryGame game) {
        return game.extraDialog;
    }

    public static boolean isSoundOff(MemoryGame game) {
        return game.soundOff;
    }

    public static String getPremiumFlag(MemoryGame game) {
        return game.premiumFlag;
    }

    public static int getNextQuizIndex(MemoryGame game) {
        return game.nextQuizIndex;
    }

    public static String getAppLanguage(MemoryGame game) {
        return game.appLanguage;
    }

    /**
     * Returns 0 for text that is not a decimal int and for null, since Integer.parseInt throws
     * NumberFormatException in both cases.
     */
    public final int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The button shows the a_square_o background when romanisation is off or the language has no
     * phonetics, and a_square_p otherwise.
     */
    public final void updateRomanButton() {
        ImageView imageView;
        int resId;
        if (this.romanOff || !this.phoneticsEnabled) {
            imageView = this.romanButton;
            resId = R.drawable.a_square_o;
        } else {
            imageView = this.romanButton;
            resId = R.drawable.a_square_p;
        }
        imageView.setBackgroundResource(resId);
    }

    /**
     * Writes one flag to the same "prefs_string" file that onCreate reads; commit writes
     * synchronously.
     */
    public final void saveBoolean(String key, boolean value) {
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Rewrites the two cells of the last try with new maps: a matched pair gets "bkd" "0", which
     * onItemClick treats as removed, and a missed pair gets the face-down images saved in
     * cardsBackup for those cells. The face maps in cards are left unchanged, and the grid is not
     * redrawn here.
     */
    public final void setPairFaces(boolean isMatched) {
        HashMap<String, String> entry1 = new HashMap<>();
        HashMap<String, String> entry2 = new HashMap<>();
        entry1.put("pos", "0");
        entry1.put("lan", "");
        entry1.put("ph", "");
        entry1.put("ro", "");
        entry2.put("pos", "0");
        entry2.put("lan", "");
        entry2.put("ph", "");
        entry2.put("ro", "");
        if (isMatched) {
            entry1.put("bkd", "0");
            entry2.put("bkd", "0");
        } else {
            entry1.put("bkd", cardsBackup.get(firstIndex).get("bkd"));
            entry2.put("bkd", cardsBackup.get(secondIndex).get("bkd"));
        }
        gridCards.set(firstIndex, entry1);
        gridCards.set(secondIndex, entry2);
    }

    public final void updateSoundButton() {
        ImageView imageView;
        int resId;
        // The sound button shows a_square_p while sounds are on, a_square_o while they are off.
        if (!this.soundOff) {
            imageView = this.soundButton;
            resId = R.drawable.a_square_p;
        } else {
            imageView = this.soundButton;
            resId = R.drawable.a_square_o;
        }
        imageView.setBackgroundResource(resId);
    }

    /**
     * Queues four loads, matching the count of four that onSoundLoaded waits for; the correct, win
     * and defeat ids can be read through the static getters.
     */
    public final void loadSounds() {
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        soundPool.load(this, R.raw.a_wrong, 1);
        winSoundId = soundPool.load(this, R.raw.a_win, 1);
        defeatSoundId = soundPool.load(this, R.raw.a_defeat, 1);
    }

    public final void updateScoreViews() {
        // The score is shown with a leading space; chances are shown as a plain number.
        scoreText.setText(" " + pairCount);
        chancesText.setText(String.valueOf(chances));
    }

    public final void resetBoard() {
        // After the first call the lists are cleared in place, so the gridCards list given to
        // CardAdapter is the one refilled rather than replaced.
        if (cards != null) {
            cards.clear();
            cardsBackup.clear();
            gridCards.clear();
        } else {
            cards = new ArrayList<>();
            cardsBackup = new ArrayList<>();
            gridCards = new ArrayList<>();
        }
        romanString = romanOff ? "true" : "false";

        // Each index i from 0 to 9 makes two faces with "pos" i: below 8, a picture face named by
        // the word's "pc" and a word face on "b_card2" with the word, its phonetics when enabled
        // and the romanisation flag; 8 and 9 make two identical turquoise and two identical pink
        // gem faces.
        for (int i = 0; i < tileCount; i++) {
            HashMap<String, String> backItem = new HashMap<>();
            backItem.put("pos", String.valueOf(i));
            backItem.put("lan", "");
            backItem.put("ph", "");
            backItem.put("ro", "");
            if (i < 8) {
                backItem.put("bkd", quizWords.get(i).get("pc"));
            } else if (i == 8) {
                backItem.put("bkd", "a_gem_turq");
            } else if (i == 9) {
                backItem.put("bkd", "a_gem_pink");
            }
            cards.add(backItem);

            HashMap<String, String> frontItem = new HashMap<>();
            frontItem.put("pos", String.valueOf(i));
            if (i < 8) {
                frontItem.put("bkd", "b_card2");
                frontItem.put("lan", quizWords.get(i).get(appLanguage));
                if (phoneticsEnabled) {
                    frontItem.put("ph", quizWords.get(i).get("ph"));
                } else {
                    frontItem.put("ph", "");
                }
                frontItem.put("ro", romanString);
            } else if (i == 8) {
                frontItem.put("lan", "");
                frontItem.put("ph", "");
                frontItem.put("bkd", "a_gem_turq");
                frontItem.put("ro", "");
            } else if (i == 9) {
                frontItem.put("lan", "");
                frontItem.put("ph", "");
                frontItem.put("bkd", "a_gem_pink");
                frontItem.put("ro", "");
            }
            cards.add(frontItem);
        }

        Random random = new Random();
        // Each of the twenty cells starts face down with one of two back images picked at random,
        // and the same map objects go into both cardsBackup and gridCards.
        for (int i = 0; i < 10; i++) {
            String backCardImage = random.nextInt(2) == 0 ? "b_card3" : "b_card";
            String frontCardImage = random.nextInt(2) == 0 ? "b_card3" : "b_card";

            HashMap<String, String> backEntry = new HashMap<>();
            backEntry.put("pos", "0");
            backEntry.put("bkd", backCardImage);
            backEntry.put("lan", "");
            backEntry.put("ph", "");
            backEntry.put("ro", "");

            HashMap<String, String> frontEntry = new HashMap<>();
            frontEntry.put("pos", "0");
            frontEntry.put("bkd", frontCardImage);
            frontEntry.put("lan", "");
            frontEntry.put("ph", "");
            frontEntry.put("ro", "");

            cardsBackup.add(backEntry);
            cardsBackup.add(frontEntry);

            gridCards.add(backEntry);
            gridCards.add(frontEntry);
        }

        // Only cards is shuffled, so the face each cell reveals is random, while the backs keep
        // their own random order.
        Collections.shuffle(this.cards);
        flipState = 0;
        matchedCount = 0;
        pairCount = 0;
        // Each round allows twelve misses.
        chances = 12;
    }

    @Override
    public void onDestroy() {
        // Every dialog still showing is dismissed before the activity is destroyed, so no dialog
        // window outlives it.
        if (this.matchDialog != null && this.matchDialog.isShowing()) {
            this.matchDialog.dismiss();
        }
        if (this.extraDialog != null && this.extraDialog.isShowing()) {
            this.extraDialog.dismiss();
        }
        if (this.instructionDialog != null && this.instructionDialog.isShowing()) {
            this.instructionDialog.dismiss();
        }
        if (this.spareDialog != null && this.spareDialog.isShowing()) {
            this.spareDialog.dismiss();
        }
        if (this.toastDialog != null && this.toastDialog.isShowing()) {
            this.toastDialog.dismiss();
        }
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            this.exitDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The pool's audio resources are freed whenever the activity leaves the foreground.
        if (this.soundPool != null) {
            this.soundPool.release();
            // onResume loads the sounds again into a new pool, so they count again from none.
            this.soundsLoaded = false;
            this.loadedSoundCount = 0;
        }
        super.onPause();
    }

    /**
     * Private bridge that lets the static callSuperOnBackPressed reach the inherited
     * onBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
