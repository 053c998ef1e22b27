/*
 * Runs a scheduled job on a separate thread. onStartJob hands itself and the JobParameters to a
 * DailyWordJobTask on a new Thread, and returns true because the work continues after the method
 * returns. showNotification posts a notification that opens DailyWord. It creates the notification
 * channel first on newer Android versions. The static helpers isJobStopped and postNotification
 * let other classes read the stop flag and post through the service. onStopJob sets the flag and
 * returns true, which asks the scheduler to run the job again later.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.listener.DailyWordJobTask;

import com.jalriria.learnjapaneselanguagepro.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DWJobService extends JobService {
    /**
     * Starts false, and onStopJob sets it to true. Nothing shown here resets it for this service
     * instance.
     */
    public boolean jobStopped = false;
	public String channelId = "dalvivel_ja_p_01";
	/**
	 * A fixed id, so each new notification replaces the previous one rather than adding another.
	 */
	public int notificationId = 1;
    public SharedPreferences prefs;

    public static boolean isJobStopped(DWJobService service) {
        return service.jobStopped;
    }

    public static void postNotification(DWJobService service, String title, String message) {
        service.showNotification(title, message);
    }

    public final void showNotification(String title, String message) {
    	int icon = R.drawable.ic_notification;

		//For Android 8 and above
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			icon = R.drawable.ic_notification_f;
        	NotificationManager notificationManager  = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, "Daily Word", NotificationManager.IMPORTANCE_DEFAULT);				
            channel.setDescription("Word shown once a day");
            notificationManager.createNotificationChannel(channel);
        }
        
		Intent notifyIntent = new Intent(this, DailyWord.class);
		// Tapping the notification starts DailyWord in a fresh task, clearing any existing one.
		// FLAG_IMMUTABLE stops other apps from changing the wrapped intent.
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent intent = PendingIntent.getActivity(this, 0,
				notifyIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder notification = new Notification.Builder(this, channelId);
		notification.setSmallIcon(icon);
		notification.setContentTitle(title);
		notification.setContentText(message);
		notification.setPriority(Notification.PRIORITY_DEFAULT);
		notification.setContentIntent(intent);
		// Auto-cancel removes the notification once the user taps it.
		notification.setAutoCancel(true);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification.build());    
    }

    @Override
    public boolean onStartJob(final JobParameters params) {

        //run the work in a background thread
        Runnable runnable = new DailyWordJobTask(this, params);
        // The job runs on a new plain Thread, so onStartJob returns right away without blocking
        // the main thread.
        new Thread(runnable).start();

        //return true because the work goes on in the background thread
        return true;
    }

    
    /**
     * Marks the job as stopped.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to reschedule the job. The flag lets running work see
        // that it should stop.
        jobStopped = true;
        return true;
    }
}
