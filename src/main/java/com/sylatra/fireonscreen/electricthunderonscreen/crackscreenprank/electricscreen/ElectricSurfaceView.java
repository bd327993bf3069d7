/*
 * Draws lightning on a transparent SurfaceView while one finger is on the screen, with vibration
 * and a looping sound. A touch down draws a fresh frame of bolts, vibrates and starts the loop; a
 * move redraws and vibrates but stops the sound; lifting clears the surface. Frames are drawn
 * straight from touch handling by locking the holder's canvas, with LightningPainter shaping each
 * bolt.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.electricscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@SuppressLint("UseSparseArrays")
public class ElectricSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder holder;
    private Canvas canvas;
    private Paint paint = new Paint();

    private Context context;
    private int soundStreamId;
    private SoundPool soundPool;
    /**
     * Raw map from the fixed key 1 to the SoundPool sample ID of the one loaded sound.
     */
    private Map soundMap;

    /**
     * Points at the most recently constructed view, until it leaves its window.
     */
    public static ElectricSurfaceView current;

    private LightningPainter lightning;

    public ElectricSurfaceView(Context context, AttributeSet attrs) {
        super(context);

        this.context = context;
        current = this;

        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setAlpha(0x7f);
        paint.setStrokeWidth(2);

        holder = getHolder();
        // Gives the surface an alpha channel, so pixels cleared with CLEAR stay transparent.
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);

        setKeepScreenOn(true);
        setFocusable(true);
        setLongClickable(true);

        // Holds at most one stream; loading is asynchronous, so a touch before it finishes plays
        // nothing.
        soundPool=new SoundPool(1, AudioManager.STREAM_SYSTEM,5);
        soundMap = new HashMap();
        soundMap.put(1, soundPool.load(context, R.raw.sound1, 1));

        lightning = new LightningPainter();

    }

    public void playSound(){
        // Loop -1 repeats until stopped; the stream ID is kept so stopSound can end it.
        soundStreamId=soundPool.play((Integer) soundMap.get(1), 1, 1, 0, -1, 1f);
    }

    // Draws bolts from each screen corner to the touch point, plus two glow bolts at the point
    public void drawLightningAt(float x,float y){
        // lockCanvas returns null while no surface exists, and then nothing is drawn.
        canvas = holder.lockCanvas();
        if (canvas != null) {
            int width= context.getResources().getDisplayMetrics().widthPixels;
            // Uses the display's size, not the view's; the bottom corners sit 40 pixels above the
            // display's height.
            int height=context.getResources().getDisplayMetrics().heightPixels-40;

            // Wipes the previous frame so only this touch's bolts show.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Two bolts per corner, each with a displacement from 0 to 39, so shapes differ on
            // every call.
            lightning.drawLightning(0, 0, x,y, (new Random()).nextInt(40), canvas);
            lightning.drawLightning(0, 0, x,y, (new Random()).nextInt(40), canvas);
            lightning.drawLightning(width, 0, x,y, (new Random()).nextInt(40), canvas);
            lightning.drawLightning(width, 0, x,y, (new Random()).nextInt(40), canvas);
            lightning.drawLightning(0, height, x,y, (new Random()).nextInt(40), canvas);
            lightning.drawLightning(0, height, x,y, (new Random()).nextInt(40), canvas);
            lightning.drawLightning(width, height, x,y, (new Random()).nextInt(40), canvas);
            lightning.drawLightning(width, height, x,y, (new Random()).nextInt(40), canvas);
            // Start and end are the same point, so these become short glow segments around the
            // touch rather than a line.
            lightning.drawGlowLightning(x,y, x,y, (new Random()).nextInt(40), canvas);
            lightning.drawGlowLightning(x,y, x,y, (new Random()).nextInt(40), canvas);

            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void vibrate(Context context)
    {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    public void stopSound(){
        // Before the first play the stored ID is 0, which stops nothing.
        soundPool.stop(soundStreamId);
    }

    public void clearSurface(){
        canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shows a toast for every key press, then leaves the key to the default handling.
        Toast.makeText(getContext(), "keydown", Toast.LENGTH_SHORT).show();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        int action=event.getAction();
        // Only single-pointer events are handled; events with two or more pointers pass through
        // untouched.
        switch(event.getPointerCount()){
            case 1:
                switch(action){
                    case MotionEvent.ACTION_DOWN:
                        drawLightningAt(event.getX(), event.getY());

                        vibrate(getContext());
                        // Stops the previous stream, then loops the sound until the finger lifts.
                        stopSound();
                        playSound();

                        break;

                    case MotionEvent.ACTION_MOVE:
                        drawLightningAt(event.getX(), event.getY());

                        vibrate(getContext());

                        // Any move ends the loop started on the down event, so the sound lasts
                        // only until the finger first moves.
                        stopSound();
                        break;

                    case MotionEvent.ACTION_OUTSIDE:
                        stopSound();
                        break;

                    case MotionEvent.ACTION_UP:
                        clearSurface();
                        stopSound();

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        stopSound();
                        break;
                }
                break;

        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: free the pool, and let go of this view if it is still the current one.
        soundPool.release();
        if (current == this) current = null;
    }

    /**
     * Drawing is driven by touch events and guarded by the null check on lockCanvas, so these
     * callbacks do nothing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }

    @Override
    public void surfaceChanged(SurfaceHolder holder,
                               int format, int width, int height) { }

    @Override
    public void run() {

    }
}
