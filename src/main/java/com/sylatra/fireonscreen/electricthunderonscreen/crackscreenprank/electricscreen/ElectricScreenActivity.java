/*
 * Hosts a full-screen lightning surface and forwards lifecycle moments as bus events through its
 * Handler: 10000 on resume and also on pause, 10001 on back.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.electricscreen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class ElectricScreenActivity extends Activity {

    private Handler handler = new ElectricScreenHandler(this, this);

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
        ElectricSurfaceView myview = new ElectricSurfaceView(this, null);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Comes before setContentView, as the framework requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(myview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(10000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the same code as onResume, so subscribers receive EVENT_ELECTRIC_ONRESUME on pause
        // too.
        handler.sendEmptyMessage(10000);
    }
}
