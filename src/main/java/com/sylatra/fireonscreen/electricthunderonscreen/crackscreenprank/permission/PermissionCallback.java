/*
 * Receives the outcome of a PermissionRequest; the request code is PermissionActivity.REQUEST_CODE
 * when nothing had to be asked, otherwise the code the system returned.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission;

import java.util.List;

/**
 * Told how a PermissionRequest ended: onGranted with the permissions when all were granted, else
 * onDenied with the refused ones.
 */
public interface PermissionCallback {

    void onGranted(int requestCode, List perms);

    void onDenied(int requestCode, List perms);
}
