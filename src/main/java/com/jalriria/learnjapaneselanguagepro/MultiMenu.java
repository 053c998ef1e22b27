/*
 * Shows an expandable list of lesson groups and their sets for the quiz type stored in
 * preferences, with scores, and handles settings, search, store, share and email actions from the
 * action bar. onCreate and onResume run the same chain: loadPreferences picks the score key and
 * quiz activity and seeds the scores string, loadMenuData builds names and score maps from it, and
 * setupViews rebuilds the layout and hands those maps to LanguageMenuAdapter and the listeners.
 * The scores string lives in the shared "prefs_string" file, which quiz screens such as MultiQuiz
 * rewrite under the same key.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MultiMenu extends Activity {

    SharedPreferences prefs;
    private String language;
    private String quizScoreKey;
    /**
     * Fully qualified class name of the chosen quiz screen, built from the package name in
     * loadPreferences; package-visible, unlike most other fields.
     */
    String quizActivityName;
    private String scoresString;
    /**
     * Raw-typed maps filled in loadMenuData and passed unchanged to LanguageMenuAdapter.
     */
    HashMap englishChildren, childScores, childBestScores, localizedChildren;
    List groupNames, localizedGroupNames;
    private String premiumKey;
    private Typeface typeface;
    /**
     * Per-set lengths from the set_lengths resource, used with scoresString by
     * MenuDataLoader.getChildScores.
     */
    int[] setLengths;
    // Indexes           0      1      2      3      4      5      6      7      8      9      10     11     12     13     14    15     16     17     18    19     20
    int[] xmlFiles = {R.xml.greetings, R.xml.interests, R.xml.numbers, R.xml.travel, R.xml.shopping, R.xml.adjectives, R.xml.animals, R.xml.body, R.xml.countries, R.xml.food, R.xml.language, R.xml.school, R.xml.emergencies, R.xml.directions, R.xml.romance, R.xml.family, R.xml.outdoors, R.xml.time, R.xml.verbs, R.xml.work, R.xml.world};


    private void loadPreferences() {
        premiumKey = getResources().getString(R.string.is_premium);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = prefs.getString(getResources().getString(R.string.sp_keylang), "en");
        // QUIZ_TYPE defaults to "0", which matches none of the branches below; when nothing
        // matches, quizScoreKey and quizActivityName keep whatever values they held before.
        String quizType = prefs.getString("QUIZ_TYPE", "0");
        if (quizType.equals("quizl1")) {
            quizScoreKey = getResources().getString(R.string.sp_keylq);
            quizActivityName = getPackageName() + ".ListenQuiz";
        } else if (quizType.equals("quizl2")) {
            quizScoreKey = getResources().getString(R.string.sp_keylq2);
            quizActivityName = getPackageName() + ".ListenQuiz2";
        } else if (quizType.equals("quizm1")) {
            quizScoreKey = getResources().getString(R.string.sp_keymq1);
            quizActivityName = getPackageName() + ".MultiQuiz";
        } else if (quizType.equals("quizm2")) {
            quizScoreKey = getResources().getString(R.string.sp_keymq2);
            quizActivityName = getPackageName() + ".MultiQuiz2";
        } else if (quizType.equals("quizm3")) {
            quizScoreKey = getResources().getString(R.string.sp_keymq3);
            quizActivityName = getPackageName() + ".MultiQuiz3";
        } else if (quizType.equals("quizm4")) {
            quizScoreKey = getResources().getString(R.string.sp_keymq4);
            quizActivityName = getPackageName() + ".MultiQuiz4";
        } else if (quizType.equals("quizm5")) {
            quizScoreKey = getResources().getString(R.string.sp_keymq5);
            quizActivityName = getPackageName() + ".MultiQuiz5";
        } else if (quizType.equals("quizm6")) {
            quizScoreKey = getResources().getString(R.string.sp_keymq6);
            quizActivityName = getPackageName() + ".MultiQuiz6";
        } else if (quizType.equals("quizw1")) {
            quizScoreKey = getResources().getString(R.string.sp_keywq);
            quizActivityName = getPackageName() + ".WriteQuiz";
        }
        // A stored "0" means nothing is saved yet for this quiz; the default set_scores string is
        // then written back with commit, which writes synchronously, so the key holds the full
        // comma-separated list that MultiQuiz.saveScore later splits and rewrites by set position.
        scoresString = prefs.getString(quizScoreKey, "0");
        if (scoresString.equals("0")) {
            scoresString = getResources().getString(R.string.set_scores);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(quizScoreKey, scoresString);
            editor.commit();
        }
        setLengths = getResources().getIntArray(R.array.set_lengths);

    }

    /**
     * Reads language, scoresString and setLengths set by loadPreferences, so it must run after it.
     * English and localized group names come from parallel string arrays, and the localized maps
     * are keyed by the localized names.
     */
    private void loadMenuData() {
        groupNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.setp_en)));
        englishChildren = MenuDataLoader.getEnglishChildren(groupNames, this);
        // Load localized group names
        int langArray = getResources().getIdentifier("setp_" + language, "array", this.getPackageName());
        String[] groupNamesL = getResources().getStringArray(langArray);
        localizedGroupNames = new ArrayList<>(Arrays.asList(groupNamesL));
        localizedChildren = MenuDataLoader.getLocalizedChildren(localizedGroupNames, language, this);
        childScores = MenuDataLoader.getChildScores(scoresString, setLengths, localizedGroupNames);
        childBestScores = MenuDataLoader.getChildBestScores(localizedGroupNames, this);
    }

    private void setupViews() {
        // set font
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
        // resize based on device size
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        // Each row gets a sixteenth of the screen height, e.g. 1920 px gives 120 px rows; the
        // value goes to the adapter.
        int itemHeight = screenHeight / 16;
        // setContentView replaces the whole layout on each call, so every resume builds a fresh
        // list and adapter from the reloaded data.
        setContentView(R.layout.language_menu);
        // Initializing Toolbar and setting it as the actionbar
        Toolbar toolbar = findViewById(R.id.actionBar);
        setActionBar(toolbar);
        // Enable the Up button on the action bar
        getActionBar().setDisplayHomeAsUpEnabled(true);
        final ExpandableListView lsExp = findViewById(R.id.lvExp);
        lsExp.setDivider(null);
        lsExp.setDividerHeight(0);
        lsExp.setAdapter(new LanguageMenuAdapter(this, localizedGroupNames, localizedChildren, childScores, childBestScores, itemHeight));
        // set listeners
        lsExp.setOnGroupClickListener(new GroupClickListener(this));
        lsExp.setOnGroupExpandListener(new GroupExpandListener(this));
        lsExp.setOnGroupCollapseListener(new GroupCollapseListener(this));
        lsExp.setOnChildClickListener(new ChildClickListener(this));
    }

    final void showProDialog() {
        // The message is looked up by building a resource name from "d_pro_" and the language
        // code, so each supported language needs its own d_pro_ string.
        String proDialog = getResources().getString(getResources().getIdentifier("d_pro_" + language, "string", getPackageName()));
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.d_buypro, null);
        TextView textView = (TextView) view.findViewById(R.id.tdialog);
        textView.setTypeface(typeface);
        ImageView bPro = (ImageView) view.findViewById(R.id.bdialog);
        textView.setText(proDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog alertD = builder.create();
        alertD.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        alertD.show();
        bPro.setOnClickListener(new ProDialogClickListener(this, alertD));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the slide animation replaces the default close transition; the Up
        // button reaches this through onBackPressed too.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three steps must keep this order, since each reads fields the previous one sets.
        loadPreferences();
        loadMenuData();
        setupViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Respond to the action bar's Up/Home button
        switch (id) {
            case android.R.id.home: {
                // Up is routed through onBackPressed so it closes the screen with the same slide
                // animation as Back.
                onBackPressed();
                break;
            }
            case R.id.action_settings: {
                Intent i = new Intent(this, Settings.class);
                startActivity(i);
                break;
            }
            case R.id.action_search: {
                Intent searchIntent = new Intent(this, SearchWord.class);
                startActivity(searchIntent);
                break;
            }

            case R.id.action_rate_app: {
                try {
                    // The market: scheme opens a store app; if no activity handles it,
                    // startActivity throws ActivityNotFoundException and the web address is opened
                    // instead.
                    Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id="
                                    + getPackageName()));
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    Intent rateAppIntent2 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName()));
                    startActivity(rateAppIntent2);
                }
                break;
            }

            case R.id.action_share: {
                // Share the text from the "share_app_text" resource
                String shareText = getResources().getString(R.string.share_app_text);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(sendIntent, "SHARE"));
                break;
            }
            case R.id.action_email: {
                // Show email clients
                String email = getResources().getString(R.string.app_email);
                String subject = getResources().getString(R.string.email_subject);
                // ACTION_SENDTO with a mailto: URI lets only email apps respond; the address is
                // also put in EXTRA_EMAIL and the subject in EXTRA_SUBJECT.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", email, null));
                intent.putExtra(Intent.EXTRA_EMAIL,new String[] { email });
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(intent, "EMAIL"));
                break;
            }
            default:
                // Items not handled above go to the framework; each handled case breaks out to
                // return true, marking the item as consumed.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning the full chain on resume picks up scores a quiz saved while this screen was
        // hidden, as well as a changed language or quiz type.
        loadPreferences();
        loadMenuData();
        setupViews();
    }

}
