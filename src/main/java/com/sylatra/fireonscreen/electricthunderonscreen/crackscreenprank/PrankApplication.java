/*
 * Keeps one shared field pointing at whichever activity is in the foreground, updated by the
 * lifecycle callbacks registered in onCreate, and listens on the default EventBus for plain String
 * events. Because both listeners belong to the application object, every screen is covered without
 * code of its own.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the screens' named events from the event bus and keeps the resumed screen, so that an
 * event ending in _EXIT (posted on Back) leaves it. Other events are received and left alone.
 */
public class PrankApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set on resume and cleared on pause, so it is null while no activity of this app is in the
     * foreground; an _EXIT event arriving then finishes nothing.
     */
    private Activity resumed;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(String event) {
        if (event.endsWith("_EXIT") && resumed != null) {
            resumed.finish();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only if it still holds this activity, so a pause reported for any other activity
        // leaves the tracked one in place.
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
