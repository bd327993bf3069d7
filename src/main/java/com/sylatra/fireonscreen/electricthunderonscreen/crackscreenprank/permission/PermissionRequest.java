/*
 * A request is built with with(activity) and the fluent setters, then request() checks each
 * permission. At the first one not granted, it stores itself in the static waiting field and
 * starts PermissionActivity. That activity's answer comes back through onResult, which picks out
 * the refused names and calls onGranted or onDenied, then the denied listener. deniedDialog is
 * independent of any request and only needs the refused list.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.R;
import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.host.ActivityHost;
import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.host.ActivityHostImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of a screen. Permissions already granted reach the
 * callback at once; otherwise PermissionActivity asks the system and hands the answer back.
 */
public class PermissionRequest {

    /**
     * The request that PermissionActivity answers; only one is asked at a time.
     */
    static PermissionRequest waiting;

    private final ActivityHost host;

    /**
     * Defaults to an empty array, so request() with no permissions set reports onGranted with an
     * empty list straight away.
     */
    private String[] permissions = new String[0];

    private PermissionDeniedListener deniedListener;

    /**
     * Both listeners are optional and every call site checks for null, so a request without a
     * callback still shows the prompt but reports nothing.
     */
    private PermissionCallback callback;

    private PermissionRequest(ActivityHost host) {
        this.host = host;
    }

    /**
     * Wraps the activity in an ActivityHost, through which the request reads its context and
     * starts activities.
     */
    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(new ActivityHostImpl(activity));
    }

    public PermissionRequest permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest deniedListener(PermissionDeniedListener deniedListener) {
        this.deniedListener = deniedListener;
        return this;
    }

    public PermissionRequest callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Context context = host.getContext();
        // Stops at the first permission not granted and then asks for the whole array, including
        // names already held, so the system answer covers every name.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // A later request replaces any earlier one still waiting; only the latest receives
                // the answer.
                waiting = this;
                host.startActivity(new Intent(context, PermissionActivity.class)
                        .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions));
                return;
            }
        }
        // Reached only when every permission is already granted or the array is empty; no prompt
        // is shown.
        if (callback != null) {
            callback.onGranted(PermissionActivity.REQUEST_CODE, Arrays.asList(permissions));
        }
    }

    /**
     * The system's answer; a permission with no result, as when the prompt was dismissed, counts
     * as refused.
     */
    void onResult(int requestCode, String[] asked, int[] grantResults) {
        // Example: asked [A, B] with grantResults [GRANTED] gives denied [B], since B has no
        // entry; an empty grantResults marks every asked permission refused.
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                // Reports the names the system returned in asked, not the array set on this
                // request.
                callback.onGranted(requestCode, Arrays.asList(asked));
            }
            return;
        }
        // On refusal both listeners are called, callback first, and both get the same list object.
        if (callback != null) {
            callback.onDenied(requestCode, denied);
        }
        if (deniedListener != null) {
            deniedListener.onPermissionDenied(requestCode, new DeniedPermissionInfo(denied));
        }
    }

    /**
     * A dialog naming the refused permissions, whose settings button opens this app's details
     * screen in the system settings.
     */
    public static AlertDialog deniedDialog(Activity activity, DeniedPermissionInfo info) {
        // The dialog makes its own host, so it can be shown without any PermissionRequest.
        final ActivityHost host = new ActivityHostImpl(activity);
        // The refused names are joined with ", " as the message string's argument; for example,
        // two names give "A, B".
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_denied_title)
                .setMessage(activity.getString(R.string.permission_denied_message,
                        TextUtils.join(", ", info.getPermissions())))
                .setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds a package: URI from the app's own package name, so the settings
                        // screen opens on this app's page.
                        host.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getContext().getPackageName(), null)));
                    }
                })
                .setNegativeButton(R.string.permission_cancel, null)
                .create();
    }
}
