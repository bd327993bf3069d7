/*
 * Starts the crack screen activity whenever a broadcast arrives, whatever the intent holds.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {

    public static int initialState = 1;

    @Override
    public void onReceive(final Context context, Intent intent) {

        final Intent screenIntent = new Intent(context, BrokenScreenActivity.class);
        // A receiver's context is not an Activity, so starting one from it needs a new task.
        screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(screenIntent);
    }
}
