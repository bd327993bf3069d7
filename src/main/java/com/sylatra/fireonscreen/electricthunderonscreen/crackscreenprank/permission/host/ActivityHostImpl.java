/*
 * Implements ActivityHost by handing out the wrapped activity as the context and passing
 * startActivity straight to it, with no checks of its own.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityHostImpl implements ActivityHost {

    private Activity activity;

    public ActivityHostImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
