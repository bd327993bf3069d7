/*
 * Gets the same refused list as onDenied, wrapped in DeniedPermissionInfo so it can be passed
 * straight to PermissionRequest.deniedDialog.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission;

/**
 * Told, after PermissionCallback.onDenied, which permissions were refused.
 */
public interface PermissionDeniedListener {

    void onPermissionDenied(int requestCode, DeniedPermissionInfo info);
}
