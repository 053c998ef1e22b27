/*
 * Builds a fullscreen achievements screen from scores kept in SharedPreferences. onCreate turns
 * saved quiz results into point totals, creates 30 Achievement entries for each of six categories,
 * counts individual scores into six prize bands and reads five values for a bar graph. It then
 * sizes every view from the display width and height and fills each category row through its
 * update method. The achievement rows end up visible, while the prize and graph containers are set
 * invisible. The per-category index fields are the shared state: each starts at the last entry
 * reported achieved, the static get, set and refresh helpers let code holding the activity move an
 * index and redraw its row, and nextIndex and previousIndex keep an index inside 0 to 29. View
 * fields stay null until onCreate has run setContentView and the layout methods, so every update,
 * show and getter call depends on that order.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.app.Activity;

import app.listener.Achievement;
import app.listener.DragNextClick;
import app.listener.DragPreviousClick;
import app.listener.EasyNextClick;
import app.listener.EasyPreviousClick;
import app.listener.GameAchievementsActionClick;
import app.listener.CourseNextClick;
import app.listener.GameAchievementsNoopClick;
import app.listener.CoursePreviousClick;
import app.listener.GameAchievementsShowAllClick;
import app.listener.GoBackClick;
import app.listener.MemoryNextClick;
import app.listener.MemoryPreviousClick;
import app.listener.TotalNextClick;
import app.listener.TotalPreviousClick;
import app.listener.WordGuessNextClick;
import app.listener.WordGuessPreviousClick;

import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;

public class GameAchievements extends Activity {
	/**
	 * Top bar buttons plus the previous and next arrows of each category row. layoutButtons finds
	 * the four top bar buttons and onCreate finds the arrows, so all of them are null before those
	 * steps run.
	 */
	public ImageView goBackButton, settingsButton,
	statsButton, achievementsButton, 
	coursePreviousButton, courseNextButton,
	dragPreviousButton, dragNextButton,
	memoryPreviousButton, memoryNextButton,
	wordGuessPreviousButton, wordGuessNextButton,
	totalPreviousButton, totalNextButton,
	easyPreviousButton, easyNextButton;

	/**
	 * Five graph bars, filled by layoutGraph from the ids in scoreBarIds; graphBars, percentages,
	 * graphLabels and both id arrays are parallel, so index i of each refers to the same bar.
	 */
	public ImageView[] graphBars = new ImageView[5];	
	/**
	 * Bar heights as whole percentages of graphHeight, read from the scoresCsv preference, or 10,
	 * 20, 30, 40 and 50 when all five saved values are zero.
	 */
	public int[] percentages = new int[5];
	public TextView[] graphLabels = new TextView[5];
	/**
	 * layoutGraph loops over scoreBarIds.length and indexes the other four arrays with the same i,
	 * so a sixth id here needs a matching label id and larger graphBars, graphLabels and
	 * percentages arrays.
	 */
	public int[] scoreBarIds = new int[] { R.id.iScore1, R.id.iScore2, R.id.iScore3, R.id.iScore4, R.id.iScore5 };
	public int[] scoreLabelIds = new int[] { R.id.tScore1, R.id.tScore2, R.id.tScore3, R.id.tScore4, R.id.tScore5 };

	/**
	 * The six category rows each contain children with the same ids (iAchievement, tRequirement,
	 * iPrevious and so on), so those children are always looked up through their own row. The
	 * graph and the six prize containers are assigned in layoutGraph and layoutPrizes.
	 */
	public RelativeLayout courseLayout, dragLayout,
	memoryLayout, wordGuessLayout, totalLayout, easyLayout,
	graphLayout, sapphiresLayout,
	pinkGemsLayout, emeraldsLayout, rubiesLayout,
	goldCupsLayout, silverCupsLayout;

	public ImageView 
	courseAchievementImage, courseLevelIcon, coursePointsIcon, 
	dragAchievementIcon, dragLevelIcon, dragPointsIcon,
	memoryAchievementIcon, memoryLevelIcon, memoryPointsIcon,
	wordGuessAchievementIcon, wordGuessLevelIcon, wordGuessPointsIcon,
	totalAchievementIcon, totalLevelIcon, totalPointsIcon,
	easyAchievementIcon, easyLevelIcon, easyPointsIcon;

	/**
	 * Per-row labels; a row's requirement text is visible only while the entry at that row's index
	 * is not achieved.
	 */
	public TextView 
	courseRequirementText, courseNameText, courseLevelText, coursePointsText,
	dragRequirementText, dragNameText, dragLevelText, dragPointsText,
	memoryRequirementText, memoryNameText, memoryLevelText, memoryPointsText,
	wordGuessRequirementText, wordGuessNameText, wordGuessLevelText, wordGuessPointsText,
	totalRequirementText, totalNameText, totalLevelText, totalPointsText,
	easyRequirementText, easyNameText, easyLevelText, easyPointsText;

	/**
	 * Prize band counters, incremented only in parseScoreTotal and written to the prize totals in
	 * layoutPrizes. They start at zero for each new activity instance and add up across every
	 * parseScoreTotal call made in onCreate.
	 */
	public int perfectCount, above86Count, above74Count, above61Count, above49Count, above36Count;
	/**
	 * Entry shown in each category row, used directly as the list position by the update methods,
	 * so it must stay in 0 to 29.
	 */
	public int dragIndex, memoryIndex, wordGuessIndex, totalIndex, easyIndex, courseIndex;

	/**
	 * Pixel sizes computed once in onCreate from the display metrics, before any view is sized.
	 */
	public int prizeWidth, iconSize, iconMargin, rowWidth, bigIconSize, mediumIconSize, smallIconSize, graphHeight;

	/**
	 * Read from preferences; picks 40 instead of 30 dip for the prize totals.
	 */
	public boolean largeTextMode;

	/**
	 * Six lists of 30 entries each, built once in onCreate and read by the update methods at the
	 * matching index field.
	 */
	public ArrayList<Achievement> courseAchievements, dragAchievements,	
	memoryAchievements, wordGuessAchievements, totalAchievements, easyAchievements;

	// Shared preferences
	public SharedPreferences preferences;
	/**
	 * languageKey falls back to "en" when no preference is stored; premiumState is compared with
	 * "yes" to decide whether entries from position 15 on get their image.
	 */
	public String languageKey, levelName, premiumState, scoresCsv,
	scoresKey, appLanguage;

	@Override
	public void onBackPressed() {		
		// Runs the default back handling first; the transition override that follows only affects
		// the closing of this activity when it comes after that call.
		super.onBackPressed();	
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	/**
	 * The order of steps matters: preferences and scores are read first, then achievements and
	 * prize counters are built, then sizes are computed, the layout is inflated, views are found
	 * and sized, rows are filled and the layout helpers run. Each later step reads fields set by
	 * an earlier one.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView; requesting it after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Every score key below is read from this one private preferences file.
		preferences = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

		appLanguage = getString(R.string.app_language);
		getString(R.string.uses_phonetics);

		// Get common keys
		scoresKey = getString(R.string.sp_fivescores);

		// Defaults to five zeros, which the graph step further down treats as having no saved
		// data.
		scoresCsv = preferences.getString(scoresKey, "0,0,0,0,0");

		// A resource value other than "no" is used as it is; with "no", the flag stored under the
		// i_premium key decides, and it also defaults to "no".
		premiumState = getString(R.string.is_premium);
		if (premiumState.equals("no") ) {
			premiumState = preferences.getString(getString(R.string.i_premium), "no");
		}

		languageKey = preferences.getString(getString(R.string.sp_keylang), "en");

		largeTextMode = preferences.getBoolean(getString(R.string.sp_lgelayout), false);

		// The level label comes from a resource named after the language key, so key "en" gives
		// the name "level_en"; any colons in the looked-up text are then removed, so "Level:"
		// would become "Level".
		levelName = "level_" + languageKey;
		levelName = ResourceHelper.getStringByName(this, getResources(), levelName, "string");
		levelName = levelName.replace(":", "");

		String[] achievements = getResources().getStringArray(R.array.achievement_total);
		String[] images = getResources().getStringArray(R.array.achievement_total);
		int[] points = getResources().getIntArray(R.array.achievement_pt_req_total);		

		// Parallel arrays: entry i of achievementTypes picks the resource names and entry i of
		// achievementScoreNames names the string resource holding that type's preference key. The
		// sixth, total category is built separately below with its own key list.
		String[] achievementTypes = { "course", "drag", "memory", "wordguess", "easy" };
		String[] achievementScoreNames = { "sp_key_course", "sp_keydq1", "sp_keymtq1", "sp_keypgw", "sp_key_easy" };

		courseAchievements = new ArrayList<Achievement>();
		dragAchievements = new ArrayList<Achievement>();
		memoryAchievements = new ArrayList<Achievement>();
		wordGuessAchievements = new ArrayList<Achievement>();
		easyAchievements = new ArrayList<Achievement>();

		for (int i = 0; i < achievementTypes.length; i++) {			
			// Resource names are built from the type, so "drag" reads "achievement_drag",
			// "achievement_images_drag" and "achievement_pt_req_drag"; each of the five types
			// needs all three arrays.
			achievements = ResourceHelper.getStringArrayByName(this, getResources(), "achievement_" + achievementTypes[i], "array", getResources());
			images = ResourceHelper.getStringArrayByName(this, getResources(), "achievement_images_" + achievementTypes[i], "array", getResources());
			String pointType = "achievement_pt_req_" + achievementTypes[i];
			// getIdentifier returns 0 for a name it cannot find, and getIntArray(0) then throws
			// Resources.NotFoundException, so a missing points array stops onCreate.
			points = getResources().getIntArray(getResources().getIdentifier(pointType, "array", getPackageName()));

			// Word guess stores a single int that is scaled by 100; every other type stores
			// comma-separated scores whose sum is scaled by 10. A saved "70,80" gives 150 and then
			// 1500 points, while a stored word guess value of 3 gives 300.
			int achievementPoints = 0;
			String name;
			if (achievementTypes[i].equals("wordguess")) {
				name = ResourceHelper.getStringByName(this, getResources(), achievementScoreNames[i], "string");
				achievementPoints = preferences.getInt(name, 0);
				achievementPoints = achievementPoints * 100;
			} else {
				name = ResourceHelper.getStringByName(this, getResources(), achievementScoreNames[i], "string");
				String savedScores = preferences.getString(name, "0");
				achievementPoints = sumScores(savedScores);	
				achievementPoints = achievementPoints * 10;
			}

			// Thirty entries per type, matching the 0 to 29 range kept by nextIndex and
			// previousIndex. After the loop the type's index field holds the index of the last
			// entry, in j order, that reports achieved, or keeps its previous value, 0 on a new
			// instance, when none does.
			for (int j = 0; j < 30; j++) {
				Achievement gameAch = new Achievement(achievementPoints, achievementPoints, achievementPoints, achievements, images, points, true, j);
				ArrayList<Achievement> list;

				if (achievementTypes[i].equals("course")) {
					if (gameAch.achieved) {	
						courseIndex = gameAch.index;	
					} 
					list = courseAchievements;
				} else if (achievementTypes[i].equals("drag")) {
					if (gameAch.achieved) {	
						dragIndex = gameAch.index;	
					} 
					list = dragAchievements;
				} else if (achievementTypes[i].equals("memory")) {
					if (gameAch.achieved) {	
						memoryIndex = gameAch.index;	
					}	
					list = memoryAchievements;
				} else if (achievementTypes[i].equals("wordguess")) {
					if (gameAch.achieved) {	
						wordGuessIndex = gameAch.index;
					} 
					list = wordGuessAchievements;
				} else {
					if (gameAch.achieved) {			
						easyIndex = gameAch.index;	
					} 
					list = easyAchievements;
				}
				list.add(gameAch);
			}
		}

		// Ten preference keys whose scores all add into one total for the sixth category.
		String[] totalScoreNames = { "sp_keywq2", "sp_keypq1", 
				"sp_keypq2", "sp_keypq3", "sp_keypq4", "sp_keylq", "sp_keylq2",
				"sp_keymq1", "sp_keymq2", "sp_keywq"};

		totalAchievements = new ArrayList<Achievement>();

		String[] achievementsTotal = getResources().getStringArray(R.array.achievement_total);
		String[] imagesTotal = getResources().getStringArray(R.array.achievement_images_total);
		int[] pointsTotal = getResources().getIntArray(R.array.achievement_pt_req_total);

		String savedScores = "";
		int levelScore = 0;
		int quizScore = 0;
		int numberOfQuizzes = totalScoreNames.length;

		// Each key may hold a list or a single number: a list is summed, a single value is parsed,
		// and anything unparsable counts as 0. With "60,70" under one key and "45" under another,
		// the sum so far is 175.
		for (int n = 0; n < numberOfQuizzes; n++) {
			String name = ResourceHelper.getStringByName(this, getResources(), totalScoreNames[n], "string");
			savedScores = preferences.getString(name, "0");

			if (savedScores.contains(",")) {
				levelScore = sumScores(savedScores);					
			} else {
				levelScore = 0;
				try {
					levelScore = Integer.parseInt(savedScores);
				} catch (NumberFormatException e) {}
			}			
			quizScore = quizScore+levelScore;
		}

		// Same ×10 scale as the list-based types above, so a sum of 175 becomes 1750 points.
		quizScore = (quizScore)*10;

		// Built the same way as the per-type lists, but from the total arrays; totalIndex ends at
		// the last entry reporting achieved, or stays 0.
		for (int i = 0; i < 30; i++) {
			Achievement totalAch = new Achievement(quizScore, quizScore, quizScore, achievementsTotal, imagesTotal, pointsTotal, true, i);

			if (totalAch.achieved) {			
				totalIndex = totalAch.index;	
			} 
			totalAchievements.add(totalAch);
		}

		String pgw2Key = getString(R.string.sp_keypgw2);

		// the quiz scores below only feed the prize counters
		if (appLanguage.equals("ko")) {
			String hangulQuiz = preferences.getString(getString(R.string.key_hangul_quiz), "0");
			String allTypesQ = preferences.getString(getString(R.string.sp_keygqx), "0");

			parseScoreTotal(hangulQuiz);
			parseScoreTotal(allTypesQ);
			preferences.getInt(pgw2Key, 0);
		} else if (appLanguage.equals("th")) {
			String thaiQuiz = preferences.getString(getString(R.string.key_thai_quiz), "0");
			parseScoreTotal(thaiQuiz);
		} else if (appLanguage.equals("ja")) {
			String kanaQuiz = preferences.getString(getString(R.string.key_kanji_quiz), "0");
			String hiraganaQuiz = preferences.getString(getString(R.string.key_hiragana_quiz), "0");
			String katakanaQuiz = preferences.getString(getString(R.string.key_katakana_quiz), "0");
			String allTypesQ = preferences.getString(getString(R.string.sp_keygq), "0");
			preferences.getInt(pgw2Key, 0);

			parseScoreTotal(kanaQuiz);
			parseScoreTotal(hiraganaQuiz);
			parseScoreTotal(katakanaQuiz);
			parseScoreTotal(allTypesQ);
		} else if (appLanguage.equals("en")) {			
			String allQ = preferences.getString(getString(R.string.sp_keygqx), "0");
			String phrasesQ = preferences.getString(getString(R.string.sp_keyphq), "0");
			String pvQ = preferences.getString(getString(R.string.sp_keypvq), "0");
			String vq1 = preferences.getString(getString(R.string.sp_keyvq1), "0");
			String vq2 = preferences.getString(getString(R.string.sp_keyvq2), "0");
			String vq3 = preferences.getString(getString(R.string.sp_keyvq3), "0");

			parseScoreTotal(allQ);
			parseScoreTotal(phrasesQ);
			parseScoreTotal(pvQ);
			parseScoreTotal(vq1);
			parseScoreTotal(vq2);
			parseScoreTotal(vq3);
		} else if (appLanguage.equals("chs")) {
			ResourceHelper.getPreferenceString(this, R.string.sp_keygqx, preferences, "0");
			preferences.getInt(pgw2Key, 0);
		} else if (appLanguage.equals("de") || appLanguage.equals("es") 
				|| appLanguage.equals("fr") || appLanguage.equals("it")	) {
			String allTypesQ = preferences.getString(getString(R.string.sp_keygqx), "0");
			parseScoreTotal(allTypesQ);
		}
		
		String phraseQ = getString(R.string.sp_keypgw);
		preferences.getInt(phraseQ, 0);

		// Exactly five parts are read, so the stored string must split into at least five. A set
		// where every part parses to zero, including "0,abc,0,0,0" because unparsable parts become
		// 0, is replaced by placeholder bars of 10 to 50 percent.
		String[] scoresArray = scoresCsv.split(",");
		if (parseIntOrZero(scoresArray[0]) == 0 
				&& parseIntOrZero(scoresArray[1]) == 0 
				&& parseIntOrZero(scoresArray[2]) == 0 
				&& parseIntOrZero(scoresArray[3]) == 0 
				&& parseIntOrZero(scoresArray[4]) == 0) {
			percentages[0] = 10;
			percentages[1] = 20;
			percentages[2] = 30;
			percentages[3] = 40;
			percentages[4] = 50;
		} else {
			for (int i = 0; i < 5; i++) {
				percentages[i] = parseIntOrZero(scoresArray[i]);
			}	
		}

		// Sizes scale with the screen using integer division: on a 1080 × 1920 display prizeWidth
		// is 334, iconSize 135, iconMargin 67, rowWidth 972, bigIconSize 432, mediumIconSize 108,
		// smallIconSize 86 and graphHeight 384.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		prizeWidth = ((w*31)/100);
		iconSize = (w/8);
		iconMargin = (w/16);
		rowWidth = ((w*9)/10);
		bigIconSize = ((w*4)/10);
		mediumIconSize = (w/10);
		smallIconSize = ((w*8)/100);
		graphHeight = (h/5);

		// Every findViewById that follows depends on this call having inflated the layout first.
		setContentView(R.layout.lay_achievements);

		// Because the six rows reuse the same child ids, each child is searched inside its own
		// row; a search from the activity root could not tell the rows apart.
		courseLayout = findViewById(R.id.rAchievementCourse);
		courseAchievementImage = courseLayout.findViewById(R.id.iAchievement);
		courseRequirementText = courseLayout.findViewById(R.id.tRequirement);
		coursePreviousButton = courseLayout.findViewById(R.id.iPrevious);
		courseNextButton = courseLayout.findViewById(R.id.iNext);
		courseNameText = courseLayout.findViewById(R.id.tAchievement);
		courseLevelIcon = courseLayout.findViewById(R.id.iLevelIcon);
		coursePointsIcon = courseLayout.findViewById(R.id.iPointsIcon);
		courseLevelText = courseLayout.findViewById(R.id.tLevel);
		coursePointsText = courseLayout.findViewById(R.id.tPoints);

		dragLayout = findViewById(R.id.rAchievementDrag);
		dragAchievementIcon  = dragLayout.findViewById(R.id.iAchievement);
		dragRequirementText = dragLayout.findViewById(R.id.tRequirement);
		dragPreviousButton = dragLayout.findViewById(R.id.iPrevious);
		dragNextButton = dragLayout.findViewById(R.id.iNext);
		dragNameText = dragLayout.findViewById(R.id.tAchievement);
		dragLevelIcon = dragLayout.findViewById(R.id.iLevelIcon);
		dragPointsIcon = dragLayout.findViewById(R.id.iPointsIcon);
		dragLevelText = dragLayout.findViewById(R.id.tLevel);
		dragPointsText = dragLayout.findViewById(R.id.tPoints);

		memoryLayout = findViewById(R.id.rAchievementMemory);
		memoryAchievementIcon  = memoryLayout.findViewById(R.id.iAchievement);
		memoryRequirementText = memoryLayout.findViewById(R.id.tRequirement);
		memoryPreviousButton = memoryLayout.findViewById(R.id.iPrevious);
		memoryNextButton = memoryLayout.findViewById(R.id.iNext);
		memoryNameText = memoryLayout.findViewById(R.id.tAchievement);
		memoryLevelIcon = memoryLayout.findViewById(R.id.iLevelIcon);
		memoryPointsIcon = memoryLayout.findViewById(R.id.iPointsIcon);
		memoryLevelText = memoryLayout.findViewById(R.id.tLevel);
		memoryPointsText = memoryLayout.findViewById(R.id.tPoints);

		wordGuessLayout = findViewById(R.id.rAchievementWG);
		wordGuessAchievementIcon  = wordGuessLayout.findViewById(R.id.iAchievement);
		wordGuessRequirementText = wordGuessLayout.findViewById(R.id.tRequirement);
		wordGuessPreviousButton = wordGuessLayout.findViewById(R.id.iPrevious);
		wordGuessNextButton = wordGuessLayout.findViewById(R.id.iNext);
		wordGuessNameText = wordGuessLayout.findViewById(R.id.tAchievement);
		wordGuessLevelIcon = wordGuessLayout.findViewById(R.id.iLevelIcon);
		wordGuessPointsIcon = wordGuessLayout.findViewById(R.id.iPointsIcon);
		wordGuessLevelText = wordGuessLayout.findViewById(R.id.tLevel);
		wordGuessPointsText = wordGuessLayout.findViewById(R.id.tPoints);

		totalLayout = findViewById(R.id.rAchievementTotal);
		totalAchievementIcon  = totalLayout.findViewById(R.id.iAchievement);
		totalRequirementText = totalLayout.findViewById(R.id.tRequirement);
		totalPreviousButton = totalLayout.findViewById(R.id.iPrevious);
		totalNextButton = totalLayout.findViewById(R.id.iNext);
		totalNameText = totalLayout.findViewById(R.id.tAchievement);
		totalLevelIcon = totalLayout.findViewById(R.id.iLevelIcon);
		totalPointsIcon = totalLayout.findViewById(R.id.iPointsIcon);
		totalLevelText = totalLayout.findViewById(R.id.tLevel);
		totalPointsText = totalLayout.findViewById(R.id.tPoints);

		easyLayout = findViewById(R.id.rAchievementEasy);
		easyAchievementIcon  = easyLayout.findViewById(R.id.iAchievement);
		easyRequirementText = easyLayout.findViewById(R.id.tRequirement);
		easyPreviousButton = easyLayout.findViewById(R.id.iPrevious);
		easyNextButton = easyLayout.findViewById(R.id.iNext);
		easyNameText = easyLayout.findViewById(R.id.tAchievement);
		easyLevelIcon = easyLayout.findViewById(R.id.iLevelIcon);
		easyPointsIcon = easyLayout.findViewById(R.id.iPointsIcon);
		easyLevelText = easyLayout.findViewById(R.id.tLevel);
		easyPointsText = easyLayout.findViewById(R.id.tPoints);

		// requestLayout only schedules a layout pass, which runs after onCreate returns, so sizes
		// written into the layout params right after it are the ones used. Text views get only a
		// height and keep the width given by the layout.
		courseLayout.requestLayout();
		courseLayout.getLayoutParams().width = rowWidth;
		courseAchievementImage.requestLayout();
		courseAchievementImage.getLayoutParams().height = bigIconSize;
		courseAchievementImage.getLayoutParams().width = bigIconSize;
		courseRequirementText.requestLayout();
		courseRequirementText.getLayoutParams().height = bigIconSize;
		courseRequirementText.getLayoutParams().width = bigIconSize;
		coursePreviousButton.requestLayout();
		coursePreviousButton.getLayoutParams().height = mediumIconSize;
		coursePreviousButton.getLayoutParams().width = mediumIconSize;
		courseNextButton.requestLayout();
		courseNextButton.getLayoutParams().height = mediumIconSize;
		courseNextButton.getLayoutParams().width = mediumIconSize;
		courseLevelIcon.requestLayout();
		courseLevelIcon.getLayoutParams().height = smallIconSize;
		courseLevelIcon.getLayoutParams().width = smallIconSize;
		coursePointsIcon.requestLayout();
		coursePointsIcon.getLayoutParams().height = smallIconSize;
		coursePointsIcon.getLayoutParams().width = smallIconSize;
		courseLevelText.requestLayout();
		courseLevelText.getLayoutParams().height = smallIconSize;
		coursePointsText.requestLayout();
		coursePointsText.getLayoutParams().height = smallIconSize;

		dragLayout.requestLayout();
		dragLayout.getLayoutParams().width = rowWidth;
		dragAchievementIcon.requestLayout();
		dragAchievementIcon.getLayoutParams().height = bigIconSize;
		dragAchievementIcon.getLayoutParams().width = bigIconSize;
		dragRequirementText.requestLayout();
		dragRequirementText.getLayoutParams().height = bigIconSize;
		dragRequirementText.getLayoutParams().width = bigIconSize;
		dragPreviousButton.requestLayout();
		dragPreviousButton.getLayoutParams().height = mediumIconSize;
		dragPreviousButton.getLayoutParams().width = mediumIconSize;
		dragNextButton.requestLayout();
		dragNextButton.getLayoutParams().height = mediumIconSize;
		dragNextButton.getLayoutParams().width = mediumIconSize;
		dragLevelIcon.requestLayout();
		dragLevelIcon.getLayoutParams().height = smallIconSize;
		dragLevelIcon.getLayoutParams().width = smallIconSize;
		dragPointsIcon.requestLayout();
		dragPointsIcon.getLayoutParams().height = smallIconSize;
		dragPointsIcon.getLayoutParams().width = smallIconSize;
		dragLevelText.requestLayout();
		dragLevelText.getLayoutParams().height = smallIconSize;
		dragPointsText.requestLayout();
		dragPointsText.getLayoutParams().height = smallIconSize;

		memoryLayout.requestLayout();
		memoryLayout.getLayoutParams().width = rowWidth;
		memoryAchievementIcon.requestLayout();
		memoryAchievementIcon.getLayoutParams().height = bigIconSize;
		memoryAchievementIcon.getLayoutParams().width = bigIconSize;
		memoryRequirementText.requestLayout();
		memoryRequirementText.getLayoutParams().height = bigIconSize;
		memoryRequirementText.getLayoutParams().width = bigIconSize;
		memoryPreviousButton.requestLayout();
		memoryPreviousButton.getLayoutParams().height = mediumIconSize;
		memoryPreviousButton.getLayoutParams().width = mediumIconSize;
		memoryNextButton.requestLayout();
		memoryNextButton.getLayoutParams().height = mediumIconSize;
		memoryNextButton.getLayoutParams().width = mediumIconSize;
		memoryLevelIcon.requestLayout();
		memoryLevelIcon.getLayoutParams().height = smallIconSize;
		memoryLevelIcon.getLayoutParams().width = smallIconSize;
		memoryPointsIcon.requestLayout();
		memoryPointsIcon.getLayoutParams().height = smallIconSize;
		memoryPointsIcon.getLayoutParams().width = smallIconSize;
		memoryLevelText.requestLayout();
		memoryLevelText.getLayoutParams().height = smallIconSize;
		memoryPointsText.requestLayout();
		memoryPointsText.getLayoutParams().height = smallIconSize;

		wordGuessLayout.requestLayout();
		wordGuessLayout.getLayoutParams().width = rowWidth;
		wordGuessAchievementIcon.requestLayout();
		wordGuessAchievementIcon.getLayoutParams().height = bigIconSize;
		wordGuessAchievementIcon.getLayoutParams().width = bigIconSize;
		wordGuessRequirementText.requestLayout();
		wordGuessRequirementText.getLayoutParams().height = bigIconSize;
		wordGuessRequirementText.getLayoutParams().width = bigIconSize;
		wordGuessPreviousButton.requestLayout();
		wordGuessPreviousButton.getLayoutParams().height = mediumIconSize;
		wordGuessPreviousButton.getLayoutParams().width = mediumIconSize;
		wordGuessNextButton.requestLayout();
		wordGuessNextButton.getLayoutParams().height = mediumIconSize;
		wordGuessNextButton.getLayoutParams().width = mediumIconSize;
		wordGuessLevelIcon.requestLayout();
		wordGuessLevelIcon.getLayoutParams().height = smallIconSize;
		wordGuessLevelIcon.getLayoutParams().width = smallIconSize;
		wordGuessPointsIcon.requestLayout();
		wordGuessPointsIcon.getLayoutParams().height = smallIconSize;
		wordGuessPointsIcon.getLayoutParams().width = smallIconSize;
		wordGuessLevelText.requestLayout();
		wordGuessLevelText.getLayoutParams().height = smallIconSize;
		wordGuessPointsText.requestLayout();
		wordGuessPointsText.getLayoutParams().height = smallIconSize;

		totalLayout.requestLayout();
		totalLayout.getLayoutParams().width = rowWidth;
		totalAchievementIcon.requestLayout();
		totalAchievementIcon.getLayoutParams().height = bigIconSize;
		totalAchievementIcon.getLayoutParams().width = bigIconSize;
		totalRequirementText.requestLayout();
		totalRequirementText.getLayoutParams().height = bigIconSize;
		totalRequirementText.getLayoutParams().width = bigIconSize;
		totalPreviousButton.requestLayout();
		totalPreviousButton.getLayoutParams().height = mediumIconSize;
		totalPreviousButton.getLayoutParams().width = mediumIconSize;
		totalNextButton.requestLayout();
		totalNextButton.getLayoutParams().height = mediumIconSize;
		totalNextButton.getLayoutParams().width = mediumIconSize;
		totalLevelIcon.requestLayout();
		totalLevelIcon.getLayoutParams().height = smallIconSize;
		totalLevelIcon.getLayoutParams().width = smallIconSize;
		totalPointsIcon.requestLayout();
		totalPointsIcon.getLayoutParams().height = smallIconSize;
		totalPointsIcon.getLayoutParams().width = smallIconSize;
		totalLevelText.requestLayout();
		totalLevelText.getLayoutParams().height = smallIconSize;
		totalPointsText.requestLayout();
		totalPointsText.getLayoutParams().height = smallIconSize;

		easyLayout.requestLayout();
		easyLayout.getLayoutParams().width = rowWidth;
		easyAchievementIcon.requestLayout();
		easyAchievementIcon.getLayoutParams().height = bigIconSize;
		easyAchievementIcon.getLayoutParams().width = bigIconSize;
		easyRequirementText.requestLayout();
		easyRequirementText.getLayoutParams().height = bigIconSize;
		easyRequirementText.getLayoutParams().width = bigIconSize;
		easyPreviousButton.requestLayout();
		easyPreviousButton.getLayoutParams().height = mediumIconSize;
		easyPreviousButton.getLayoutParams().width = mediumIconSize;
		easyNextButton.requestLayout();
		easyNextButton.getLayoutParams().height = mediumIconSize;
		easyNextButton.getLayoutParams().width = mediumIconSize;
		easyLevelIcon.requestLayout();
		easyLevelIcon.getLayoutParams().height = smallIconSize;
		easyLevelIcon.getLayoutParams().width = smallIconSize;
		easyPointsIcon.requestLayout();
		easyPointsIcon.getLayoutParams().height = smallIconSize;
		easyPointsIcon.getLayoutParams().width = smallIconSize;
		easyLevelText.requestLayout();
		easyLevelText.getLayoutParams().height = smallIconSize;
		easyPointsText.requestLayout();
		easyPointsText.getLayoutParams().height = smallIconSize;

		// The update methods read the lists, the index fields and the row views, all of which are
		// set by this point.
		updateCourse();	
		updateDrag();
		updateMemory();
		updateWordGuess();
		updateTotal();
		updateEasy();

		// layoutButtons must come before setClickListeners and showAchievementPage, which use its
		// buttons; layoutPrizes writes the counters filled earlier; layoutGraph assigns
		// graphLayout, which showAchievementPage hides.
		layoutButtons();
		layoutPrizes();
		noop();
		layoutGraph();
		setClickListeners();
		showAchievementPage();

	}

	/**
	 * Finds the graph views and sizes them. The y axis is graphHeight plus iconMargin tall and 8
	 * px wide, the x axis spans five bar widths plus 8 px, and each bar is its percentage of
	 * graphHeight tall. With graphHeight 384 and a value of 75, the bar is 75 × 384 / 100 = 288 px
	 * tall and its label reads "75%". A value above 100 yields a bar taller than graphHeight.
	 */
	public final void layoutGraph() {
		graphLayout = findViewById(R.id.rGraph);		
		ImageView yAxis = graphLayout.findViewById(R.id.iGraphY);
		ImageView xAxis = graphLayout.findViewById(R.id.iGraphX);
		yAxis.requestLayout();
		yAxis.getLayoutParams().height = iconMargin + (graphHeight);
		yAxis.getLayoutParams().width = 8;
		xAxis.requestLayout();
		xAxis.getLayoutParams().height = 8;
		xAxis.getLayoutParams().width = (iconSize*5)+8;

		for (int i = 0; i < scoreBarIds.length; i++) {
			graphBars[i] = graphLayout.findViewById(scoreBarIds[i]);			
			graphLabels[i] = graphLayout.findViewById(scoreLabelIds[i]);

			graphBars[i].requestLayout();				
			graphBars[i].getLayoutParams().height = (percentages[i]*graphHeight)/100;
			graphBars[i].getLayoutParams().width = iconSize;
			graphLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			graphLabels[i].setText("" + percentages[i] + "%");				
		}
	}

	/**
	 * Each score lands in at most one band, tested from the top: exactly 100, then above 86, 74,
	 * 61, 49 and 36. So 86 falls in the above-74 band, 87 or 101 in the above-86 band, and 36 or
	 * less in none. For "100,90,50,30" the counters gain one perfect, one above 86 and one above
	 * 49, and the return is 270 / 50 = 5 by integer division.
	 */
	public final int parseScoreTotal(String namedScore) {
		// sums the comma separated scores and counts each score in its prize band

		int scoreSum = 0;

		// String.split drops trailing empty parts, so "90,80," yields two scores; an empty inner
		// part, as in "90,,80", fails to parse and counts as 0 in no band.
		if (namedScore.contains(",")) {

			int total = 0;
			int scoreInt = 0;
			String[] scores = namedScore.split(",");

			for (int i = 0; i < scores.length; i++) {
				try {
					scoreInt = Integer.parseInt(scores[i]);
				} catch (NumberFormatException e) {
					scoreInt = 0;
				}
				total += scoreInt;

				if (scoreInt == 100) {
					perfectCount++;
				} else if (scoreInt > 86) {
					above86Count++;
				} else if (scoreInt > 74) {
					above74Count++;
				} else if (scoreInt > 61) {
					above61Count++;
				} else if (scoreInt > 49) {
					above49Count++;
				} else if (scoreInt > 36) {
					above36Count++;
				}
			}				
			scoreSum = total;
		} else {
			// A value with no comma is one score, so "95" alone adds one to the above-86 band and
			// returns 95 / 50 = 1.
			int total = 0;

			try {
				total = Integer.parseInt(namedScore);
			} catch (NumberFormatException e) {
				total = 0;
			}
			
			
			scoreSum = total;
			if (total == 100) {
				perfectCount++;
			} else if (total > 86) {
				above86Count++;
			} else if (total > 74) {
				above74Count++;
			} else if (total > 61) {
				above61Count++;
			} else if (total > 49) {
				above49Count++;
			} else if (total > 36) {
				above36Count++;
			}
		}		
		return scoreSum/50;
	} 


	/**
	 * Adds the comma-separated integers, treating any unparsable part as 0; a value with no comma
	 * is parsed on its own. "80,,95" gives 80 + 0 + 95 = 175 and "x" gives 0. Unlike
	 * parseScoreTotal, it changes no counters and returns the full sum.
	 */
	public final int sumScores(String namedScore) {
		int total = 0;

		if (namedScore.contains(",")) {

			int scoreInt = 0;
			String[] scores = namedScore.split(",");

			for (int i = 0; i < scores.length; i++) {
				try {
					scoreInt = Integer.parseInt(scores[i]);
				} catch (NumberFormatException e) {
					scoreInt = 0;
				}
				total += scoreInt;
			}			

		} else {
			int score;

			try {
				score = Integer.parseInt(namedScore);
			} catch (NumberFormatException e) {
				score = 0;
			}
			total = total + score;
		}		
		return total;

	}


	/**
	 * Gives every button a listener object that receives this activity. Each button field is
	 * dereferenced here, so layoutButtons and the row lookups in onCreate must already have run.
	 */
	public final void setClickListeners() {
		goBackButton.setOnClickListener(new GoBackClick(this));

		settingsButton.setOnClickListener(new GameAchievementsNoopClick(this));

		achievementsButton.setOnClickListener(new GameAchievementsActionClick(this));

		statsButton.setOnClickListener(new GameAchievementsShowAllClick(this));
		coursePreviousButton.setOnClickListener(new CoursePreviousClick(this));
		courseNextButton.setOnClickListener(new CourseNextClick(this));

		dragPreviousButton.setOnClickListener(new DragPreviousClick(this));
		dragNextButton.setOnClickListener(new DragNextClick(this));

		memoryPreviousButton.setOnClickListener(new MemoryPreviousClick(this));
		memoryNextButton.setOnClickListener(new MemoryNextClick(this));

		wordGuessPreviousButton.setOnClickListener(new WordGuessPreviousClick(this));
		wordGuessNextButton.setOnClickListener(new WordGuessNextClick(this));

		totalPreviousButton.setOnClickListener(new TotalPreviousClick(this));
		totalNextButton.setOnClickListener(new TotalNextClick(this));

		easyPreviousButton.setOnClickListener(new EasyPreviousClick(this));
		easyNextButton.setOnClickListener(new EasyNextClick(this));
	}

	/**
	 * Picks the next arrow's background: "a_square_g" when the row shows the last entry, 29, and
	 * "a_square_o_sel" for every other index.
	 */
	public final String lastSquareDrawable(int shownIndex) {
		return (shownIndex == 29)
			? "a_square_g"
			: "a_square_o_sel";
	}

	/**
	 * Mirror of lastSquareDrawable for the previous arrow, switching to "a_square_g" only at entry
	 * 0.
	 */
	public final String firstSquareDrawable(int shownIndex) {
		return (shownIndex == 0)
			? "a_square_g"
			: "a_square_o_sel";
	}

	/**
	 * Steps forward one entry but stops at 29: 28 gives 29, 29 stays 29, and any larger value is
	 * returned unchanged.
	 */
	public final int nextIndex(int shownIndex) {
		return (shownIndex >= 29)
			? shownIndex 
			: shownIndex+1;
	}

	/**
	 * Steps back one entry but stops at 0: 1 gives 0, 0 stays 0, and any negative value is
	 * returned unchanged.
	 */
	public final int previousIndex(int shownIndex) {
		return (shownIndex <= 0)
			? shownIndex 
			: shownIndex-1;
	}

	/**
	 * Finds the six prize containers, gives each a width of prizeWidth, and writes the counters
	 * into their totals at 40 dip in large text mode or 30 dip otherwise, in order from
	 * perfectCount down to above36Count. The text is set only here, so the counters must be
	 * complete before this runs.
	 */
	public final void layoutPrizes() {
		sapphiresLayout = findViewById(R.id.tSapphires);
		pinkGemsLayout = findViewById(R.id.tPinkGems);
		emeraldsLayout = findViewById(R.id.tEmeralds);
		rubiesLayout = findViewById(R.id.tRubies);
		goldCupsLayout = findViewById(R.id.tGoldCups);
		silverCupsLayout = findViewById(R.id.tSilverCups);

		TextView sapphiresTotal = sapphiresLayout.findViewById(R.id.tTotal);
		ImageView sapphires = sapphiresLayout.findViewById(R.id.iPrize);
		TextView pinkGemsTotal= pinkGemsLayout.findViewById(R.id.tTotal);
		ImageView pinkGems = pinkGemsLayout.findViewById(R.id.iPrize);
		TextView emeraldsTotal = emeraldsLayout.findViewById(R.id.tTotal);
		ImageView emeralds = emeraldsLayout.findViewById(R.id.iPrize);
		TextView rubiesTotal = rubiesLayout.findViewById(R.id.tTotal);
		ImageView rubies = rubiesLayout.findViewById(R.id.iPrize);
		TextView goldCupsTotal = goldCupsLayout.findViewById(R.id.tTotal);
		ImageView goldCups = goldCupsLayout.findViewById(R.id.iPrize);
		TextView silverCupsTotal = silverCupsLayout.findViewById(R.id.tTotal);
		ImageView silverCups = silverCupsLayout.findViewById(R.id.iPrize);

		sapphiresLayout.getLayoutParams().width = prizeWidth;
		pinkGemsLayout.getLayoutParams().width = prizeWidth;
		emeraldsLayout.getLayoutParams().width = prizeWidth;
		rubiesLayout.getLayoutParams().width = prizeWidth;
		goldCupsLayout.getLayoutParams().width = prizeWidth;
		silverCupsLayout.getLayoutParams().width = prizeWidth;

		float textSize = (largeTextMode) ? 40 : 30;

		sapphiresTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		pinkGemsTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		emeraldsTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		rubiesTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		goldCupsTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		silverCupsTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

		sapphiresTotal.setText("" + perfectCount);
		pinkGemsTotal.setText("" + above86Count);
		emeraldsTotal.setText("" + above74Count);
		rubiesTotal.setText("" + above61Count);
		goldCupsTotal.setText("" + above49Count);
		silverCupsTotal.setText("" + above36Count);

		sapphires.setBackgroundResource(R.drawable.a_prize_gemturq);
		pinkGems.setBackgroundResource(R.drawable.a_prize_gempink);
		emeralds.setBackgroundResource(R.drawable.a_prize_gemgreen);
		rubies.setBackgroundResource(R.drawable.a_prize_gemred);
		goldCups.setBackgroundResource(R.drawable.a_prize_goldcup);
		silverCups.setBackgroundResource(R.drawable.a_prize_silvercup);

	}

	/**
	 * Static forwarders that let code holding the activity redraw a single row, for instance after
	 * changing that row's index with a set helper.
	 */
	public static void refreshCourse(GameAchievements that) {
		that.updateCourse();
	}

	public static void refreshDrag(GameAchievements that) {
		that.updateDrag();
	}

	public static void refreshMemory(GameAchievements that) {
		that.updateMemory();	
	}

	public static void refreshWordGuess(GameAchievements that) {
		that.updateWordGuess();	
	}

	public static void refreshTotal(GameAchievements that) {
		that.updateTotal();	
	}

	public static void refreshEasy(GameAchievements that) {
		that.updateEasy();
	}
	
	/**
	 * Static forwarder to showAchievementPage.
	 */
	public static void refreshPage(GameAchievements that) {
		that.showAchievementPage();
	}

	/**
	 * Redraws the course row for courseIndex. Arrow backgrounds come from the first and last
	 * square rules, the entry image is drawn only when premiumState is "yes" or the index is below
	 * 15, and the overlay and requirement text depend on whether the entry is achieved. The index
	 * must be in 0 to 29, or get throws IndexOutOfBoundsException.
	 */
	public final void updateCourse() {
		String imgDesc = firstSquareDrawable(courseIndex);
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", coursePreviousButton);

		imgDesc = lastSquareDrawable(courseIndex);		
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", courseNextButton);

		// Without premium, index 15 and above keep their title, level and points but show no entry
		// image, because the background is cleared instead.
		if (premiumState.equals("yes") || courseIndex < 15) { 
			imgDesc = courseAchievements.get(courseIndex).imageName;	
			ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", courseAchievementImage);
		} else {
			courseAchievementImage.setBackgroundResource(0);
		}

		// setImageResource(0) clears the foreground overlay and leaves the background entry image
		// visible; otherwise the not-achieved overlay sits on top and the requirement is shown.
		if (courseAchievements.get(courseIndex).achieved){
			courseAchievementImage.setImageResource(0);
			courseRequirementText.setVisibility(View.INVISIBLE);	
		} else {
			courseAchievementImage.setImageResource(R.drawable.a_notachieved);
			courseRequirementText.setVisibility(View.VISIBLE);
			courseRequirementText.setText("" + courseAchievements.get(courseIndex).requirement);					
		}
		courseNameText.setText(courseAchievements.get(courseIndex).title);
		courseLevelText.setText("" + courseAchievements.get(courseIndex).level);
		coursePointsText.setText("" + courseAchievements.get(courseIndex).points);
	}

	/**
	 * Same steps as updateCourse, applied to the drag row and dragIndex.
	 */
	public final void updateDrag() {
		String imgDesc = firstSquareDrawable(dragIndex);	
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", dragPreviousButton);

		imgDesc = lastSquareDrawable(dragIndex);		
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", dragNextButton);

		if (premiumState.equals("yes") || dragIndex < 15) {
			imgDesc = dragAchievements.get(dragIndex).imageName;
			ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", dragAchievementIcon);
		} else {
			dragAchievementIcon.setBackgroundResource(0);
		}

		if (dragAchievements.get(dragIndex).achieved){
			dragAchievementIcon.setImageResource(0);
			dragRequirementText.setVisibility(View.INVISIBLE);	
		} else {
			dragAchievementIcon.setImageResource(R.drawable.a_notachieved);
			dragRequirementText.setVisibility(View.VISIBLE);
			dragRequirementText.setText("" + dragAchievements.get(dragIndex).requirement);					
		}
		dragNameText.setText(dragAchievements.get(dragIndex).title);
		dragLevelText.setText("" + dragAchievements.get(dragIndex).level);
		dragPointsText.setText("" + dragAchievements.get(dragIndex).points);
	}

	/**
	 * Same steps as updateCourse, applied to the memory row and memoryIndex.
	 */
	public final void updateMemory() {
		String imgDesc = firstSquareDrawable(memoryIndex);	
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", memoryPreviousButton);

		imgDesc = lastSquareDrawable(memoryIndex);		
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", memoryNextButton);

		if (premiumState.equals("yes") || memoryIndex < 15) {
			imgDesc = memoryAchievements.get(memoryIndex).imageName;
			ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", memoryAchievementIcon);
		} else {
			memoryAchievementIcon.setBackgroundResource(0);
		}

		if (memoryAchievements.get(memoryIndex).achieved){
			memoryAchievementIcon.setImageResource(0);
			memoryRequirementText.setVisibility(View.INVISIBLE);	
		} else {
			memoryAchievementIcon.setImageResource(R.drawable.a_notachieved);
			memoryRequirementText.setVisibility(View.VISIBLE);
			memoryRequirementText.setText("" + memoryAchievements.get(memoryIndex).requirement);					
		}
		memoryNameText.setText(memoryAchievements.get(memoryIndex).title);
		memoryLevelText.setText("" + memoryAchievements.get(memoryIndex).level);
		memoryPointsText.setText("" + memoryAchievements.get(memoryIndex).points);		
	}

	/**
	 * Same steps as updateCourse, applied to the word guess row and wordGuessIndex.
	 */
	public final void updateWordGuess() {
		String imgDesc = firstSquareDrawable(wordGuessIndex);	
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", wordGuessPreviousButton);

		imgDesc = lastSquareDrawable(wordGuessIndex);		
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", wordGuessNextButton);

		if (premiumState.equals("yes") || wordGuessIndex < 15) {
			imgDesc = wordGuessAchievements.get(wordGuessIndex).imageName;
			ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", wordGuessAchievementIcon);
		} else {
			wordGuessAchievementIcon.setBackgroundResource(0);
		}

		if (wordGuessAchievements.get(wordGuessIndex).achieved){
			wordGuessAchievementIcon.setImageResource(0);
			wordGuessRequirementText.setVisibility(View.INVISIBLE);	
		} else {
			wordGuessAchievementIcon.setImageResource(R.drawable.a_notachieved);
			wordGuessRequirementText.setVisibility(View.VISIBLE);
			wordGuessRequirementText.setText("" + wordGuessAchievements.get(wordGuessIndex).requirement);					
		}
		wordGuessNameText.setText(wordGuessAchievements.get(wordGuessIndex).title);
		wordGuessLevelText.setText("" + wordGuessAchievements.get(wordGuessIndex).level);
		wordGuessPointsText.setText("" + wordGuessAchievements.get(wordGuessIndex).points);		
	}

	/**
	 * Same steps as updateCourse, applied to the total row and totalIndex.
	 */
	public final void updateTotal() {
		String imgDesc = firstSquareDrawable(totalIndex);	
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", totalPreviousButton);

		imgDesc = lastSquareDrawable(totalIndex);		
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", totalNextButton);

		if (premiumState.equals("yes") || totalIndex < 15) {
			imgDesc = totalAchievements.get(totalIndex).imageName;
			ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", totalAchievementIcon);
		} else {
			totalAchievementIcon.setBackgroundResource(0);
		}

		if (totalAchievements.get(totalIndex).achieved){
			totalAchievementIcon.setImageResource(0);
			totalRequirementText.setVisibility(View.INVISIBLE);	
		} else {
			totalAchievementIcon.setImageResource(R.drawable.a_notachieved);
			totalRequirementText.setVisibility(View.VISIBLE);
			totalRequirementText.setText("" + totalAchievements.get(totalIndex).requirement);					
		}
		totalNameText.setText(totalAchievements.get(totalIndex).title);
		totalLevelText.setText("" + totalAchievements.get(totalIndex).level);
		totalPointsText.setText("" + totalAchievements.get(totalIndex).points);
	}	

	/**
	 * Same steps as updateCourse, applied to the easy row and easyIndex.
	 */
	public final void updateEasy() {		
		String imgDesc = firstSquareDrawable(easyIndex);	
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", easyPreviousButton);

		imgDesc = lastSquareDrawable(easyIndex);		
		ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", easyNextButton);

		if (premiumState.equals("yes") || easyIndex < 15) {
			imgDesc = easyAchievements.get(easyIndex).imageName;
			ResourceHelper.setBackgroundByName(this, getResources(), imgDesc, "drawable", easyAchievementIcon);
		} else {
			easyAchievementIcon.setBackgroundResource(0);
		}

		if (easyAchievements.get(easyIndex).achieved){
			easyAchievementIcon.setImageResource(0);
			easyRequirementText.setVisibility(View.INVISIBLE);	
		} else {
			easyAchievementIcon.setImageResource(R.drawable.a_notachieved);
			easyRequirementText.setVisibility(View.VISIBLE);
			easyRequirementText.setText("" + easyAchievements.get(easyIndex).requirement);					
		}
		easyNameText.setText(easyAchievements.get(easyIndex).title);
		easyLevelText.setText("" + easyAchievements.get(easyIndex).level);
		easyPointsText.setText("" + easyAchievements.get(easyIndex).points);
	}

	/**
	 * Returns 0 for any text that is not a whole int, such as "" or "12.5"; a null argument also
	 * gives 0, because Integer.parseInt throws NumberFormatException for null.
	 */
	public final int parseIntOrZero(String stringToParse) {
		int toReturn;

		try {
			toReturn = Integer.parseInt(stringToParse);
		} catch (NumberFormatException e) { 
			toReturn = 0;
		}

		return toReturn;
	}

	/**
	 * Hides the six prize containers and the graph, shows the six rows, and sets the achievements
	 * button to "a_square_p" and the stats button to "a_square_o". It uses fields from
	 * layoutPrizes, layoutGraph and layoutButtons, so all three must have run first.
	 */
	public final void showAchievementPage() {
		sapphiresLayout.setVisibility(View.INVISIBLE);
		pinkGemsLayout.setVisibility(View.INVISIBLE);
		emeraldsLayout.setVisibility(View.INVISIBLE);
		rubiesLayout.setVisibility(View.INVISIBLE);
		goldCupsLayout.setVisibility(View.INVISIBLE);
		silverCupsLayout.setVisibility(View.INVISIBLE);

		graphLayout.setVisibility(View.INVISIBLE);

		courseLayout.setVisibility(View.VISIBLE);
		dragLayout.setVisibility(View.VISIBLE);
		memoryLayout.setVisibility(View.VISIBLE);
		wordGuessLayout.setVisibility(View.VISIBLE);
		totalLayout.setVisibility(View.VISIBLE);
		easyLayout.setVisibility(View.VISIBLE);

		statsButton.setBackgroundResource(R.drawable.a_square_o);
		achievementsButton.setBackgroundResource(R.drawable.a_square_p);
	}

	public final void noop() {
	}

	/**
	 * Finds the four top bar buttons and sizes them from iconSize, with the achievements and stats
	 * buttons twice as wide; for an iconSize of 135 those two are 270 by 135 px.
	 */
	public final void layoutButtons() {
		goBackButton = findViewById(R.id.iGoBack);
		settingsButton = findViewById(R.id.iSettings);
		achievementsButton = findViewById(R.id.iAchievements);		
		statsButton = findViewById(R.id.iStats);	

		goBackButton.requestLayout();
		goBackButton.getLayoutParams().height = iconSize;
		goBackButton.getLayoutParams().width = iconSize;
		settingsButton.requestLayout();
		settingsButton.getLayoutParams().height = iconSize;
		settingsButton.getLayoutParams().width = iconSize;
		achievementsButton.requestLayout();
		achievementsButton.getLayoutParams().height = iconSize;
		achievementsButton.getLayoutParams().width = iconSize*2;
		statsButton.requestLayout();
		statsButton.getLayoutParams().height = iconSize;
		statsButton.getLayoutParams().width = iconSize*2;
	}

	/**
	 * Static getters for the category rows; they return null until onCreate has assigned the
	 * fields.
	 */
	public static RelativeLayout getTotalLayout(GameAchievements that) {
		return that.totalLayout;
	}

	public static RelativeLayout getWordGuessLayout(GameAchievements that) {
		return that.wordGuessLayout;
	}

	public static RelativeLayout getMemoryLayout(GameAchievements that) {
		return that.memoryLayout;
	}

	public static RelativeLayout getDragLayout(GameAchievements that) {
		return that.dragLayout;
	}

	public static RelativeLayout getCourseLayout(GameAchievements that) {
		return that.courseLayout;
	}

	public static RelativeLayout getEasyLayout(GameAchievements that) {
		return that.easyLayout;
	}

	/**
	 * Static forms of nextIndex and previousIndex for code that holds the activity.
	 */
	public static int nextIndexOf(GameAchievements that, int shownIndex) {
		return that.nextIndex(shownIndex);
	}

	public static int previousIndexOf(GameAchievements that, int shownIndex) {
		return that.previousIndex(shownIndex);
	}

	/**
	 * Static get and set pairs for the row indexes. Each setter stores the value without any range
	 * check and returns it, so a caller should pass a result of nextIndexOf or previousIndexOf,
	 * which keeps the index in 0 to 29, before calling the matching refresh.
	 */
	public static int getCourseIndex(GameAchievements that) {
		return that.courseIndex;
	}
	
	public static int setCourseIndex(GameAchievements that, int courseIndex) {
		return that.courseIndex = courseIndex;
	}

	public static int getDragIndex(GameAchievements that) {
		return that.dragIndex;
	}
	
	public static int setDragIndex(GameAchievements that, int dragIndex) {
		return that.dragIndex = dragIndex;
	}

	public static int getMemoryIndex(GameAchievements that) {
		return that.memoryIndex;
	}
	
	public static int setMemoryIndex(GameAchievements that, int memoryIndex) {
		return that.memoryIndex = memoryIndex;
	}

	public static int getWordGuessIndex(GameAchievements that) {
		return that.wordGuessIndex;
	}
	
	public static int setWordGuessIndex(GameAchievements that, int wordGuessIndex) {
		return that.wordGuessIndex = wordGuessIndex;
	}

	public static int getTotalIndex(GameAchievements that) {
		return that.totalIndex;
	}
	
	public static int setTotalIndex(GameAchievements that, int totalIndex) {
		return that.totalIndex = totalIndex;
	}

	public static int getEasyIndex(GameAchievements that) {
		return that.easyIndex;
	}
	
	public static int setEasyIndex(GameAchievements that, int easyIndex) {
		return that.easyIndex = easyIndex;
	}

	/**
	 * Top bar buttons for the page switch, null until layoutButtons runs.
	 */
	public static ImageView getAchievementsButton(GameAchievements that) {
		return that.achievementsButton;
	}

	public static ImageView getStatsButton(GameAchievements that) {
		return that.statsButton;
	}

	/**
	 * Prize containers, null until layoutPrizes runs.
	 */
	public static RelativeLayout getSapphiresLayout(GameAchievements that) {
		return that.sapphiresLayout;
	}

	public static RelativeLayout getPinkGemsLayout(GameAchievements that) {
		return that.pinkGemsLayout;
	}

	public static RelativeLayout getEmeraldsLayout(GameAchievements that) {
		return that.emeraldsLayout;
	}

	public static RelativeLayout getRubiesLayout(GameAchievements that) {
		return that.rubiesLayout;
	}

	public static RelativeLayout getGoldCupsLayout(GameAchievements that) {
		return that.goldCupsLayout;
	}

	public static RelativeLayout getSilverCupsLayout(GameAchievements that) {
		return that.silverCupsLayout;
	}

	/**
	 * Graph container, null until layoutGraph runs.
	 */
	public static RelativeLayout getGraphLayout(GameAchievements that) {
		return that.graphLayout;
	}

}
