/*
 * Shows a full-screen grid of quiz sets, each with a title, icon, background and percentage score,
 * and sends a tapped set to QuizIntro or to a buy dialog. Each onResume reloads preferences,
 * rewrites the stored progress string for "menu_quiz_sets", builds one QuizItem per row, sizes the
 * toolbar and attaches a CourseCellAdapter. On a tap the grid's first visible position is saved
 * under "LIST_POSITION3", and it is restored on the next resume. onBackPressed resets it to 0. A
 * buy dialog is kept in the dialog field, which onDestroy dismisses.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import android.app.AlertDialog;

import app.util.AppUtils;
import app.util.ResourceHelper;
import app.listener.QuizItem;
import app.listener.QuizBuyOkListener;
import app.listener.QuizBuyExitListener;
import app.listener.CourseCellAdapter;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class PicQuizMenu
  extends Activity
  implements AdapterView.OnItemClickListener, View.OnClickListener
{
  public String title;
  
  public boolean largeLayout = false;
  /**
   * One item per row of "menu_quiz_sets", in grid order, so a grid position is also the set index.
   */
  public ArrayList<QuizItem> quizItems;
  public GridView gridView;
  /**
   * Language code used for titles and buy-dialog texts; defaults to "en".
   */
  public String langCode;
  public AlertDialog dialog;
  public String qsKeyName;
  /**
   * First visible grid cell restored from "LIST_POSITION3".
   */
  public int listPosition;
  /**
   * Holds the is_premium resource value, replaced by the stored preference only when the resource
   * says "no".
   */
  public String premium;
  public SharedPreferences prefs;
  public String appLanguage;
  
  @Override
  public void onClick(View v)
  {
    // Same toolbar dispatch as the set menu; unknown ids do nothing.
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
      break;
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // Clears the saved scroll position so the next visit starts at the top.
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putInt("LIST_POSITION3", 0);
    editor.commit();
    
    super.onBackPressed();
    
    overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Must run before setContentView, which is called only in onResume.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  @Override
  public void onItemClick(AdapterView<?> l, View v, int position, long id)
  {
    // When any of these checks fails, sets past 20 are replaced by a random one of the first 20
    if ((AppUtils.isBlocked() || !AppUtils.isVerified((Context) this) || AppUtils.isLimited(this)) && position > 20) {
      // nextInt(20) returns 0 to 19, so a remapped position is always open and reaches QuizIntro.
      position = new Random().nextInt(20);
    }
    // Saved before either branch, so the grid returns to the same scroll both after the dialog and
    // after a quiz.
    int listPosition = this.gridView.getFirstVisiblePosition();
    
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putInt("LIST_POSITION3", listPosition);
    editor.commit();
    // Without premium, sets from 20 on are locked; 20 to 23 stay open for some app languages
    if (((!this.premium.equals("yes")) && (position >= 20)) && (
      (position >= 24) || (
      (!this.appLanguage.equals("chs")) && (!this.appLanguage.equals("en")) && 
      (!this.appLanguage.equals("fr")) && (!this.appLanguage.equals("de")) && 
      (!this.appLanguage.equals("it")) && (!this.appLanguage.equals("ja")) && 
      (!this.appLanguage.equals("ko")) && (!this.appLanguage.equals("es")))))
    {
      // For example, with premium "no" and app language "en", position 21 opens the quiz and 24
      // shows this dialog; with app language "ru", position 20 already shows it.
      int layoutId;
      if ((this.langCode.equals("ar")) || (this.langCode.equals("fa"))) {
        layoutId = R.layout.d_buypro2;
      } else {
        layoutId = R.layout.d_buypro1;
      }
      String globalBuyProKey = "d_pro_" + this.langCode;
      String buyProText = ResourceHelper.getStringByName(this, getResources(), globalBuyProKey, "string");
      
      String globalBuyProKey2 = "d_pro2_" + this.langCode;
      String buyProText2 = ResourceHelper.getStringByName(this, getResources(), globalBuyProKey2, "string");
      
      String globalBuyProKey3 = "d_pro3_" + this.langCode;
      String buyProText3 = ResourceHelper.getStringByName(this, getResources(), globalBuyProKey3, "string");
      
      globalBuyProKey = "icon_" + this.appLanguage;
      String iconName = ResourceHelper.getStringByName(this, getResources(), globalBuyProKey, "string") + "p";
      View layout = getLayoutInflater().inflate(layoutId, null);
      ImageView bExit = layout.findViewById(R.id.bExit);
      ImageView iIcon = layout.findViewById(R.id.iIcon);
      TextView tDialog = layout.findViewById(R.id.tDialog);
      TextView tDialog2 = layout.findViewById(R.id.tDialog2);
      ImageView bOk = layout.findViewById(R.id.bOk);
      
      ResourceHelper.setImageByName(this, getResources(), "mi_google_play_badge", "drawable", bOk);
      
      // French and Russian get 22dp main text; Korean, both Chinese codes, Thai, Persian and
      // Arabic get 26dp; the rest 24dp. The second text uses 24dp or 26dp.
      float dialogTextSize = 24.0F;
      if ((this.langCode.equals("fr")) || (this.langCode.equals("ru")))
      {
        tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
        dialogTextSize = 24.0F;
      }
      else
      {
        if ((this.langCode.equals("ko")) || (this.langCode.equals("chs")) || 
          (this.langCode.equals("cht")) || (this.langCode.equals("th")) || 
          (this.langCode.equals("fa")) || (this.langCode.equals("ar"))) {
          dialogTextSize = 26.0F;
        }
        tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialogTextSize);
      }
      tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialogTextSize);
      
      String separator = " ";
      if (this.largeLayout) {
        separator = "\n";
      }
      // Main text is the first and third pro strings joined by the separator
      tDialog.setText(buyProText + separator + buyProText3);
      tDialog2.setText(buyProText2);
      
      iIcon.setBackgroundResource(getResources().getIdentifier(iconName, "drawable", getPackageName()));
      // Kept in the field so onDestroy can dismiss it and getDialog can return it.
      this.dialog = ResourceHelper.createDialog(this);
      this.dialog.setCancelable(true);
      this.dialog.setView(layout);
      this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      this.dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
      this.dialog.show();
      // Both listeners receive this activity.
      bOk.setOnClickListener(new QuizBuyOkListener(this));
      bExit.setOnClickListener(new QuizBuyExitListener(this));
    }
    else
    {
      Intent intent = new Intent(this, QuizIntro.class);
      // The set number travels as an int extra under the intent_key_set_no string.
      intent.putExtra(getString(R.string.intent_key_set_no), position);
      startActivity(intent);
      overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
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
    
    // Everything below runs on each resume, so language, layout and premium changes made elsewhere
    // show up on return.
    this.appLanguage = getString(R.string.app_language);
    
    this.prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
    
    this.langCode = this.prefs.getString(getString(R.string.sp_keylang), "en");
    this.largeLayout = this.prefs.getBoolean(getString(R.string.sp_lgelayout), false);
    this.title = this.prefs.getString(getString(R.string.i_title), "Some title");
    this.title = this.title.replace("\n", " ");
    this.premium = getString(R.string.is_premium);
    if (this.premium.equals("no")) {
      this.premium = this.prefs.getString(getString(R.string.i_premium), "no");
    }
    // Name of the preference key that holds the progress string; the progress itself is read on
    // the next lines.
    this.qsKeyName = this.prefs.getString(getString(R.string.key_qs), "0");
    this.listPosition = this.prefs.getInt("LIST_POSITION3", 0);
    String qsProgressString = this.prefs.getString(this.qsKeyName, "0");
    
    ArrayList<HashMap<String, String>> listGameSets = AppUtils.loadList(this, "menu_quiz_sets");
    
    // One check value per set is expected, asked for with the row count of "menu_quiz_sets".
    ArrayList<String> checkedSets = AppUtils.getChecks(listGameSets.size(), qsProgressString);
    String progressString = "";
    // Comma-joined with no trailing comma, for example ["20","0"] becomes "20,0", then saved back
    // under the same key.
    for (int i = 0; i < checkedSets.size(); i++)
    {
      progressString = progressString + checkedSets.get(i);
      if (i != checkedSets.size() - 1) {
        progressString = progressString + ",";
      }
    }
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putString(this.qsKeyName, progressString);
    editor.commit();
    
    ArrayList<QuizItem> quizItems = new ArrayList();
    int checkedSize = checkedSets.size();
    for (int i = 0; i < listGameSets.size(); i++)
    {
      QuizItem item = new QuizItem();
      item.iconName = listGameSets.get(i).get("ic");
      
      // Background colours change every two cells in a cycle of eight; for example i = 10 gives y
      // = 2 and the "pp" circle.
      int y = i % 8;
      if ((y == 0) || (y == 1)) {
        item.backgroundName = "a_circle_p_l_sel";
      } else if ((y == 2) || (y == 3)) {
        item.backgroundName = "a_circle_pp_l_sel";
      } else if ((y == 4) || (y == 5)) {
        item.backgroundName = "a_circle_b_l_sel";
      } else if ((y == 6) || (y == 7)) {
        item.backgroundName = "a_circle_o_l_sel";
      }
      // A row with no column for langCode gives a null title.
      item.title = listGameSets.get(i).get(this.langCode);
      // Rows past the end of the check list show 0%; with 3 checks and 5 rows, rows 3 and 4 get
      // "0%".
      if (checkedSize <= i)
      {
        item.score = "0%";
        item.setProgress("0");
      }
      else
      {
        // Score text is the check value plus "%", and the same raw value is the item's progress.
        item.score = (checkedSets.get(i) + "%");
        item.setProgress(checkedSets.get(i));
      }
      quizItems.add(item);
    }
    this.quizItems = quizItems;
    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
    int width = displaymetrics.widthPixels;
    int height = displaymetrics.heightPixels;
    
    // On a 1080-pixel-wide screen cells are 270 pixels, or 216 in large layout, and icons are 108.
    int cellWidth = width / 4;
    int largeLayoutCellWidth = width / 5;
    
    int iconWidth = width / 10;
    
    // Five percent of screen height, used only for the large-layout top buffer.
    int topBuffer = height * 5 / 100;
    
    int cellSize = cellWidth;
    if (this.largeLayout) {
      cellSize = largeLayoutCellWidth;
    }
    setContentView(R.layout.grid_course);
    
    ImageView iGoBack = findViewById(R.id.iGoBack);
    ImageView iAchievements = findViewById(R.id.iAchievements);
    ImageView iFavorites = findViewById(R.id.iFavorites);
    ImageView iSettings = findViewById(R.id.iSettings);
    
    TextView tTitle = findViewById(R.id.tTitle);
    TextView tTopBuffer = findViewById(R.id.tTopBuffer);
    this.gridView = findViewById(R.id.gridView);
    
    // The layout pass runs after onResume returns, so the sizes set right after the request are
    // applied.
    iGoBack.requestLayout();
    iGoBack.getLayoutParams().height = iconWidth;
    iGoBack.getLayoutParams().width = iconWidth;
    
    iAchievements.requestLayout();
    iAchievements.getLayoutParams().height = iconWidth;
    iAchievements.getLayoutParams().width = iconWidth;
    
    iFavorites.requestLayout();
    iFavorites.getLayoutParams().height = iconWidth;
    iFavorites.getLayoutParams().width = iconWidth;
    
    iSettings.requestLayout();
    iSettings.getLayoutParams().height = iconWidth;
    iSettings.getLayoutParams().width = iconWidth;
    
    tTitle.requestLayout();
    tTitle.getLayoutParams().height = iconWidth;
    // Large layout uses a topBuffer square and a 24sp title; otherwise the buffer is an icon-sized
    // square.
    if (this.largeLayout)
    {
      tTopBuffer.requestLayout();
      tTopBuffer.getLayoutParams().height = topBuffer;
      tTopBuffer.getLayoutParams().width = topBuffer;
      
      tTitle.setTextSize(24.0F);
    }
    else
    {
      tTopBuffer.requestLayout();
      tTopBuffer.getLayoutParams().height = iconWidth;
      tTopBuffer.getLayoutParams().width = iconWidth;
    }
    tTitle.setText(this.title);
    CourseCellAdapter adapter = new CourseCellAdapter(this, this.quizItems, cellSize, 
      this.langCode, this.premium, this.largeLayout, this.appLanguage);
    this.gridView.setAdapter(adapter);
    this.gridView.setOnItemClickListener(this);
    iGoBack.setOnClickListener(this);
    iAchievements.setOnClickListener(this);
    iFavorites.setOnClickListener(this);
    iSettings.setOnClickListener(this);
    // Position 0 is skipped because the grid already starts at the top.
    if (this.listPosition > 0) {
      this.gridView.setSelection(this.listPosition);
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Dismisses a buy dialog that is still showing so its window does not stay open after the
    // activity is gone.
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    super.onDestroy();
  }
  
  public static AlertDialog getDialog(PicQuizMenu menu)
  {
    return menu.dialog;
  }
}
