/*
 * Drives BlowFireMainActivity through Robolectric. start() builds and sets it up, answerPrompt
 * plays the system's part for the microphone request made through PermissionActivity, and
 * startRecording adds the three seconds of looper time after which the guide ends and recording
 * begins. Audio input comes from ShadowAudioRecord sources that fill buffers with fixed bytes or
 * slow each read. The tests read package-visible fields such as fireView, soundPlayer, handler and
 * recordThread, and scaleFor feeds loudness messages straight to the handler to check the scale
 * picked for each band.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BlowFireMainActivityTest {

    private ActivityController<BlowFireMainActivity> controller;

    private BlowFireMainActivity activity;

    @Before
    public void setUp() {
        // Every media source reports a 60000 ms duration with no preparation delay, so the sound
        // player can reach PREPARED in the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pausing after each test stops the recording thread the activity started, so it does
            // not run on into the next test.
            controller.pause();
        }
    }

    private void start() {
        controller = Robolectric.buildActivity(BlowFireMainActivity.class).setup();
        activity = controller.get();
        // Runs anything setup posted to the main looper before the test inspects the activity.
        shadowOf(getMainLooper()).idle();
    }

    /** Answers the microphone prompt that the start asked for, as the system does. */
    private void answerPrompt(int result) {
        // The intent the activity used to start PermissionActivity, carrying the permission array
        // as an extra.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        // Building PermissionActivity with that intent runs its onCreate, which issues the system
        // request that the shadow records.
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(request.requestedPermissions));
        // Grants in the shadow package as well as in the result array, so later
        // checkSelfPermission calls agree with the answer.
        if (result == PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        // Called directly because Robolectric does not answer permission prompts; this is what
        // passes the result to the waiting PermissionRequest.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        assertTrue(prompt.isFinishing());
        // Drops the PermissionActivity start so that a later getNextStartedActivity only sees what
        // comes after the prompt, such as the settings screen.
        shadowOf(activity).clearNextStartedActivities();
    }

    private void startRecording() {
        start();
        answerPrompt(PERMISSION_GRANTED);
        // Three seconds covers the wait after which the guide is hidden and recording starts, as
        // grantAtPromptShowsGuideThenRecordsAndStartsFire checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void startShowsAnimationsPreparesSoundSetsPivotAndAsksForMicrophone() {
        start();

        assertSame(activity.fireAnimation, activity.fireView.getDrawable());
        assertSame(activity.guideAnimation, activity.guideView.getDrawable());
        assertTrue(activity.guideAnimation.isRunning());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(activity.soundPlayer).getState());
        // The pivot is expected at the bottom centre of the fire view (x is half its measured
        // width, y its full height), so scaling keeps the fire's bottom edge fixed.
        assertTrue(activity.fireView.getMeasuredHeight() > 0);
        assertEquals(activity.fireView.getMeasuredHeight(), activity.fireView.getPivotY(), 0.01f);
        assertEquals(activity.fireView.getMeasuredWidth() / 2f, activity.fireView.getPivotX(), 0.01f);
        // peek rather than get leaves the intent queued.
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantAtPromptShowsGuideThenRecordsAndStartsFire() {
        start();
        answerPrompt(PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, activity.guideView.getVisibility());
        // Right after the grant only the guide runs; the fire waits for the guide to end.
        assertFalse(activity.fireAnimation.isRunning());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.INVISIBLE, activity.guideView.getVisibility());
        // Both the record thread and the fire animation begin only once the guide has been hidden.
        assertTrue(activity.recordThread.isAlive());
        assertTrue(activity.fireAnimation.isRunning());
    }

    @Test
    public void alreadyGrantedShowsGuideWithoutPrompt() {
        // Granting before start makes checkSelfPermission succeed, so PermissionRequest reports
        // onGranted without starting PermissionActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // Message 10001 is pending on the handler; after a refusal the same message is absent.
        assertTrue(activity.handler.hasMessages(10001));
    }

    @Test
    public void refusalShowsDeniedDialogWhoseSettingsButtonOpensAppSettings() {
        start();
        answerPrompt(PERMISSION_DENIED);

        // After a refusal no 10001 message is queued, so the guide-then-recording sequence never
        // starts.
        assertFalse(activity.handler.hasMessages(10001));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message names the refused permission as joined by deniedDialog.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(Manifest.permission.RECORD_AUDIO));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click be handled before the started activity is read.
        shadowOf(getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Uri.fromParts with the package scheme renders as package:<name>.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void blowingScalesFireByLoudnessAndPlaysSound() throws InterruptedException {
        // Every byte read is 60, so the loudness is 60 * 60 = 3600: over the sound trigger.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 60);
                return sizeInBytes;
            }
        });
        startRecording();

        // The recording thread reports loudness from outside the main thread, so the loop sleeps
        // in real time and idles the looper until playback starts, giving up after 100 tries of 20
        // ms, about two seconds.
        for (int i = 0; i < 100 && !activity.soundPlayer.isPlaying(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // A further second of looper time lets pending scale updates finish before the scale is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.soundPlayer).getState());
        // While the sound plays the scale is voice + 2000, times the screen height over 3000.
        float expected = (3600 + 2000) * (activity.screenHeight / 3000f);
        // The tolerance is 0.5; for example, a 1920 px screen gives 5600 * 1920 / 3000 = 3584.
        assertEquals(expected, activity.fireView.getScaleX(), 0.5f);
        assertEquals(expected, activity.fireView.getScaleY(), 0.5f);
    }

    @Test
    public void pauseStopsRecordingAndFireAndResumeRecordsAgain() throws InterruptedException {
        // Each read takes 100 ms, so the pause comes while the thread is reading.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return sizeInBytes;
            }
        });
        startRecording();
        // Kept because resume replaces activity.recordThread with a new thread.
        VoiceRecordThread recording = activity.recordThread;

        // isAlive is checked right after pause with no wait, so onPause must already have ended
        // the thread when it returns.
        controller.pause();
        // The recorder is released only after the thread has left its read.
        assertFalse(recording.isAlive());
        assertFalse(activity.fireAnimation.isRunning());

        controller.resume();
        // A Java thread cannot be started twice, so a live recordThread here is a new one.
        assertTrue(activity.recordThread.isAlive());
    }

    @Test
    public void leavingDuringGuideEndsItAfterReturn() {
        start();
        answerPrompt(PERMISSION_GRANTED);

        // Pausing and resuming while the guide is still shown must not lose the pending end of the
        // guide; three seconds later recording has started anyway.
        controller.pause();
        controller.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.INVISIBLE, activity.guideView.getVisibility());
        assertTrue(activity.recordThread.isAlive());
        assertTrue(activity.fireAnimation.isRunning());
    }

    private float scaleFor(float voice) {
        // Builds the loudness message by hand, with code 10002 and the loudness boxed as a Float
        // in obj, and calls handleMessage directly rather than through the queue.
        Message msg = new Message();
        msg.what = 10002;
        msg.obj = voice;
        activity.handler.handleMessage(msg);
        // A second of looper time lets the scale change finish before it is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.fireView.getScaleX();
    }

    @Test
    public void fireHandlerPicksScaleByLoudnessBand() {
        start();
        // A 3000 px height makes the factor height / 3000 equal 1, so each scale equals the band
        // value itself.
        activity.screenHeight = 3000;
        android.media.MediaPlayer player = activity.soundPlayer;
        // With no sound player the sound cannot count as playing, so the bands below are read
        // without the 2000 added during playback.
        activity.soundPlayer = null;

        // Loudness in, scale out: 0 stays 0; 500, 1500 and 2500 all give 500; 3500, 4500 and 5500
        // give 5500; 7000 gives 6000.
        assertEquals(0f, scaleFor(0), 0.01f);
        assertEquals(500f, scaleFor(500), 0.01f);
        assertEquals(500f, scaleFor(1500), 0.01f);
        assertEquals(500f, scaleFor(2500), 0.01f);
        assertEquals(5500f, scaleFor(3500), 0.01f);
        assertEquals(5500f, scaleFor(4500), 0.01f);
        assertEquals(5500f, scaleFor(5500), 0.01f);
        assertEquals(6000f, scaleFor(7000), 0.01f);

        activity.soundPlayer = player;
        // With the player started the playing rule applies, so 1500 gives 1500 + 2000 = 3500.
        player.start();
        assertEquals(3500f, scaleFor(1500), 0.01f);
    }
}
