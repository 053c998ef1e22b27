/*
 * Startup screen that stores the device language, runs DeviceChecks and, when online, sends the
 * result to EventService before DelayedStartRunnable continues after three seconds. onCreate reads
 * INFO_RECD and APP_STOPPED, then calls saveLanguagePrefs before startLoading, so buildTestStatus
 * sees the chosen language. When offline it only shows a one-button dialog.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class QuizLoad extends Activity
{
    
	SharedPreferences                 prefs;
	boolean                           infoReceived, serviceStarted;
	private boolean                   appStopped;
	private                           String language, eventInfo = "";
	
	
	private void showInternetDialog()
	{
		//inflate dialog
	    View dialog=getLayoutInflater().inflate(R.layout.d_1button, null);
	    
	    //create objects from the dialog
	    TextView dText=(TextView)dialog.findViewById(R.id.tdialog);
	    ImageView bOk=(ImageView)dialog.findViewById(R.id.bdialog);
	    
	    //update text for object
	    dText.setText("Please connect to the internet for data install.");
	    
	    
	    //set up the dialog
	    AlertDialog d=new AlertDialog.Builder(this).setView(dialog).show();
	    
	    //set up a listener for the dialog buttons
	    bOk.setOnClickListener(new DialogDismissListener(this, d));
	    
	}
	
	private void saveLanguagePrefs()
	{
		
		String key_language=getResources().getString(R.string.sp_keylang);
		boolean langMenu=false;
		language="en";
		// Takes the first two letters of the locale code; "in" is Java's older code for
		// Indonesian. An unlisted language keeps "en" and sets LANG_MENU.
		String lang=Locale.getDefault().getLanguage().substring(0,2);
		if (lang.equals("en")||lang.equals("ja")||lang.equals("ko")||lang.equals("es")||lang.equals("fr")
				||lang.equals("ru")||lang.equals("pt")||lang.equals("ar")||lang.equals("th")||lang.equals("vi")
				||lang.equals("in")||lang.equals("tr")||lang.equals("de")||lang.equals("it")
				||lang.equals("fa")||lang.equals("sv")||lang.equals("cs")||lang.equals("nl")
				||lang.equals("pl")) 
		{
			language=lang;
		}
		else 
		{
			langMenu=true;
		}
		
		SharedPreferences.Editor    e=prefs.edit();
		
		e.putString(key_language,language);
		e.putBoolean("LANG_MENU", langMenu);
		
		// commit writes synchronously, so any screen opened later reads the saved language.
		e.commit();
		
	}
	
	final void startLoading()
	{
		
		eventInfo=buildTestStatus();
		if(NetworkChecker.isConnected(this))
		{
			serviceStarted=true;
			Intent svc=new Intent(this, EventService.class);
			svc.putExtra("EVENT_INFO", eventInfo);
			
			startService(svc);
			
			//continue after a 3 second delay
			Handler hand=new Handler();
			// DelayedStartRunnable runs on the main thread after 3000 ms.
			hand.postDelayed(new DelayedStartRunnable(this), 3000);
			
		}
		else
		{
			showInternetDialog();
		}
		
	}
	
	private String buildTestStatus()
	{
		// Labels are appended in order, e.g. an emulator that was sideloaded gives "Test
		// Status:emulator1sideloaded ". If no check adds anything, the result is "Test
		// Status:passed".
		eventInfo="Test Status:";
    	if(DeviceChecks.isEmulator())
    	{
    		eventInfo+="emulator1";
    		appStopped=true;
    	}
    	
    	if(!DeviceChecks.hasValidEmail(this))
    	{
    		eventInfo+="badEmail";
    		
    	}
    	
    	if(DeviceChecks.isEmulatorAlt())
    	{
    		eventInfo+="emulator2 ";
    	}
    	
    	if(!DeviceChecks.isInstalledFromStore(this))
    	{
    		eventInfo+="sideloaded ";
    		appStopped=true;
    	}
    	
    	if(eventInfo.equals("Test Status:"))
    	{
    		eventInfo+="passed";
    	}
    	
    	// The device details from buildInfo go before the status text.
    	eventInfo=DeviceChecks.buildInfo(this, language,0)+eventInfo;
		
    	// APP_STOPPED is stored, so onCreate reads it as true on every later launch.
    	if(appStopped)
    	{
    		SharedPreferences.Editor e=prefs.edit();
    		e.putBoolean("APP_STOPPED", true);
    		e.commit();
    		
    	}
    	
		return eventInfo;
	}
	
	@Override
    public void onBackPressed()
    {
		// Back does nothing once the service has started. Otherwise it shows the dialog if no info
		// has been received, a support toast if the app is stopped, and leaves normally only when
		// info has been received and the app is not stopped.
		if(!serviceStarted)
		{
				if(!infoReceived)
				{
					
					showInternetDialog();
					
				}
				else if(appStopped)
				{
					Toast.makeText(getApplicationContext(),
							"Please contact support@app.example",
							Toast.LENGTH_LONG).show();
				}
				else if(infoReceived&&!appStopped)
				{
					super.onBackPressed();
				}
		
		}
			
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      
        super.onCreate(savedInstanceState);
        prefs=getSharedPreferences("prefs_string", MODE_PRIVATE);
        infoReceived=prefs.getBoolean("INFO_RECD", false);
        appStopped=prefs.getBoolean("APP_STOPPED", false);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.firstload);
	    saveLanguagePrefs();
	    startLoading();
	       
    }

}
