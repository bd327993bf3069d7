/*
 * Sets the fire view's scaling pivot to its bottom center, with pivotY at the measured height and
 * pivotX at half the width, so scaling keeps that point fixed and the fire grows up from the
 * bottom edge. It then requests the microphone permission, which leads to the guide.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen;

import android.annotation.SuppressLint;
import android.util.Log;

class PivotUpdateTask implements Runnable {

    final MeasureHeightTask parentTask;
    private final float pivotY;
    private final float viewWidth;

    PivotUpdateTask(MeasureHeightTask parentTask, float pivotY, float viewWidth) {
        this.parentTask = parentTask;
        this.pivotY = pivotY;
        this.viewWidth = viewWidth;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        Log.d("BlowFireMainActivity", "run: ");
        parentTask.activity.fireView.setPivotY(pivotY);
        parentTask.activity.fireView.setPivotX(viewWidth / 2);
        parentTask.activity.requestAudioPermission();
    }
}
