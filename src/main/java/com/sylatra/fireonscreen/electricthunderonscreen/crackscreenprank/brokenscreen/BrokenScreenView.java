/*
 * Stamps a crack image where the user taps onto a bitmap kept across draws, so each tap adds a
 * crack and earlier ones stay, and plays a breaking sound per tap. A touch stores the point and
 * invalidates; onDraw then draws the crack on the overlay and copies the whole overlay to the
 * screen.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.R;

public class BrokenScreenView extends View {

    private float touchX;

    private float touchY;

    /**
     * Field initializers run after the View constructor, so getResources already has the context
     * here.
     */
    private Bitmap crackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.crackimg);

    private float crackHeight = crackBitmap.getHeight();

    private float crackWidth = crackBitmap.getWidth();

    private boolean touched = false;

    private BrokenScreenSound sound = new BrokenScreenSound(this);

    private Bitmap overlayBitmap = null;

    public BrokenScreenView(Context context) {
        super(context);
        sound.init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touched) {
            // Created at the view's size on the first draw after a tap and reused for every later
            // crack.
            if (overlayBitmap == null) {
                overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas overlayCanvas = new Canvas(overlayBitmap);
            // Centers the crack on the touch: a 200 by 300 image tapped at (500, 800) is drawn
            // from (400, 650).
            overlayCanvas.drawBitmap(crackBitmap, touchX - (crackWidth / 2), touchY - (crackHeight / 2), null);
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: free the sound pool.
        sound.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
            touchX = event.getX();
            touchY = event.getY();
            sound.playSound(R.raw.broken);
            invalidate();
        }
        return super.onTouchEvent(event);
    }
}
