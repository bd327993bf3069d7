/*
 * Shows the permission library's denied dialog when the microphone request is refused, built from
 * the DeniedPermissionInfo the request passes in.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.DeniedPermissionInfo;
import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.PermissionRequest;
import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.PermissionDeniedListener;

class PermissionDeniedHandler implements PermissionDeniedListener {
    final BlowFireMainActivity activity;
    final BlowFireMainActivity mainActivity;

    PermissionDeniedHandler(BlowFireMainActivity activity, BlowFireMainActivity mainActivity) {
        this.activity = activity;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPermissionDenied(int requestCode, DeniedPermissionInfo info) {
        // The request code is ignored; every denial gets the same dialog built from info.
        PermissionRequest.deniedDialog(mainActivity, info).show();
    }
}
