/*
 * Renders BrokenScreenView into an ARGB bitmap with native graphics and checks pixel by pixel that
 * a touch-down draws the crack image centred on the touch point. It also checks that earlier
 * cracks stay drawn after a later touch, and that the breaking sound plays once SoundPool reports
 * it loaded.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokenScreenActivityTest {

    /**
     * The pixel value expected inside a drawn crack; pixels outside any crack read 0, fully
     * transparent.
     */
    private static final int CRACK = 0xFFD2D2D2;

    /**
     * Draws the view as it is now into a bitmap of its own size, so getPixel reads what the
     * touches left behind.
     */
    private static Bitmap render(BrokenScreenView view) {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    private static void touchDown(BrokenScreenView view, float x, float y) {
        // A single ACTION_DOWN, with no move or up, is enough to place a crack.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void touchDownDrawsCrackCentredOnTouchKeepsEarlierOnesAndPlaysSound() {
        BrokenScreenActivity activity = Robolectric.buildActivity(BrokenScreenActivity.class).setup().get();
        // The test expects the broken-screen view to be the content frame's first child.
        BrokenScreenView view = (BrokenScreenView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Reaches the SoundPool through the view's private sound field and that object's soundPool
        // field by reflection, so renaming either field breaks this test.
        SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "sound"), "soundPool");

        touchDown(view, 100, 100);
        Bitmap screen = render(view);
        // The crack image is 40 x 40, so it spans 80..119 around the touch at 100.
        assertEquals(CRACK, screen.getPixel(100, 100));
        assertEquals(CRACK, screen.getPixel(80, 119));
        assertEquals(0, screen.getPixel(79, 100));
        assertEquals(0, screen.getPixel(100, 120));

        // Before the load notice nothing has played; after notifyResourceLoaded the resource
        // counts as played, so playback waits on the load completing.
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.broken));
        shadowOf(pool).notifyResourceLoaded(R.raw.broken, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.broken));

        touchDown(view, 200, 300);
        screen = render(view);
        assertEquals(CRACK, screen.getPixel(200, 300));
        // The first crack at (100, 100) is still there after the second touch, so cracks add up
        // rather than replace each other.
        assertEquals(CRACK, screen.getPixel(100, 100));
    }
}
