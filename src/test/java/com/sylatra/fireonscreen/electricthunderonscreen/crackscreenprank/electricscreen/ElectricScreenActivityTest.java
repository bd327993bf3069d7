/*
 * Checks three things about the electric screen: a touch starts vibration and a looping sound that
 * stops on lift, a key press shows a toast, and LightningPainter draws bolts from each corner to a
 * target point. A custom SoundPool shadow records stop calls so the lift can be checked against
 * the stream id the view stored.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.electricscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElectricScreenActivityTest {

    /** Records the streams stopped, which the stock shadow leaves out. */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Static and shared by every test in the class, and never cleared, so the check looks for
         * the specific stream id rather than the list size.
         */
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }
    }

    @Test
    @Config(shadows = StopRecordingSoundPool.class)
    public void touchDownVibratesAndPlaysSoundUntilLift() {
        ElectricScreenActivity activity = Robolectric.buildActivity(ElectricScreenActivity.class).setup().get();
        // The view is read from the static ElectricSurfaceView.current rather than from the view
        // tree.
        ElectricSurfaceView view = ElectricSurfaceView.current;
        // The pool and, below, the stream id are private fields reached by reflection, so renaming
        // them breaks this test.
        SoundPool pool = ReflectionHelpers.getField(view, "soundPool");

        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator shadow reports the duration of the last vibrate call, expected to be 100
        // ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        List<ShadowSoundPool.Playback> played = shadowOf(pool).getResourcePlaybacks(R.raw.sound1);
        assertEquals(1, played.size());
        // In SoundPool a loop value of -1 repeats the sound until it is stopped.
        assertEquals(-1, played.get(0).loop);
        int stream = ReflectionHelpers.getField(view, "soundStreamId");
        // Until the finger lifts, the stored stream has not been stopped.
        assertFalse(StopRecordingSoundPool.stopped.contains(stream));

        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0));
        // ACTION_UP must stop exactly the stream that the touch started.
        assertTrue(StopRecordingSoundPool.stopped.contains(stream));
    }

    @Test
    public void keyPressShowsToast() {
        ElectricScreenActivity activity = Robolectric.buildActivity(ElectricScreenActivity.class).setup().get();

        // Only a key-down is dispatched, and the toast text is compared exactly.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));

        assertEquals("keydown", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lightningPainterDrawsBoltsFromCornersToTouch() {
        // A 200 x 300 canvas, so the corners are its extreme pixels at x 0 or 199 and y 0 or 299.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        LightningPainter painter = new LightningPainter();
        int[][] corners = {{0, 0}, {199, 0}, {0, 299}, {199, 299}};

        for (int[] corner : corners) {
            // Each call draws one bolt on the same canvas, from a corner to the point (120, 150).
            painter.drawLightning(corner[0], corner[1], 120, 150, 39, canvas);
        }

        for (int[] corner : corners) {
            // Non-zero alpha at both ends shows that paint reached every starting corner and the
            // shared target; the pixels in between are not checked.
            assertTrue(Color.alpha(bitmap.getPixel(corner[0], corner[1])) > 0);
        }
        assertTrue(Color.alpha(bitmap.getPixel(120, 150)) > 0);
    }
}
