/*
 * Carries the list of refused permission names from PermissionRequest.onResult to a
 * PermissionDeniedListener, and on to deniedDialog, which joins them into its message.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission;

import java.util.List;

/**
 * The permissions that a request was refused, as the denied dialog names them.
 */
public class DeniedPermissionInfo {

    private final List<String> permissions;

    public DeniedPermissionInfo(List<String> permissions) {
        this.permissions = permissions;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
