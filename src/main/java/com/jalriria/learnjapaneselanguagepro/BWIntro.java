/*
 * Shows a short series of game instructions on one button, then offers three difficulty levels.
 * instructionStep counts taps on the middle button: the first three taps swap the picture and
 * text, and the third also shows the easy and hard buttons. After that the middle button starts
 * BatWords2, while easy and hard start BatWords1 and BatWords3. onResume resets the step and
 * rebuilds the views, so coming back from a game starts the instructions over.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BWIntro extends Activity implements View.OnClickListener {
	private String step;
	private String instruction2;
	private String instruction3;
	private TextView instructionText;
	private TextView pictureView;
	private Button easyButton;
	private Button normalButton;
	private Button hardButton;
	/**
	 * Counts middle-button taps; values above 2 make that button start the normal game.
	 */
	private int instructionStep = 0;
	private String instruction4;

	private void initViews() {
		setContentView(R.layout.game_intro);
		easyButton = findViewById(R.id.bEasy);
		hardButton = findViewById(R.id.bHard);
		normalButton = findViewById(R.id.bNormal);
		pictureView = findViewById(R.id.tInstructions);
		instructionText = findViewById(R.id.tInstructions2);
		
		step = getResources().getString(R.string.game_instruction1);
		instructionText.setText(step);
		instruction2 = getResources().getString(R.string.game_instruction2);
		instruction3 = getResources().getString(R.string.game_instruction3);
		instruction4 = getResources().getString(R.string.game_instruction4);
		
		// Easy and hard stay hidden until the third instruction page, so at first only the OK
		// button responds.
		easyButton.setVisibility(View.INVISIBLE);
		hardButton.setVisibility(View.INVISIBLE);
		normalButton.setText("OK");
		normalButton.setOnClickListener(this);
		easyButton.setOnClickListener(this);
		hardButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		  switch (v.getId()) {
		  case R.id.bEasy:
		   Intent i = new Intent(this, BatWords1.class);
		   startActivity(i);
		   break;
		  case R.id.bNormal:
		  // Each tap on the middle button moves one instruction page forward, from text 1 through
		  // text 4.
		  if(instructionStep==0){
			  pictureView.setBackgroundResource(R.drawable.lookatpic);
			  instructionText.setText(instruction2);
			  instructionStep++;
		  }
		  else if(instructionStep==1){
			  pictureView.setBackgroundResource(R.drawable.batgetletter);
			  instructionText.setText(instruction3);
			  instructionStep++;
		  }
		  else if(instructionStep==2){
			  pictureView.setBackgroundResource(R.drawable.lookatword);
			  instructionText.setText(instruction4);
			  easyButton.setVisibility(View.VISIBLE);
			  hardButton.setVisibility(View.VISIBLE);
			  
			  // The middle button now reads as two stars for normal difficulty and takes the same
			  // background as the hard button.
			  normalButton.setText("\u2605\u2605");
			  normalButton.setBackgroundResource(R.drawable.xtext_os);
			  hardButton.setBackgroundResource(R.drawable.xtext_os);
			  instructionStep++;
		  }
		  else if(instructionStep>2){
			  // Once the instructions are done, the middle button starts the normal game each time
			  // it is tapped.
			  i = new Intent(this, BatWords2.class);
			  startActivity(i);
		  }
		   break;
		  case R.id.bHard:
		   i = new Intent(this, BatWords3.class);
		   startActivity(i);
		   break;
		  }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The step is reset before initViews so the page shows instruction 1 with only OK visible.
		instructionStep=0;
		initViews();
	}

}
