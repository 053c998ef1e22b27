package com.dalvivel.learnlanguagesluvlinguapro;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import b.g.a.h;
import b.g.a.j;

import app.listener.DailyWordJobTask;

import com.jalriria.learnjapaneselanguagepro.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DWJobService extends JobService {
    public boolean jobStopped = false;
	public String channelId = "dalvivel_ja_p_01";
	/**
	 * A fixed id means each new daily word notification replaces the previous one.
	 */
	public int notificationId = 1;
    public SharedPreferences prefs;


    public final void showNotification(String title, String message) {
    	int icon = R.drawable.ic_notification;

		//For Android 8 and above
		if (Build.VERSION.SDK_INT > 25) {
			icon = R.drawable.ic_notification_f;
        	NotificationManager notificationManager  = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, "Daily Word", NotificationManager.IMPORTANCE_DEFAULT);				
            channel.setDescription("Word shown once a day");
            notificationManager.createNotificationChannel(channel);
        }
        
		Intent notifyIntent = new Intent(this, DailyWord.class);
		// Opening the notification starts DailyWord in a fresh task, clearing any existing one.
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent intent = PendingIntent.getActivity(this, 0,
				notifyIntent, 0);

		h notification = new h(this, channelId);
		notification.M.icon = icon;
		notification.b(title);
		notification.a(message);
		notification.l = 0;
		notification.f = intent;
		notification.a(true);

		j notificationManager = new j(this);
		notificationManager.a(notificationId, notification.a());    
    }

    @Override
    public boolean onStartJob(final JobParameters params) {

        //run the work in a background thread
        Runnable runnable = new DailyWordJobTask(this, params);
        new Thread(runnable).start();

        //return true because the work goes on in the background thread
        return true;
    }

    
    /**
     * Marks the job as stopped.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        jobStopped = true;
        // Returning true asks the scheduler to retry the job later.
        return true;
    }
}
