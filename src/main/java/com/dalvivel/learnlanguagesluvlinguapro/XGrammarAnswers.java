/*
 * Reads the score, the quiz type and three ",,"-joined lists from the launching intent, then
 * splits the lists into one row per question. Each row holds the question, the correct answer and
 * the user's answer, and the list view shows those rows through AnswersAdapterQuiz1. The prize
 * icon is picked from the score. Loading must finish before the views are built, because
 * setupViews reads what loadResults sets.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.listener.AnswersAdapterQuiz1;
import app.listener.NextButtonListener;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the quiz score, a prize icon for it, and each question with the correct and the user's
 * answer.
 */
public class XGrammarAnswers extends Activity{
	
	private String fontName;
	Typeface fontTypeface;
	private int score;
	private String[] allQuestionTexts;
	private String[] allCorrectAnswers;
	private String[] allUserAnswers;
	/**
	 * One map per question with the keys "question", "correct" and "user_answer", the form the
	 * adapter reads.
	 */
	ArrayList resultItems;
	/**
	 * The strings start empty, so without extras each list splits into one empty entry.
	 */
	private String correctsString = "";
	private String answersString = "";
	private String questionsString = "";
	/**
	 * Stays null without extras.
	 */
	private String quizType;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Slides back out to the left after Back has finished the screen.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		// Must run first: setupViews reads score, quizType and resultItems set here.
		loadResults();
		setupViews();
	}

	private void setupViews() 
	{
		
		fontName = getResources().getString(R.string.myfont);
		fontTypeface = Typeface.createFromAsset(getAssets(), fontName);
		
		setContentView(R.layout.answers_menu);
		
		ImageView ivPrize = findViewById(R.id.iPrize);
		
		TextView tvScore = findViewById(R.id.tScore);
		
		ImageView continueBtn = findViewById(R.id.bNext);
		
		
		// The prize drawable is looked up by the name AppUtils.prizeName gives for the score and
		// set as the icon's background.
		ResourceHelper.setBackgroundByName(this, getResources(), AppUtils.prizeName(score), "drawable", ivPrize);
		
		
		
		// score is shown as a percentage.
		tvScore.setText(score + "%");

		// The next button's listener gets this screen so it can act on it.
		continueBtn.setOnClickListener(new NextButtonListener(this));
		
		ListView lv = findViewById(R.id.listView1);
		
		
		
		
        // The grammar and phrase quizzes send quiz1; any other type leaves the list empty.
        if (quizType.equals("quiz1"))
        	lv.setAdapter(new AnswersAdapterQuiz1(this, this, R.layout.answers, resultItems));
	}

	private void loadResults() 
	{
		
		Bundle extras = getIntent().getExtras();
		
		if (extras != null)
		{
			// Extras are read by these literal keys; a missing score reads as 0.
			score = extras.getInt("SCORE");
			questionsString = extras.getString("ALL_QUESTIONS");
			correctsString = extras.getString("ALL_CORRECTS");
			answersString = extras.getString("ALL_ANSWERS");
			
			quizType = extras.getString("QUIZ_TYPE");
			
		}

		// Each extra is a ",,"-joined list, e.g. "a,,b,,c" gives three entries. split drops
		// trailing empty entries, and "" gives one empty entry.
		allQuestionTexts = questionsString.split(",,");
		allCorrectAnswers = correctsString.split(",,");
		allUserAnswers = answersString.split(",,");
		
		HashMap<String, String> item;
		resultItems = new ArrayList();
		
		// The arrays are read in parallel by question index, so corrects and answers need at least
		// as many entries as questions.
		for(int i=0;i<allQuestionTexts.length;i++)
		{
			// Example: "q1,,q2" with corrects "a,,b" and answers "a,,c" gives two rows, the second
			// with correct "b" and answer "c".
			item = new HashMap<String, String>();
	        item.put( "question", allQuestionTexts[i]);
	        item.put( "correct", allCorrectAnswers[i]);  
	        item.put( "user_answer", allUserAnswers[i]);
	        resultItems.add( item );
		}
		
	}

}
