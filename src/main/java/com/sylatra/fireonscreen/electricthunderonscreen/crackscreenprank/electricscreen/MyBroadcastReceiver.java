/*
 * Starts the electric screen activity on any broadcast it receives, whatever the intent holds; it
 * needs a new task because a receiver's context is not an Activity.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.electricscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        final Intent screenIntent = new Intent(context, ElectricScreenActivity.class);
        screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(screenIntent);
    }
}
