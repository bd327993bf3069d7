/*
 * Turns the electric activity's codes into String events on the default EventBus: 10000 becomes
 * the resume event and 10001 the exit event.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.electricscreen;

import android.os.Handler;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

class ElectricScreenHandler extends Handler {
    final ElectricScreenActivity activity;
    final ElectricScreenActivity screen;

    ElectricScreenHandler(ElectricScreenActivity activity, ElectricScreenActivity screen) {
        this.activity = activity;
        this.screen = screen;
    }

    // Forwards the activity's resume and exit messages as named events
    @Override
    public void handleMessage(Message msg) {
        // Only msg.what matters; any other code is dropped without effect.
        switch(msg.what) {
            case 10000:
                EventBus.getDefault().post("EVENT_ELECTRIC_ONRESUME");
                break;
            case 10001:
                EventBus.getDefault().post("EVENT_ELECTRIC_EXIT");
                break;
            default:
                break;
        }

    }
}
