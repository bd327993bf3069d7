/*
 * Gives permission code a context and a way to start activities.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.host;

import android.content.Context;
import android.content.Intent;

public interface ActivityHost {

    Context getContext();

    void startActivity(Intent intent);
}
