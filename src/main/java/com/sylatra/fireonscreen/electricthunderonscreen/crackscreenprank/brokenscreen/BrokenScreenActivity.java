/*
 * Shows a full-screen, title-less crack view and reports lifecycle moments through a Handler that
 * turns message codes into bus events: 10000 on each resume and 10001 when back is pressed.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class BrokenScreenActivity extends Activity {

    private BrokenScreenView brokenView = null;

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so each
     * message is handled on a later pass of that loop rather than inside the sending call.
     */
    private Handler handler = new BrokenScreenHandler(this, this);

    /**
     * Does not call super, so the back key alone does not finish the activity; it only sends the
     * exit code.
     */
    @Override
    public void onBackPressed() {
        handler.sendEmptyMessage(10001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Must come before setContentView, as the framework requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (this.brokenView == null) {
            this.brokenView = new BrokenScreenView(this);
        }

        setContentView(this.brokenView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(10000);
    }
}
