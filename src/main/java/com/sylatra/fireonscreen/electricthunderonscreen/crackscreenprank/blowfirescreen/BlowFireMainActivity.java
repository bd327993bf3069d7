/*
 * Shows a fire animation that grows with microphone loudness, after a short guide animation.
 * onCreate loads the views, animations and sound, then posts MeasureHeightTask, which chains
 * through PivotUpdateTask to the audio permission request. A grant runs showGuide, whose delayed
 * message 10001 makes FireHandler start VoiceRecordThread and the fire. The thread sends loudness
 * back through the same handler, which plays the sound and calls scaleFire. onPause stops and
 * drops the thread, and a new one is built on resume or on 10001.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.R;
import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.PermissionRequest;

public class BlowFireMainActivity extends Activity {

    ImageView fireView;

    AnimationDrawable fireAnimation;

    VoiceRecordThread recordThread;

    AnimationDrawable guideAnimation;

    ImageView guideView;

    MediaPlayer soundPlayer;

    int screenWidth;

    int screenHeight;

    /**
     * Built while the activity is constructed on the UI thread, so the no-argument Handler ties it
     * to that looper, and loudness sent from VoiceRecordThread is handled where views may be
     * changed.
     */
    FireHandler handler = new FireHandler(this, this);

    /**
     * Set when a pause drops a pending guide end, so the resume sends it again.
     */
    private boolean guideEndDropped;

    private float density;

    /**
     * FireHandler multiplies the fire scale by screenHeight / 3000, e.g. 0.64 on a 1920-pixel-high
     * screen.
     */
    float heightScale = 3000f;
    /**
     * Loudness above which FireHandler starts the sound.
     */
    int soundTriggerLevel = 3500;

    /**
     * Upper bounds of FireHandler's loudness bands; level6Limit also caps the scale.
     */
    int level1Limit = 1000;
    int level2Limit = 2000;
    int level3Limit = 3000;
    int level4Limit = 4000;
    int level5Limit = 5000;
    int level6Limit = 6000;

    private void initViews() {
        fireView = findViewById(R.id.id_main_fire);
        guideView = findViewById(R.id.id_main_iv_guide);
        recordThread = new VoiceRecordThread(this, this);
        density = this.getResources().getDisplayMetrics().density;
        Log.d("BlowFireMainActivity", "init: dpi = " + density);
    }

    @SuppressLint("NewApi")
    final void scaleFire(float scale) {


        // Both axes move toward scale over 840 ms (3500 × 0.24) at a linear rate, starting from
        // the current scale, so each loudness message retargets the fire.
        fireView.animate()
                .scaleX(scale).setInterpolator(new LinearInterpolator()).setDuration((int) (3500 * 0.24));
        fireView.animate()
                .scaleY(scale).setInterpolator(new LinearInterpolator()).setDuration((int) (3500 * 0.24));


    }

    private void loadAnimations() {
        fireAnimation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.flowfire);
        fireView.setImageDrawable(fireAnimation);

        guideAnimation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.flow_guide);
        guideView.setImageDrawable(guideAnimation);

        guideAnimation.start();
    }

    private void prepareSound() {
        try {
            // openFd returns a slice of the packaged app file, hence the offset and length.
            // Failures are only logged, and if openFd fails, soundPlayer stays null, which
            // FireHandler checks.
            AssetFileDescriptor afd = this.getAssets().openFd("sound1.mp3");
            soundPlayer = new MediaPlayer();
            soundPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            soundPlayer.setLooping(false);
            soundPlayer.prepare();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void requestAudioPermission() {
        PermissionRequest.with(this)
                .permissions(new String[]{Manifest.permission.RECORD_AUDIO})
                .deniedListener(new PermissionDeniedHandler(this, this))
                .callback(new GuideOnPermissionCallback(this, this))
                .request();
    }

    final void showGuide() {
        Log.d("BlowFireMainActivity", "showGuide: ");
        guideView.setVisibility(View.VISIBLE);

        guideView.setImageDrawable(guideAnimation);

        guideAnimation.start();

        // Message 10001 ends the guide after 3000 ms and starts recording and the fire.
        Message msg = new Message();
        msg.what = 10001;

        handler.sendMessageDelayed(msg, 3000L);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; it drops a pending guide end and posts the exit
        // event.
        handler.removeMessages(10001);
        handler.sendEmptyMessage(10003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenHeight = w.getDefaultDisplay().getHeight();
        screenWidth = w.getDefaultDisplay().getWidth();

        initViews();

        loadAnimations();

        prepareSound();

        // Runs after layout, when the fire view's measured size is known.
        fireView.post(new MeasureHeightTask(this, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; FireHandler skips a null one.
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fireAnimation != null) {
            fireAnimation.stop();
        }
        if (recordThread != null) {
            // stopRecording joins the thread, so this waits out its current read and 50 ms sleep.
            // The field is nulled because a finished thread can't be started again.
            recordThread.stopRecording();
            recordThread = null;
        }

        // Keeps a pending guide end from starting recording while paused; onResume sends it again.
        guideEndDropped = handler.hasMessages(10001);
        handler.removeMessages(10001);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(10000);

        // Recording resumes only once the guide has finished; while it runs, message 10001 starts
        // recording instead, and a guide end that the pause dropped runs the guide for 3 s more.
        if (!guideAnimation.isRunning()) {
            if (recordThread == null)
                recordThread = new VoiceRecordThread(this, this);
            recordThread.start();
        } else if (guideEndDropped) {
            handler.sendEmptyMessageDelayed(10001, 3000L);
        }
    }
}
