/*
 * Starts the guide through showGuide when the microphone permission is granted.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen;

import java.util.List;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.PermissionCallback;

class GuideOnPermissionCallback implements PermissionCallback {
    final BlowFireMainActivity activity;
    final BlowFireMainActivity mainActivity;

    GuideOnPermissionCallback(BlowFireMainActivity activity, BlowFireMainActivity mainActivity) {
        this.activity = activity;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onGranted(int requestCode, List perms) {
        mainActivity.showGuide();
    }

    @Override
    public void onDenied(int requestCode, List perms) {
    }
}
