/*
 * Builds a full-screen menu that lists phrase-book entries in expandable groups, one group per
 * set, each entry with its progress value. Each onResume reloads settings from the "prefs_string"
 * preferences, rewrites the stored progress string so it has one value per book row, and groups
 * the "menu_pbook" rows by their "sn" column into maps keyed by the localized set name. Those
 * maps, the column width and the premium flag go to an ExpandableMenuAdapter, and the list
 * listeners receive this activity. showBuyProDialog keeps its dialog in the dialog field, which
 * onDestroy dismisses if it is still showing. The static accessors return fields of the given
 * instance.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ResourceHelper;
import app.listener.ExpandableMenuAdapter;
import app.listener.GroupClickListener;
import app.listener.MultiMenuNoopGroupExpand;
import app.listener.MultiMenuNoopGroupCollapse;
import app.listener.MultiMenuChildClick;
import app.listener.MenuBuyOkListener;
import app.listener.MultiMenuDismisser;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiMenu
  extends Activity
  implements View.OnClickListener
{
  /**
   * Per-set counts read from the set_lengths integer array on every resume.
   */
  public int[] setLengths;
  public String title;
  
  /**
   * Read from preferences on resume; it picks the top buffer size, the title text size and the
   * separator used in the buy dialog.
   */
  public boolean largeLayout = false;
  /**
   * Rows from "menu_pbook"; each row is a map read here by the keys "sn", "lk", "en" and the
   * current language code.
   */
  public ArrayList<HashMap<String, String>> bookList;
  public int columnWidth;
  public String language;
  public AlertDialog dialog;
  public ExpandableListView expandableList;
  public String[] setNames;
  /**
   * Keyed by localized set name; holds the "lk" value of every row in that set, in row order.
   */
  public HashMap<String, List<String>> linkKeysByGroup;
  /**
   * Unlike the other three maps, this one is keyed by the English set name.
   */
  public HashMap<String, List<String>> englishNamesByKey;
  public HashMap<String, List<String>> langNamesByGroup;
  /**
   * Progress values in the same order as the lists of the same group in linkKeysByGroup and
   * langNamesByGroup.
   */
  public HashMap<String, List<String>> progressByGroup;
  /**
   * English set names from setp_en; they drive the grouping loop and are matched against each
   * row's "sn" value.
   */
  public String[] defaultSetNames;
  public String xmlFileKey;
  public String setNameKey;
  public String setNoKey;
  public String qsKeyName;
  public String progressString;
  /**
   * Group index restored from "LIST_POSITION5"; 0 is both the default and the value written on
   * back.
   */
  public int listPosition;
  /**
   * Holds the is_premium resource value, replaced by the stored preference only when the resource
   * says "no".
   */
  public String premium;
  public int langIndex;
  /**
   * Loaded from "CHECK_COUNT3"; incrementCheckCount changes only this in-memory copy.
   */
  public int checkCount;
  public SharedPreferences prefs;
  public String appLanguage;
  /**
   * Twenty icon names read by index; some names appear at more than one index.
   */
  public String[] iconNames1 = { "zgre_1", "zint_1", "znum_1", 
    "ztra_1", "zsho_1", "zadj_1", "zani_1", "zani_1", "zcou_1", "zfoo_1", 
    "znum_1", "zsch_1", "zeme_1", "zdir_1", "zeme_1", "zsch_1", "ztim_1", "zver_1", 
    "zwor_1", "zwor_1" };
  
  /**
   * Same order as iconNames1, with the _2 suffix in place of _1.
   */
  public String[] iconNames2 = { "zgre_2", "zint_2", "znum_2", 
    "ztra_2", "zsho_2", "zadj_2", "zani_2", "zani_2", "zcou_2", "zfoo_2", 
    "znum_2", "zsch_2", "zeme_2", "zdir_2", "zeme_2", "zsch_2", "ztim_2", "zver_2", 
    "zwor_2", "zwor_2" };
  
  @Override
  public void onBackPressed()
  {
    // Clears the saved group so the next visit starts collapsed at the top; commit writes
    // synchronously before the activity finishes.
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putInt("LIST_POSITION5", 0);
    editor.commit();
    
    super.onBackPressed();
    
    // Called after super.onBackPressed so the closing transition uses the slide-left animations.
    overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
  }
  
  @Override
  public void onClick(View v)
  {
    // Dispatches the four toolbar images; any other view id does nothing.
    switch (v.getId())
    {
    case R.id.iFavorites: 
      ResourceHelper.startActivityWithTransition(this, FavsView.class, R.anim.slidein_right, R.anim.slideout_left);
      break;
    case R.id.iAchievements: 
      ResourceHelper.startActivityWithTransition(this, GameAchievements.class, R.anim.slidein_right, R.anim.slideout_left);
      break;
    case R.id.iGoBack: 
      onBackPressed();
      break;
    case R.id.iSettings: 
      ResourceHelper.startActivityWithTransition(this, Settings.class, R.anim.slidein_right, R.anim.slideout_left);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Window features must be requested before setContentView, which here is called only in
    // onResume.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  @Override
  public void onDestroy()
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    super.onDestroy();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    
    // Everything below runs on each resume, so language, layout and premium changes made in other
    // screens show up on return.
    this.appLanguage = getString(R.string.app_language);
    
    this.setNoKey = getString(R.string.intent_key_set_no);
    this.xmlFileKey = getString(R.string.intent_key_xml_file);
    this.setNameKey = getString(R.string.intent_key_set_name);
    
    this.prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
    
    // Language code for set names and row columns; defaults to "en".
    this.language = this.prefs.getString(getString(R.string.sp_keylang), "en");
    this.largeLayout = this.prefs.getBoolean(getString(R.string.sp_lgelayout), false);
    this.checkCount = this.prefs.getInt("CHECK_COUNT3", 0);
    
    this.langIndex = AppUtils.getLanguageIndex(this.language);
    
    this.title = this.prefs.getString(getString(R.string.i_title), "Some title");
    // Newlines become spaces so the title fits on the single title line.
    this.title = this.title.replace("\n", " ");
    this.premium = getString(R.string.is_premium);
    if (this.premium.equals("no")) {
      this.premium = this.prefs.getString(getString(R.string.i_premium), "no");
    }
    // Name of the preference key that stores the progress string, not the progress itself.
    this.qsKeyName = this.prefs.getString(getString(R.string.key_qs), "0");
    this.listPosition = this.prefs.getInt("LIST_POSITION5", 0);
    this.progressString = this.prefs.getString(this.qsKeyName, "0");
    
    this.setLengths = getResources().getIntArray(R.array.set_lengths);
    
    String[] languageCodes = { 
      "en", "chs", "cht", "ja", "ko", "es", "fr", "ru", "pt", "ar", "th", "vi", "in", "tr", "de", "it", "fa", "sv", 
      "cs", "nl", "pl", "hi", "da", "fi", "km", "ms", "ne", "ro" };
    for (int i = 0; i < languageCodes.length; i++) {
      if (this.language.equals(languageCodes[i])) {
        break;
      }
    }
    this.bookList = AppUtils.loadList(this, "menu_pbook");
    // getChecks receives the row count and the stored string; the list it returns is read at the
    // same index as bookList below.
    ArrayList<String> checkList = AppUtils.getChecks(this.bookList.size(), this.progressString);
    String checksString = "";
    // Joins the checks with commas and no trailing comma, for example ["0","50","100"] becomes
    // "0,50,100".
    for (int i = 0; i < checkList.size(); i++)
    {
      checksString = checksString + checkList.get(i);
      if (i != checkList.size() - 1) {
        checksString = checksString + ",";
      }
    }
    SharedPreferences.Editor editor = this.prefs.edit();
    // Stores the joined string back under the same key, so the saved progress matches the list
    // just built.
    editor.putString(this.qsKeyName, checksString);
    editor.commit();
    
    this.defaultSetNames = getResources().getStringArray(R.array.setp_en);
    
    // Localized set names read by index in parallel with defaultSetNames, so both arrays must hold
    // the same sets in the same order.
    this.setNames = ResourceHelper.getStringArrayByName(this, getResources(), "setp_" + this.language, "array", getResources());
    
    this.langNamesByGroup = new HashMap();
    this.englishNamesByKey = new HashMap();
    this.linkKeysByGroup = new HashMap();
    this.progressByGroup = new HashMap();
    // For each set, scans every book row and keeps those whose "sn" equals the English set name,
    // so the cost is sets times rows.
    for (int s = 0; s < this.defaultSetNames.length; s++)
    {
      String englishName = this.defaultSetNames[s];
      String langName = this.setNames[s];
      List<String> englishNames = new ArrayList();
      List<String> langNames = new ArrayList();
      List<String> linkKeys = new ArrayList();
      List<String> progress = new ArrayList();
      for (int i = 0; i < this.bookList.size(); i++) {
        if (this.bookList.get(i).get("sn").equals(englishName))
        {
          linkKeys.add(this.bookList.get(i).get("lk"));
          englishNames.add(this.bookList.get(i).get("en"));
          // A row with no column for the current language code adds null here.
          langNames.add(this.bookList.get(i).get(this.language));
          progress.add(checkList.get(i));
        }
      }
      // If two sets share a localized name, the later set overwrites the earlier one in these
      // three maps.
      this.linkKeysByGroup.put(langName, linkKeys);
      this.englishNamesByKey.put(englishName, englishNames);
      this.langNamesByGroup.put(langName, langNames);
      this.progressByGroup.put(langName, progress);
    }
    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
    int width = displaymetrics.widthPixels;
    int height = displaymetrics.heightPixels;
    
    // For a 1080 by 1920 pixel screen this gives a column of 180, toolbar icons of 108 and an
    // large-layout top buffer of 96. Multiplying before dividing keeps the percentage exact in
    // integer math.
    this.columnWidth = (width / 6);
    
    // Used for the four toolbar icons, the title height and the small-layout top buffer.
    int navImageWidth = width / 10;
    
    // Five percent of the screen height, used only when largeLayout is on.
    int topSpaceWidth = height * 5 / 100;
    
    setContentView(R.layout.exp_langmenu);
    
    ImageView iGoBack = findViewById(R.id.iGoBack);
    ImageView iAchievements = findViewById(R.id.iAchievements);
    ImageView iFavorites = findViewById(R.id.iFavorites);
    ImageView iSettings = findViewById(R.id.iSettings);
    
    TextView tTitle = findViewById(R.id.tTitle);
    TextView tTopBuffer = findViewById(R.id.tTopBuffer);
    this.expandableList = findViewById(R.id.lvExp);
    
    // The layout pass runs after onResume returns, so sizes set just after the request are
    // applied.
    iGoBack.requestLayout();
    iGoBack.getLayoutParams().height = navImageWidth;
    iGoBack.getLayoutParams().width = navImageWidth;
    
    iAchievements.requestLayout();
    iAchievements.getLayoutParams().height = navImageWidth;
    iAchievements.getLayoutParams().width = navImageWidth;
    
    iFavorites.requestLayout();
    iFavorites.getLayoutParams().height = navImageWidth;
    iFavorites.getLayoutParams().width = navImageWidth;
    
    iSettings.requestLayout();
    iSettings.getLayoutParams().height = navImageWidth;
    iSettings.getLayoutParams().width = navImageWidth;
    
    tTitle.requestLayout();
    tTitle.getLayoutParams().height = navImageWidth;
    // Large layout uses a square buffer of topSpaceWidth and a 24sp title; otherwise the buffer is
    // an icon-sized square and the title keeps its layout size.
    if (this.largeLayout)
    {
      tTopBuffer.requestLayout();
      tTopBuffer.getLayoutParams().height = topSpaceWidth;
      tTopBuffer.getLayoutParams().width = topSpaceWidth;
      
      tTitle.setTextSize(24.0F);
    }
    else
    {
      tTopBuffer.requestLayout();
      tTopBuffer.getLayoutParams().height = navImageWidth;
      tTopBuffer.getLayoutParams().width = navImageWidth;
    }
    tTitle.setText(this.title);
    
    iGoBack.setOnClickListener(this);
    iAchievements.setOnClickListener(this);
    iFavorites.setOnClickListener(this);
    iSettings.setOnClickListener(this);
    this.expandableList.setDivider(null);
    this.expandableList.setDividerHeight(0);
    // The adapter receives the localized names as group order plus the maps keyed by those same
    // names.
    ExpandableMenuAdapter expAdapter = new ExpandableMenuAdapter(this, 
      this.setNames, 
      this.langNamesByGroup, 
      this.progressByGroup, 
      this.linkKeysByGroup, 
      this.columnWidth, 
      this.premium, this.largeLayout);
    this.expandableList.setAdapter(expAdapter);
    // Each listener receives this activity.
    this.expandableList.setOnGroupClickListener(new GroupClickListener(this));
    this.expandableList.setOnGroupExpandListener(new MultiMenuNoopGroupExpand(this));
    this.expandableList.setOnGroupCollapseListener(new MultiMenuNoopGroupCollapse(this));
    this.expandableList.setOnChildClickListener(new MultiMenuChildClick(this));
    // Group 0 is never expanded here, because 0 is also the value that means nothing was saved.
    if (this.listPosition > 0)
    {
      this.expandableList.expandGroup(this.listPosition);
      this.expandableList.setSelection(this.listPosition);
    }
  }
  
  public static int[] getSetLengths(MultiMenu menu)
  {
    return menu.setLengths;
  }
  
  public static String[] getSetNames(MultiMenu menu)
  {
    return menu.setNames;
  }
  
  public static String getXmlFileKey(MultiMenu menu)
  {
    return menu.xmlFileKey;
  }
  
  public static String[] getIconNames1(MultiMenu menu)
  {
    return menu.iconNames1;
  }
  
  public static String[] getIconNames2(MultiMenu menu)
  {
    return menu.iconNames2;
  }
  
  public static String getSetNoKey(MultiMenu menu)
  {
    return menu.setNoKey;
  }
  
  public static AlertDialog getDialog(MultiMenu menu)
  {
    return menu.dialog;
  }
  
  public static HashMap<String, List<String>> getLinkKeysByGroup(MultiMenu menu)
  {
    return menu.linkKeysByGroup;
  }
  
  public static String getPremium(MultiMenu menu)
  {
    return menu.premium;
  }
  
  public static int getCheckCount(MultiMenu menu)
  {
    return menu.checkCount;
  }
  
  /**
   * Post-increment: returns the count before adding one, and nothing is saved to preferences.
   */
  public static int incrementCheckCount(MultiMenu menu)
  {
    return menu.checkCount++;
  }
  
  public static String getSetNameKey(MultiMenu menu)
  {
    return menu.setNameKey;
  }
  
  public static String[] getDefaultSetNames(MultiMenu menu)
  {
    return menu.defaultSetNames;
  }
  
  public static HashMap<String, List<String>> getEnglishNamesByKey(MultiMenu menu)
  {
    return menu.englishNamesByKey;
  }
  
  public static int getLangIndex(MultiMenu menu)
  {
    return menu.langIndex;
  }
  
  /**
   * Picks layout and texts by the user language but the icon by the app language, fills the views,
   * then shows the dialog and attaches the two button listeners.
   */
  public static void showBuyProDialog(final MultiMenu ma)
  {
    int layoutId;
    // Arabic and Persian get the second dialog layout; every other language gets the first.
    if ((ma.language.equals("ar")) || (ma.language.equals("fa"))) {
      layoutId = R.layout.d_buypro2;
    } else {
      layoutId = R.layout.d_buypro1;
    }
    // Text resources are looked up by name, such as d_pro_en, d_pro2_en and d_pro3_en for English.
    String globalBuyProKey = "d_pro_" + ma.language;
    String buyProText = ResourceHelper.getStringByName(ma, ma.getResources(), globalBuyProKey, "string");
    
    String globalBuyProKey2 = "d_pro2_" + ma.language;
    String buyProText2 = ResourceHelper.getStringByName(ma, ma.getResources(), globalBuyProKey2, "string");
    
    String globalBuyProKey3 = "d_pro3_" + ma.language;
    String buyProText3 = ResourceHelper.getStringByName(ma, ma.getResources(), globalBuyProKey3, "string");
    
    globalBuyProKey = "icon_" + ma.appLanguage;
    // Appends "p" to the string found under "icon_" plus the app language; that name is resolved
    // as a drawable below.
    String iconName = ResourceHelper.getStringByName(ma, ma.getResources(), globalBuyProKey, "string") + "p";
    LayoutInflater li = ma.getLayoutInflater();
    final View layout = li.inflate(layoutId, null);
    ImageView bExit = layout.findViewById(R.id.bExit);
    ImageView iIcon = layout.findViewById(R.id.iIcon);
    TextView tDialog = layout.findViewById(R.id.tDialog);
    TextView tDialog2 = layout.findViewById(R.id.tDialog2);
    final ImageView bOk = layout.findViewById(R.id.bOk);
    
    ResourceHelper.setImageByName(ma, ma.getResources(), "mi_google_play_badge", "drawable", bOk);
    
    // French and Russian get 22dp main text and 24dp secondary text; Korean, both Chinese codes,
    // Thai, Persian and Arabic get 26dp for both; all others get 24dp.
    float dialogTextSize = 24.0F;
    if ((ma.language.equals("fr")) || (ma.language.equals("ru")))
    {
      tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
      dialogTextSize = 24.0F;
    }
    else
    {
      if ((ma.language.equals("ko")) || (ma.language.equals("chs")) || (ma.language.equals("cht")) || 
        (ma.language.equals("th")) || (ma.language.equals("fa")) || (ma.language.equals("ar"))) {
        dialogTextSize = 26.0F;
      }
      tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialogTextSize);
    }
    tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialogTextSize);
    
    String separator = " ";
    // The large layout puts the two joined texts on separate lines.
    if (ma.largeLayout) {
      separator = "\n";
    }
    // Main text is the first and third pro strings joined by the separator
    tDialog.setText(buyProText + separator + buyProText3);
    tDialog2.setText(buyProText2);
    
    iIcon.setBackgroundResource(ma.getResources().getIdentifier(iconName, "drawable", ma.getPackageName()));
    // Kept in the field so onDestroy can dismiss it and so other code can reach it through
    // getDialog.
    ma.dialog = ResourceHelper.createDialog(ma);
    ma.dialog.setCancelable(true);
    ma.dialog.setView(layout);
    // A transparent window background lets only the inflated layout's own shape show.
    ma.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ma.dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
    ma.dialog.show();
    // Both listeners receive this activity.
    bOk.setOnClickListener(new MenuBuyOkListener(ma));
    bExit.setOnClickListener(new MultiMenuDismisser(ma));
  }
}
