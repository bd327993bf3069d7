/*
 * Opens BlowFireMainActivity on any broadcast it receives; NEW_TASK is needed because a receiver's
 * context is not an activity.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent screenIntent = new Intent(context, BlowFireMainActivity.class);
        screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(screenIntent);
    }
}
