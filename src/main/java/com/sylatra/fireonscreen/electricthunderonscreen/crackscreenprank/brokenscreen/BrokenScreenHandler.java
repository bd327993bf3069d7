/*
 * Receives the two codes BrokenScreenActivity sends and posts a matching String event on the
 * default EventBus, so String subscribers learn of each resume or exit.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen;

import android.os.Handler;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

class BrokenScreenHandler extends Handler {
    final BrokenScreenActivity activity;
    final BrokenScreenActivity screen;

    BrokenScreenHandler(BrokenScreenActivity activity, BrokenScreenActivity screen) {
        this.activity = activity;
        this.screen = screen;
    }

    // Forwards the activity's resume and exit messages as named events
    @Override
    public void handleMessage(Message msg) {
        // Only msg.what is read; codes other than 10000 and 10001 are dropped without effect.
        switch(msg.what) {
            case 10000:
                EventBus.getDefault().post("EVENT_BROKEN_ONRESUME");
                break;
            case 10001:
                EventBus.getDefault().post("EVENT_BROKEN_EXIT");
                break;
            default:
                break;
        }

    }
}
