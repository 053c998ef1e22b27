/*
 * Runs the app's home screen in two phases driven by shared preferences named "prefs_string". On
 * the first resume it shows a splash icon and background, saves a layout-size flag and a language
 * code detected from the system locale, marks the splash as loaded, and posts a SplashTask. On
 * later resumes it loads the menu rows, sets the locale group flags, then sizes and reveals a grid
 * of menu items and a row of icon buttons. Grid taps are counted, the tapped title is stored, and
 * each position routes by locale group to another screen or a store page, while icon taps go
 * through onClick. loadPreferences must run before layoutViews and before any grid tap, because
 * both read menuSets, userLangKey and the locale flags.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import app.util.ResourceHelper;
import app.listener.SplashTask;
import app.listener.GridAdapter;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Serves as the item listener for the grid and the click listener for the six icon buttons; both
 * are registered in layoutViews.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public RelativeLayout rootLayout;

    public GridView gridView;

    /**
     * Menu rows from AppUtils.loadList, each mapping a language key such as "en" to that row's
     * title; grid positions index into this list in order.
     */
    public ArrayList<HashMap<String, String>> menuSets;

    /**
     * Key used to pick each row's title in the user's language, read from "KEY_LANG" with "en" as
     * the default.
     */
    public String userLangKey;

    public SharedPreferences prefs;

    public TextView mainText,topBuffer;

    public ImageView iAchievements, iFavorites, iIcon,
            iPrivacy, iContact, iShare, iSettings;

    /**
     * Number of grid taps, persisted under "CHECK_COUNT1" so the total carries over between
     * launches.
     */
    public int checkCount;

    public String appLanguage;

    /**
     * loadPreferences sets at most one of the three group flags from appLanguage; if none is set,
     * grid positions 5 to 10 open nothing. firstOpen mirrors the stored "FIRST_OPEN" value.
     */
    public boolean japaneseLocale,standardLocale,otherLocale,firstOpen;

    public String appStoppedKey;

    /**
     * Once appStopped is true, grid taps no longer open screens; it is persisted under
     * appStoppedKey and reread on every onResume. largeLayout becomes true only when the root
     * layout's tag is "largeLayout" during the splash phase.
     */
    public boolean appStopped,largeLayout;

    @Override
    public void onClick(View v) {

        Intent intent;
        // Handles the icon buttons only; grid items go through onItemClick. The privacy,
        // achievements, favorites and settings buttons open their screens with the same slide
        // transition that grid taps use.
        switch (v.getId()) {
            case R.id.iPrivacy:
                ResourceHelper.startActivityWithTransition(MainActivity.this, PrivacyAct.class,R.anim.slidein_right,R.anim.slideout_left);
                break;
            case R.id.iContact:
                String to = getString(R.string.app_email);
                String subject = getString(R.string.email_subject);
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the address is
                // also put in EXTRA_EMAIL.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",to, null));
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(email, "EMAIL"));
                break;
            case R.id.iShare:
                String shareAppText = getString(R.string.share_app_text);
                // Shares the app's text as plain text through a chooser, so the user picks the
                // target app.
                intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareAppText);
                startActivity(Intent.createChooser(intent, "SHARE"));
                break;
            case R.id.iAchievements:
                openAchievements();
                break;
            case R.id.iFavorites:
                openFavorites();
                break;
            case R.id.iSettings:
                openSettings();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only binds views here; prefs, menu data and visibility are set up in onResume, which
        // runs after this and again on every return to the screen.
        super.onCreate(savedInstanceState);

        // requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // making it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Window features must be requested before setContentView, or Android throws when the
        // title feature is requested.
        setContentView(R.layout.grid_main_activity);

        this.rootLayout = findViewById(R.id.rLayout);
        this.iPrivacy = findViewById(R.id.iPrivacy);
        this.iContact = findViewById(R.id.iContact);
        this.iShare = findViewById(R.id.iShare);
        this.iAchievements = findViewById(R.id.iAchievements);
        this.iFavorites = findViewById(R.id.iFavorites);
        this.iSettings = findViewById(R.id.iSettings);
        this.topBuffer = findViewById(R.id.tTopBuffer);
        this.gridView = findViewById(R.id.gridView);
        this.iIcon = findViewById(R.id.iIcon);
        this.mainText = findViewById(R.id.tText);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The count is incremented and saved before the check below, so a tap that brings it from
        // 20 to 21 is the first that can stop the app. The tapped row's title, in the user's
        // language, is stored under the i_title key.
        checkCount += 1;
        SharedPreferences.Editor preferencesEditor = prefs.edit();
        preferencesEditor.putString(getString(R.string.i_title), menuSets.get(position).get(userLangKey));
        preferencesEditor.putInt("CHECK_COUNT1", checkCount);
        preferencesEditor.commit();

        // Past 20 taps, the app is stopped if AppUtils reports it blocked or not verified. The
        // flag is persisted, so onResume reloads it and later taps stay stopped.
        if(checkCount > 20 && (AppUtils.isBlocked() || !AppUtils.isVerified(this))){
            appStopped = true;
            SharedPreferences.Editor performanceEditor = prefs.edit();
            performanceEditor.putBoolean(appStoppedKey,appStopped);
            performanceEditor.commit();
        }

        // When the app is stopped, the tap is still counted and stored, but no screen opens.
        if (!appStopped) {

            Intent intent;
            // Positions follow menuSets order, and from position 3 on the same position means
            // different items per locale group. For example, position 5 opens hiragana for
            // japaneseLocale, grammar for standardLocale and flash cards for otherLocale.
            switch (position) {
                case 0:
                    intent = new Intent(this, CourseMenu.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
                    break;
                case 1:
                    intent = new Intent(this, GamesMenu.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
                    break;
                case 2:
                    intent = new Intent(this, EasyMenu.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
                    break;
                case 3:
                    if (japaneseLocale) {
                        openGrammar();
                    } else {
                        openAlphabet("alphabet");
                    }
                    break;
                case 4:
                    // Stores the category and set key before opening LanguageMenu; openFlashCards
                    // opens the same screen after storing different values.
                    saveCourseSelection(".LanguageSets", getString(R.string.sp_keyls));
                    intent = new Intent(this, LanguageMenu.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
                    break;
                case 5:
                    if (japaneseLocale) {
                        openAlphabet("hiragana");
                    } else if (standardLocale) {
                        openGrammar();
                    } else if(otherLocale){
                        openFlashCards();
                    }
                    break;
                case 6:
                    if (japaneseLocale) {
                        openAlphabet("katakana");
                    } else if (standardLocale || otherLocale) {
                        openFavorites();
                    }
                    break;
                case 7:
                     if (japaneseLocale) {
                        openAlphabet("kanji");
                    } else if(standardLocale || otherLocale) {
                        openAchievements();
                    }
                    break;
                case 8:
                    if(japaneseLocale || standardLocale){
                        openFlashCards();
                    }else if(otherLocale){
                        openSettings();
                    }
                    break;
                case 9:
                    if(japaneseLocale || standardLocale || otherLocale){
                        ResourceHelper.startActivityWithTransition(this,SearchWord.class,R.anim.slidein_right, R.anim.slideout_left);
                    }
                    break;
                case 10:
                    if(japaneseLocale){
                        openFavorites();
                    }else if(standardLocale){
                        openSettings();
                    }else if(otherLocale){
                        openAppStore();
                    }
                    break;
                case 11:
                    if(japaneseLocale){
                        openAchievements();
                    }else if(standardLocale){
                        openAppStore();
                    }else{
                        // This branch is also reached when no locale flag is set.
                        openPublisherStore();
                    }
                    break;
                case 12:
                    if(japaneseLocale){
                        openSettings();
                    }else{
                        openPublisherStore();
                    }
                    break;
                case 13:
                    if(japaneseLocale){
                        openAppStore();
                    }
                    break;
                case 14:
                    if(japaneseLocale){
                        openPublisherStore();
                    }
                    break;
                default:
                    break;
            }

        } // end of first if
    }

    @Override
    public void onResume() {

        super.onResume();

        boolean splashLoaded;
        // prefs is first assigned here, so onItemClick, loadPreferences and the open methods all
        // depend on onResume having run.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        splashLoaded = prefs.getBoolean(getString(R.string.key_splash_loaded), false);

        appStoppedKey = getString(R.string.key_app_stopped);
        appStopped = prefs.getBoolean(appStoppedKey,false);

        // After the first run, the splash is skipped and the menu data is loaded and laid out
        // directly.
        if (splashLoaded) {

            loadPreferences();

            layoutViews();

        } else {

            // First run: shows the splash state and records the layout and language settings.
            prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
            String isPremium = getString(R.string.is_premium), iconResourceName, backgroundColor, iconName = "icon_";
            // A build whose is_premium string is "yes" counts as premium outright; otherwise the
            // stored i_premium value decides, with "no" as the default.
            if (isPremium.equals("no")) {
                isPremium = prefs.getString(getString(R.string.i_premium), "no");
            }

            // Resolves a string resource named "icon_" plus the app language, for example icon_ja.
            // A "p" or "f" suffix then picks the premium or free drawable.
            String i_resource = ResourceHelper.getStringByName(this,getResources(),iconName + getString(R.string.app_language),"string");

            if (isPremium.equals("yes")) {
                backgroundColor = "#fedb1b";
                iconResourceName = i_resource + "p";
            } else {
                backgroundColor = "#03d5fb";
                iconResourceName = i_resource + "f";
            }

            // Hides every control except the icon and main text while the splash is shown;
            // layoutViews reverses this later.
            iShare.setVisibility(View.INVISIBLE);
            iAchievements.setVisibility(View.INVISIBLE);
            iFavorites.setVisibility(View.INVISIBLE);
            iPrivacy.setVisibility(View.INVISIBLE);
            iContact.setVisibility(View.INVISIBLE);
            iSettings.setVisibility(View.INVISIBLE);
            topBuffer.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.INVISIBLE);

            rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));

            // getting the resource name as a resource type
            ResourceHelper.setImageByName(this,getResources(),iconResourceName,"drawable",iIcon);

            // A layout variant tagged "largeLayout" marks large screens, and the result is saved
            // under sp_lgelayout.
            String layoutTag = (String) rootLayout.getTag();
            if (layoutTag.equals("largeLayout")) {
                largeLayout = true;
            }

            SharedPreferences.Editor performanceEditor = prefs.edit();
            performanceEditor.putBoolean(getString(R.string.sp_lgelayout), largeLayout);
            performanceEditor.commit();

            Locale localeSystem = Locale.getDefault();
            // A script suffix, as in "zh_TW_#Hant", is left off, so "zh_TW" is compared below.
            String systemCodeFull = localeSystem.toString().split("_#")[0];
            // Only the first two letters are matched against the list below. For example, "pt_BR"
            // gives "pt", which is in the list and is used as the language.
            String systemCode = systemCodeFull.substring(0, 2);

            String[] languagesAvailable = {
                    //Default language to set the part of the app in English
                    "en",
                    //European languages
                    "es", "fr", "ru","pt","de","it",
                    "sv", "cs", "nl","pl","da", "fi", "ro",
                    //Asia languages
                    "ja", "ko", "th", "vi", "tr", "in", "ms", "fa", "ar", "km", "ne", "hi"
            };

            boolean languageAvailable = false;
            for (String aLanguagesAvailable : languagesAvailable) {
                if (systemCode.equals(aLanguagesAvailable)) {
                    languageAvailable = true;
                    break;
                }
            }

            String language;

            // The system locale may report Indonesian as "id" or as "in"; both end up as "in".
            // Chinese is decided on the full code: "zh_CN", "zh_SG" and "zh_CHS" give "chs", and
            // the traditional regions give "cht". So "zh_TW" maps to "cht", while any other
            // unlisted code falls back to "en".
            if (languageAvailable) {
                language = systemCode;
            } else if (systemCode.equals("id")) {
                language = "in";
            } else if (systemCodeFull.equals("zh_CN") || systemCodeFull.equals("zh_SG") || systemCodeFull.equals("zh_CHS")) {
                language = "chs";
            } else if (systemCodeFull.equals("zh_TW") || systemCodeFull.equals("zh_HK")
                    || systemCodeFull.equals("zh_MO") || systemCodeFull.equals("zh_CHT")) {
                language = "cht";
            } else {
                language = "en";
            }

            // Saved together with the splash flag, so every later onResume takes the first branch.
            SharedPreferences.Editor preferencesEditor = prefs.edit();
            preferencesEditor.putString(getString(R.string.sp_keylang), language);
            preferencesEditor.putBoolean(getString(R.string.key_splash_loaded),true);
            preferencesEditor.commit();

            // Hands this activity to SplashTask to run after 2000 ms on the current thread's
            // looper.
            new Handler().postDelayed(new SplashTask(this),2000L);
        }
    }

    /**
     * Static forwarders let code outside this class read appStopped and run the load and layout
     * steps on a given instance. callLoadPreferences must come before callLayoutViews, since
     * layout reads menuSets and userLangKey.
     */
    public static boolean isAppStopped(MainActivity activity) {
        return activity.appStopped;
    }

    public static void callLoadPreferences(MainActivity activity) {
        activity.loadPreferences();
    }

    public static void callLayoutViews(MainActivity activity) {
        activity.layoutViews();
    }

    public final void openAchievements() {

        ResourceHelper.startActivityWithTransition(MainActivity.this, GameAchievements.class,R.anim.slidein_right,R.anim.slideout_left);

    }

    /**
     * The "chs" build uses its own alphabet screen and ignores category. Other builds store the
     * category under key_qt, with Korean and Thai builds replacing it. For example, a Korean build
     * tapping position 3 stores "hangul" instead of "alphabet".
     */
    public final void openAlphabet(String category){

        Intent intent;

        if(appLanguage.equals("chs")){

            intent = new Intent(MainActivity.this, XMenuAlphabetZH.class);

        }else{

            if(appLanguage.equals("ko")){
                category = "hangul";
            }else if(appLanguage.equals("th")){
                category = "thai";
            }

            SharedPreferences.Editor preferencesEditor = prefs.edit();
            preferencesEditor.putString(getString(R.string.key_qt), category);
            preferencesEditor.commit();

            intent = new Intent(MainActivity.this, XMenuAlphabet.class);

        }

        startActivity(intent);
        overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);

    }

    /**
     * Stores the category under key_qc and the set key under key_qs, committing both together.
     */
    public final void saveCourseSelection(String category, String languageSet) {

        SharedPreferences.Editor preferencesEditor = prefs.edit();
        preferencesEditor.putString(getString(R.string.key_qc), category);
        preferencesEditor.putString(getString(R.string.key_qs), languageSet);
        preferencesEditor.commit();
    }

    public final void openFlashCards() {

        saveCourseSelection(".FlashCards", getString(R.string.sp_keyfc));

        Intent intent = new Intent(MainActivity.this, LanguageMenu.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);

    }

    public final void openFavorites(){

        ResourceHelper.startActivityWithTransition(MainActivity.this, FavsView.class,R.anim.slidein_right,R.anim.slideout_left);

    }

    /**
     * The English build has its own grammar screen; every other build uses XMenuGrammar.
     */
    public final void openGrammar() {


        Intent intent;
        if(appLanguage.equals("en")){
            intent = new Intent(this, XMenuGrammarEN.class);
        }else{
            intent = new Intent(this, XMenuGrammar.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);

    }

    /**
     * Tries the store app's market: scheme first. If no app handles it, the
     * ActivityNotFoundException path opens the same publisher search as a web page.
     */
    public final void openPublisherStore() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:ExamplePublisher")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher")));
        }

    }

    public final void openSettings() {
        ResourceHelper.startActivityWithTransition(MainActivity.this, Settings.class,R.anim.slidein_right,R.anim.slideout_left);
    }

    /**
     * Opens this package's own store listing, with the same app-first, web-fallback order as
     * openPublisherStore.
     */
    public final void openAppStore(){
        //link to this app's page in the Google Play Store
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Needs prefs to be set, which onResume does. Rows 0 to 2 are taken as course, games and easy
     * titles. The phrase book, flash card and grammar titles are found by matching each row's "en"
     * value: if several rows match, the last one wins, and if none match, the stored key is left
     * unchanged.
     */
    public final void loadPreferences(){

        menuSets = AppUtils.loadList(MainActivity.this,"menu_sets");
        userLangKey = prefs.getString("KEY_LANG", "en");
        checkCount = prefs.getInt("CHECK_COUNT1",0);
        firstOpen = prefs.getBoolean("FIRST_OPEN",false);
        appLanguage = getString(R.string.app_language);

        // appLanguage comes from a resource, so it is fixed for a build. A language in none of
        // these lists leaves all three flags false.
        if(appLanguage.equals("ja")){
            japaneseLocale = true;
        }else if (appLanguage.equals("ko") || appLanguage.equals("th") || appLanguage.equals("vi") || appLanguage.equals("chs")
                || appLanguage.equals("en") || appLanguage.equals("es") || appLanguage.equals("de") || appLanguage.equals("fr") || appLanguage.equals("it") ){
            standardLocale = true;
        }else if (appLanguage.equals("fa") || appLanguage.equals("cs") || appLanguage.equals("pt") || appLanguage.equals("sv")){
            otherLocale = true;
        }

        // store the menu titles in the user's language
        SharedPreferences.Editor editor = prefs.edit();

        // Each title is stored in the user's language, so other screens read it from prefs without
        // reloading menuSets.
        editor.putString(getString(R.string.i_title_course), menuSets.get(0).get(userLangKey));
        editor.putString(getString(R.string.i_title_games), menuSets.get(1).get(userLangKey));
        editor.putString(getString(R.string.i_title_easy), menuSets.get(2).get(userLangKey));
        for (int i = 0; i < menuSets.size(); i++) {
            if (menuSets.get(i).get("en").equals("Phrase Book")) {
                editor.putString(getString(R.string.i_title_pbook), menuSets.get(i).get(userLangKey));
            }
            if (menuSets.get(i).get("en").equals("Flash Cards")) {
                editor.putString(getString(R.string.i_title_fcards), menuSets.get(i).get(userLangKey));
            }
            if (menuSets.get(i).get("en").equals("Grammar")) {
                editor.putString(getString(R.string.i_title_grammar), menuSets.get(i).get(userLangKey));
            }
        }
        editor.commit();
    }

    /**
     * All sizes are fractions of the screen. On a 1080 x 1920 display, grid items are 324 px wide
     * (3/10 of the width), icons are 108 px square (1/10) and the top buffer is 96 px square (5%
     * of the height).
     */
    public final void layoutViews(){
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int itemWidth = (screenWidth*3)/10,curLayoutWidth = screenWidth/10,topBufferHeight = 5*screenHeight/100;

        // requestLayout schedules a layout pass, and the params changed right after are picked up
        // when that pass runs on the main thread.
        iPrivacy.requestLayout();
        iPrivacy.getLayoutParams().height = curLayoutWidth;
        iPrivacy.getLayoutParams().width = curLayoutWidth;

        iContact.requestLayout();
        iContact.getLayoutParams().height = curLayoutWidth;
        iContact.getLayoutParams().width = curLayoutWidth;

        iShare.requestLayout();
        iShare.getLayoutParams().height = curLayoutWidth;
        iShare.getLayoutParams().width = curLayoutWidth;

        iAchievements.requestLayout();
        iAchievements.getLayoutParams().height = curLayoutWidth;
        iAchievements.getLayoutParams().width = curLayoutWidth;

        iFavorites.requestLayout();
        iFavorites.getLayoutParams().height = curLayoutWidth;
        iFavorites.getLayoutParams().width = curLayoutWidth;

        iSettings.requestLayout();
        iSettings.getLayoutParams().height = curLayoutWidth;
        iSettings.getLayoutParams().width = curLayoutWidth;

        topBuffer.requestLayout();
        topBuffer.getLayoutParams().height = topBufferHeight;
        topBuffer.getLayoutParams().width = topBufferHeight;

        // Undoes the splash state from onResume by hiding the icon and text and switching to the
        // menu background.
        iIcon.setVisibility(View.INVISIBLE);
        mainText.setVisibility(View.INVISIBLE);
        rootLayout.setBackgroundColor(res.getColor(R.color.grey_6));

        iShare.setVisibility(View.VISIBLE);
        iAchievements.setVisibility(View.VISIBLE);
        iFavorites.setVisibility(View.VISIBLE);
        iPrivacy.setVisibility(View.VISIBLE);
        iContact.setVisibility(View.VISIBLE);
        iSettings.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.VISIBLE);

        GridAdapter gridAdapter = new GridAdapter(MainActivity.this,
                menuSets,
                itemWidth,
                userLangKey,
                largeLayout);
        gridView.setAdapter(gridAdapter);

        // When the user's language equals the build's own language and "FIRST_OPEN" is still
        // false, the flag is stored first and Settings opens. This happens only once, because
        // later calls read the flag as true.
        if(appLanguage.equals(userLangKey)){
            if(!firstOpen){
                SharedPreferences.Editor preferencesEditor = prefs.edit();
                preferencesEditor.putBoolean("FIRST_OPEN",true);
                preferencesEditor.commit();

                Intent intent = new Intent(MainActivity.this,Settings.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
            }
        }

        // Listeners are attached only here, so the grid and the icons ignore taps until
        // layoutViews has run.
        gridView.setOnItemClickListener(this);
        iPrivacy.setOnClickListener(this);
        iContact.setOnClickListener(this);
        iShare.setOnClickListener(this);
        iAchievements.setOnClickListener(this);
        iFavorites.setOnClickListener(this);
        iSettings.setOnClickListener(this);

    }

    /**
     * Keeps the default behavior, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
