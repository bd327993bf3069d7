/*
 * Handles the activity's four message codes. 10000 and 10003 post resume and exit events to the
 * default EventBus, 10001 ends the guide and starts recording and the fire, and 10002 turns
 * loudness from VoiceRecordThread into a fire scale and may start the sound. It reads and writes
 * the activity's fields directly.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

class FireHandler extends Handler {

    final BlowFireMainActivity activity;
    final BlowFireMainActivity mainActivity;

    FireHandler(BlowFireMainActivity activity, BlowFireMainActivity mainActivity) {
        this.activity = activity;
        this.mainActivity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                Log.d("BlowFireMainActivity", "handleMessage: end guide anmi");
                if (mainActivity.guideAnimation != null) {
                    mainActivity.guideAnimation.stop();
                }
                mainActivity.guideView.setVisibility(View.INVISIBLE);

                // onPause nulls the thread, and a Java thread starts only once, so a fresh one is
                // built; start skips a thread that is already recording.
                if (mainActivity.recordThread == null)
                    mainActivity.recordThread = new VoiceRecordThread(activity, mainActivity);
                mainActivity.recordThread.start();

                mainActivity.fireAnimation.start();
                break;
            case 10002:
                // Mean squared sample byte from VoiceRecordThread, so from 0 to 16384.
                float voice = (float) msg.obj;
                Log.d("BlowFireMainActivity", "handleMessage: voice = " + voice);

                Log.d("BlowFireMainActivity", "handleMessage: screenWidth = " + mainActivity.screenWidth);
                Log.d("BlowFireMainActivity", "handleMessage: screenHeight = " + mainActivity.screenHeight);

                // Restarts the fire stopped by onPause, but not while the guide still plays.
                if (mainActivity.guideAnimation != null && !mainActivity.guideAnimation.isRunning()) {
                    mainActivity.fireAnimation.start();
                }

                // The sound does not loop, so a loud sample restarts it only after it has
                // finished.
                if (!(voice <= mainActivity.soundTriggerLevel) && mainActivity.soundPlayer != null && !mainActivity.soundPlayer.isPlaying()) {
                    mainActivity.soundPlayer.start();
                }

                // Map the measured loudness to a fire scale by loudness band; silence (0 or less)
                // is the lowest band, at scale 0.
                float scale = !(voice > mainActivity.level1Limit) ? Math.max(voice, 0)
                        : !(voice <= mainActivity.level1Limit) && !(voice > mainActivity.level2Limit) ? voice - 1000
                        : !(voice <= mainActivity.level2Limit) && !(voice > mainActivity.level3Limit) ? voice - 2000
                        : !(voice <= mainActivity.level3Limit) && !(voice > mainActivity.level4Limit) ? voice + 2000
                        : !(voice <= mainActivity.level4Limit) && !(voice > mainActivity.level5Limit) ? voice + 1000
                        : !(voice <= mainActivity.level5Limit) && !(voice > mainActivity.level6Limit) ? voice : mainActivity.level6Limit;

                // While the sound plays, the band result gives way to voice + 2000. With no sound
                // playing on a 1920-pixel screen, voice 1500 falls in the 1000 to 2000 band,
                // giving 500 × 0.64 = 320, and voice 3200 gives 5200 × 0.64 = 3328.
                if (mainActivity.soundPlayer != null && mainActivity.soundPlayer.isPlaying()) {
                    scale = voice + 2000;
                }
                // screenHeight is an int but heightScale is a float, so the ratio keeps its
                // fraction.
                scale = scale * (mainActivity.screenHeight / mainActivity.heightScale);
                mainActivity.scaleFire(scale);
                break;
            case 10000:
                EventBus.getDefault().post("EVENT_BLOWFIRE_ONRESUME");
                break;
            case 10003:
                EventBus.getDefault().post("EVENT_BLOWFIRE_EXIT");
                break;
            default:
                break;
        }
    }
}
