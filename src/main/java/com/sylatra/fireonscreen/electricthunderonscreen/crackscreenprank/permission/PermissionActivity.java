/*
 * Links a PermissionRequest to the system prompt. The request stores itself in the shared static
 * field and starts this activity, which asks for the permissions and passes the result back to
 * that stored request.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * Has no UI of its own: asks the system for the permissions in its intent, hands the answer to the
 * waiting PermissionRequest and finishes. It lets a screen ask without overriding
 * onRequestPermissionsResult.
 */
public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * Sent with the system request and passed on to onResult; PermissionRequest also reports this
     * code when every permission was already held.
     */
    static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the system is still asking, so it isn't asked again.
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The field is cleared before the callback runs, so a callback that starts a new request
        // can set it again without having it wiped afterwards.
        PermissionRequest request = PermissionRequest.waiting;
        PermissionRequest.waiting = null;
        if (request != null) {
            request.onResult(requestCode, permissions, grantResults);
        }
        finish();
    }
}
