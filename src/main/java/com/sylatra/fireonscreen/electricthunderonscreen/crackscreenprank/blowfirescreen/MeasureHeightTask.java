/*
 * Reads the fire view's measured height and width, once the activity has posted this to run after
 * layout. It hands them to PivotUpdateTask on the UI thread, which sets the scaling pivot and asks
 * for the microphone permission.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen;

import android.util.Log;

class MeasureHeightTask implements Runnable {

    final BlowFireMainActivity activity;
    final BlowFireMainActivity mainActivity;

    MeasureHeightTask(BlowFireMainActivity activity, BlowFireMainActivity mainActivity) {
        this.activity = activity;
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        float ivHeight = activity.fireView.getMeasuredHeight();

        float ivWidth = activity.fireView.getMeasuredWidth();

        Log.d("BlowFireMainActivity", "run: ivHeight = " + ivHeight);

        activity.runOnUiThread(new PivotUpdateTask(this,ivHeight, ivWidth));
    }
}
