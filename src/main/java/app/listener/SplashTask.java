/*
 * Runnable bound to one MainActivity. When run, it loads the preferences and then lays out the
 * views, in that order, but only if isAppStopped reports false.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.MainActivity;

/**
 * Posted two seconds after the splash shows: ends the splash by loading the preferences and
 * laying out the home grid, unless the app has been stopped.
 */
public class SplashTask implements Runnable {

    public final MainActivity activity;

    public SplashTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A run that arrives after the app has stopped builds nothing.
        if (!MainActivity.isAppStopped(activity)) {
            MainActivity.callLoadPreferences(activity);
            MainActivity.callLayoutViews(activity);
        }
    }
}
