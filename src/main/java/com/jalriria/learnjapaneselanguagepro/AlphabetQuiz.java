/*
 * Runs a multiple-choice quiz in which each question shows one hiragana or katakana character and
 * four romaji buttons, one of them right. onCreate reads the alphabet, set position and previous
 * best from the intent, picks the question count from the position, builds and shuffles a deck of
 * kana–romaji pairs, and shows the first question. Each tap scores the answer, shows a feedback
 * toast and, two seconds later, shows the next deck entry until questionCount answers are given.
 * finishQuiz then saves a better percentage into the comma-separated score list and, after three
 * seconds, opens the results screen.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class AlphabetQuiz 
	extends Activity
	implements View.OnClickListener
{
	private String myFont;
	private Typeface typeface;
	
	private String kana;
	/**
	 * Parallel arrays: kanaChars[x] pairs with roomajis[x], so kanaChars must be at least as long
	 * as roomajis.
	 */
	private String[] kanaChars, roomajis;
	/**
	 * deck holds one HashMap per pair under the keys "kana" and "roomaji"; choices is rebuilt for
	 * every question.
	 */
	private ArrayList deck, choices;
	private TextView question, score;
	private String response = "", wrong1, wrong2, wrong3;
	
  private Button answerA, answerB, answerC, answerD;
  /**
   * True from the first tap on a question until showNext runs, so taps during the two-second pause
   * are ignored.
   */
  private boolean answered;
  
  /**
   * Both counts rise by 10 per answer, so the score reads in tens: 3 right of 5 shows "30/50".
   * index is the next deck entry to show.
   */
  private int correctCount = 0, totalCount = 0, index = 0, buttonSize, screen_width;
  
  private String savedScores, scoreKey;
  SharedPreferences prefs;
  /**
   * setPosition picks both the question count and which entry of the saved score list to update;
   * bestScore is that entry's value passed in.
   */
  private int setPosition = 0, questionCount, bestScore;
  int percent;
  
  private void showInstructions()
  {
	//SHOW A DIALOG WINDOW CONTAINING INSTRUCTIONS ON HOW TO USE THIS ACTIVITY
		InstructionDialog showInst = new InstructionDialog(this, R.drawable.inst_mq);
		showInst.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		showInst.show();
		
		return;
  }
  
  //On selection of an answer, regardless of right or wrong this method is run
  private void onAnswerChosen(Button selected)
  {
		answered=true;
    index++;
    totalCount += 10;
    response = selected.getText().toString();
		
    if(response.equals(searchForRoomaji))
    {
    	correctCount+=10;
    	showFeedbackToast(true);
    }
    else
    {
    	showFeedbackToast(false);
    }		
		
		// Each log grows by one value and a ",," separator per answer: the kana shown, the right
		// romaji and the text picked.
		kkanalog = kkanalog+searchForKana+",,";
	
		kroomajilog = kroomajilog+searchForRoomaji+",,";
		
		khelplog = khelplog+response+",,";

    score.setText(""+correctCount+"/"+totalCount);
    
    // index was already advanced, so with questionCount 10 the tenth answer makes index 10 and
    // ends the quiz instead of scheduling another question.
    if(index < questionCount)
    	new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {
    	showNext();
    	}
    }, 2000);
    else
    	finishQuiz();
  }
  
  String kkanalog = "", kroomajilog = "", khelplog = "";
  
  private void showFeedbackToast(boolean correct)
  {
  	LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_bunny, (ViewGroup) findViewById(R.id.lToast));

		ImageView bunny = layout.findViewById(R.id.iBunny);
		TextView text = layout.findViewById(R.id.toast_text);
    text.setTypeface(typeface);
    
		// Shows the character above its romaji, so the right answer is seen whether the pick was
		// right or wrong.
		text.setText(searchForKana +"\n"+searchForRoomaji);
		
		if(correct)
		{
			bunny.setImageResource(R.drawable.i_bunnysml);
		}
		else
		{
			bunny.setImageResource(R.drawable.i_bunnysad);
		}
		
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
		
		return;
  }
  
  @Override
  protected void onCreate(Bundle b)
  {
    super.onCreate(b);

    scoreKey = getResources().getString(R.string.sp_keyaq);
    
    prefs = getSharedPreferences( "prefs_string", MODE_PRIVATE); 
		savedScores = prefs.getString(scoreKey, "0");
		
    Bundle extras = getIntent().getExtras();
    
    if(extras != null)
    {
      kana = extras.getString("KANA");
      setPosition = extras.getInt("APOS");
      bestScore = Integer.parseInt(extras.getString("SCORE"));
    }

    // Positions 0 to 5 and 12 to 17 pair off to 10, 20, 40, 60, 80 and 100 questions.
    if(setPosition == 0 || setPosition == 12)
    	questionCount = 10;
    else
    if(setPosition == 1 || setPosition == 13)
    	questionCount = 20;
    else
    if(setPosition == 2 || setPosition == 14)
    	questionCount = 40;
    else
    if(setPosition == 3 || setPosition == 15)
    	questionCount = 60;
    else
    if(setPosition == 4 || setPosition == 16)
    	questionCount = 80;
    else
    if(setPosition == 5 || setPosition == 17)
    	questionCount = 100;
    
    // Order matters: the views must exist before showNext writes to them, and the deck must be
    // built before showNext reads it.
    bindViews();
    convertKanaToHashMap();    
    showNext();
    setupAnswers();
    showInstructions();
    
    return;
  }
  
  private void bindViews()
  {
  	myFont = getResources().getString(R.string.myfont);
    typeface = Typeface.createFromAsset(getAssets(), myFont);
    
  	//SET THE QUIZ LAYOUT
 		setContentView(R.layout.alphabet_quiz);
 		//GET THE SCREEN WIDTH
	  screen_width = getResources().getDisplayMetrics().widthPixels;
	  //SIZE OF BUTTONS RELATIVE TO SCREEN WIDTH 
	  buttonSize = (screen_width * 8) / 20;
		
    question = findViewById(R.id.tQuestion);
    score = findViewById(R.id.tScore);
    answerA = findViewById(R.id.banswera);
    answerB = findViewById(R.id.banswerb);
    answerC = findViewById(R.id.banswerc);
    answerD = findViewById(R.id.banswerd);
    
    //NOW SET THE FONT OF THE QUESTION AND THE ANSWER BUTTONS
		question.setTypeface(typeface);
		answerA.setTypeface(typeface);
		answerB.setTypeface(typeface);
		answerC.setTypeface(typeface);
		answerD.setTypeface(typeface);
		
		// Each button is made square at 8/20 of the screen width; a 1080-pixel-wide screen gives
		// 8640 / 20 = 432 pixels.
		answerA.requestLayout();
		answerA.getLayoutParams().height = buttonSize;
		answerA.getLayoutParams().width = buttonSize;
		
		answerB.requestLayout();
		answerB.getLayoutParams().height = buttonSize;
		answerB.getLayoutParams().width = buttonSize;
		
		answerC.requestLayout();
		answerC.getLayoutParams().height = buttonSize;
		answerC.getLayoutParams().width = buttonSize;
		
		answerD.requestLayout();
		answerD.getLayoutParams().height = buttonSize;
		answerD.getLayoutParams().width = buttonSize;

    score.setText(""+correctCount+"/"+totalCount);
    
    return;
  }

  private void convertKanaToHashMap()
  {
    // Any value other than "hiragana" selects katakana; both kana arrays share one romaji array,
    // so they must follow its order.
    if(kana.equals("hiragana"))
      kanaChars = getResources().getStringArray(R.array.hiragana);
    else
      kanaChars = getResources().getStringArray(R.array.katakana);
    roomajis = getResources().getStringArray(R.array.roomaji);
    deck = new ArrayList();
    for(int x = 0; x < roomajis.length; x++)
    {
      HashMap map = new HashMap();
      map.put("kana", kanaChars[x]);
      map.put("roomaji", roomajis[x]);
      deck.add(map);
    }
    
    // Shuffled once per quiz and walked by index, so no pair repeats and the deck must hold at
    // least questionCount pairs.
    Collections.shuffle(deck);
  }

  private String searchForKana = "", searchForRoomaji = "";
  
  final void showNext()
  {
    searchForKana = (String) ((HashMap)deck.get(index)).get("kana");
    searchForRoomaji = (String) ((HashMap)deck.get(index)).get("roomaji");
    
    // Wrong answers come from every romaji but the right one, and at least four romaji are needed
    // to fill three wrong slots.
    choices = new ArrayList(Arrays.asList(roomajis));
    choices.remove(searchForRoomaji);
    Collections.shuffle(choices);
    question.setText(searchForKana);
    wrong1 = (String) choices.get(0);
    wrong2 = (String) choices.get(1);
    wrong3 = (String) choices.get(2);
    // The four branches rotate one order: the right answer goes on button rand (A=0 to D=3) and
    // wrong1 to wrong3 fill the following buttons, wrapping to A; rand 2 gives C right, then D, A,
    // B.
    int rand = new Random().nextInt(4); //returns a random number between 0 and 3
    
    //SETS THE CORRECT ANSWER AND THREE WRONG ANSWERS IN ONE OF THE FOUR BUTTONS RANDOMLY
    if(rand == 0)
    {
	    answerA.setText(searchForRoomaji); 
	    answerB.setText(wrong1); 
	    answerC.setText(wrong2); 
	    answerD.setText(wrong3);
    }
    else
    	if(rand == 1)
    	{
		    answerB.setText(searchForRoomaji); 
		    answerC.setText(wrong1); 
		    answerD.setText(wrong2); 
		    answerA.setText(wrong3);
    	}
    	else
    		if(rand == 2)
    		{
			    answerC.setText(searchForRoomaji); 
			    answerD.setText(wrong1); 
			    answerA.setText(wrong2); 
			    answerB.setText(wrong3);
    		}
    		else
    			if(rand == 3)
    			{
				    answerD.setText(searchForRoomaji); 
				    answerA.setText(wrong1); 
				    answerB.setText(wrong2); 
				    answerC.setText(wrong3);
    			}
    
    // Clears the green highlight onClick put on the previous pick.
    answerA.setBackgroundResource(R.drawable.xicon_o);
    answerB.setBackgroundResource(R.drawable.xicon_o);
    answerC.setBackgroundResource(R.drawable.xicon_o);
    answerD.setBackgroundResource(R.drawable.xicon_o);
    
    answered=false;
  }
  
  private void setupAnswers()
  {
   answerA.setOnClickListener(this);
   answerB.setOnClickListener(this);
   answerC.setOnClickListener(this);
   answerD.setOnClickListener(this);
  }

  private void finishQuiz()
  {
	//Compute a percentage of score to check against
  	percent = correctCount * 100 / totalCount; //Finds score percentage
  	
  	prefs = getSharedPreferences( "prefs_string", MODE_PRIVATE); 
  	savedScores = prefs.getString(scoreKey, "0");
  	
  	// split drops trailing empty strings, so the trailing comma written below adds no entry; the
  	// default "0" gives one entry.
  	String[] savedArray = savedScores.split(",");
  	ArrayList list = new ArrayList(Arrays.asList(savedArray));
  	
  	String updatedScore = "";
  	
  	//Compare percent against aQuiz score - AFTER QUIZ COMPLETES
  	if(percent > bestScore)
  	{
  		//Overwrite old aQuiz score
  		bestScore = percent;
  		// Rebuilds the list with the entry at setPosition replaced and each entry followed by a
  		// comma: "0,50,0," with setPosition 1 and percent 80 becomes "0,80,0,". If setPosition is
  		// past the end, nothing changes.
  		int i = 0;
  		//ITERATE THROUGH AQUIZ SCORES SAVING THE UPDATED ONE
  		while(i < savedArray.length )
			{
				if(i == setPosition )
				{
					updatedScore += String.valueOf(bestScore);
				}
				else
					if( i != setPosition ){
						updatedScore += (String) list.get(i);
					}
				
				updatedScore += ",";
				i++;
			}
			
			//SAVE THE NEW AQUIZ SCORES TO SHAREDPREFERENCES
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoreKey, updatedScore);
			editor.commit();
  	}
  	
  	new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The user may have confirmed leaving during the delay; then no results are shown.
        if (isFinishing()) return;
        Intent intent = new Intent(getApplicationContext(), AlphabetQuizResults.class);
        intent.putExtra("RIGHT", correctCount);
        intent.putExtra("TOTAL", totalCount);
        intent.putExtra("PERCENT", percent);
        startActivity(intent);
      	finish();
      }
    }, 3000); //a 3 second delay
  }
  
  @Override
  public void onBackPressed()
  {
  	//CUSTOM ALERTDIALOG THAT CONFIRMS LEAVING THE QUIZ
	  final View layout = getLayoutInflater().inflate(R.layout.d_2buttons, null);  
	  ImageView yes = layout.findViewById(R.id.byes);
	  ImageView no = layout.findViewById(R.id.bno);
	  
	  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	  alertDialogBuilder.setView(layout);
	  
	  final AlertDialog ad = alertDialogBuilder.show();
	  
	  yes.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ad.dismiss();
			// Only this path reaches the default back behaviour, which leaves the quiz; the back
			// key alone just opens the dialog.
			AlphabetQuiz.super.onBackPressed();
			return;
		}
	  });
	  
	  no.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ad.dismiss();
			return;
		}
	  });
	  
    return;
  
  }
  
	@Override
	public void onClick(View view)
	{
		// Each case acts only while the question is open; onAnswerChosen runs first, then the
		// picked button turns green until showNext resets it.
		switch(view.getId())
		{
		case R.id.banswera:
			if(!answered)
			{
				onAnswerChosen((Button)view);
				answerA.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
			
		case R.id.banswerb:
			if(!answered)
			{
				onAnswerChosen((Button)view);
				answerB.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
			
		case R.id.banswerc:
			if(!answered)
			{
				onAnswerChosen((Button)view);
				answerC.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
			
		case R.id.banswerd:
			if(!answered)
			{
				onAnswerChosen((Button)view);
				answerD.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
		}//END OF SWITCH
		
		return;
	}//END OF METHOD
	
}//END OF CLASS
