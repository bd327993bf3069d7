/*
 * Draws jagged lightning by midpoint displacement: a segment is split at a randomly offset
 * midpoint and each half is drawn the same way with half the displacement, until a random check
 * ends the split and the segment is stroked. Four shared paints give a white core and a blurred
 * colored halo; the two draw methods differ only in the paints used for final segments.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.electricscreen;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class LightningPainter {

    /**
     * The paints are public and shared by every call, so a caller's change affects all later
     * bolts.
     */
    public Paint thinPaint;

    public Paint thickPaint;

    public Paint thinGlowPaint;

    public Paint thickGlowPaint;

    public LightningPainter() {
        this.thinPaint = new Paint();
        this.thickPaint = new Paint();
        this.thinGlowPaint = new Paint();
        this.thickGlowPaint = new Paint();

//	---for thin paint---
        thinPaint.setAntiAlias(true);
        thinPaint.setDither(true);
        thinPaint.setColor(Color.argb(248,255,255,255));
        thinPaint.setStrokeWidth(1f);
        thinPaint.setStyle(Paint.Style.STROKE);
        thinPaint.setStrokeJoin(Paint.Join.ROUND);
        thinPaint.setStrokeCap(Paint.Cap.ROUND);

//	---for thin glow paint---
        this.thinGlowPaint.set(thinPaint);
        // The copy just made from thinPaint must follow thinPaint's setup; color, alpha, width and
        // blur are then overridden, with alpha after color because setColor also replaces alpha.
        thinGlowPaint.setColor(Color.parseColor("#6669FD"));
        thinGlowPaint.setAlpha(235);
        thinGlowPaint.setStrokeWidth(7f);
        thinGlowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

//	---for thick line---
        thickPaint.setAntiAlias(true);
        thickPaint.setDither(true);
        thickPaint.setColor(Color.argb(248,255,255,255));
        thickPaint.setStrokeWidth(3f);
        thickPaint.setStyle(Paint.Style.STROKE);
        thickPaint.setStrokeJoin(Paint.Join.ROUND);
        thickPaint.setStrokeCap(Paint.Cap.ROUND);

//	---for thick glow paint---
        thickGlowPaint.set(thickPaint);
        thickGlowPaint.setColor(Color.parseColor("#6669FD"));
        thickGlowPaint.setAlpha(235);
        thickGlowPaint.setStrokeWidth(10f);
        thickGlowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
    }

    public void drawLightning(float x0, float y0, float x1, float y1, int displace, Canvas canvas) {
        Random r=new Random();
        // nextInt(7) is 0 to 6, so displacements of 7 or more always split. From 39 the halving
        // gives 19, 9, then 4; at 4 a segment stops only on a draw of 5 or 6, and at 0 on any draw
        // but 0, so depth is random but short.
        if (displace < r.nextInt(7)) {
//			Paint thin line (background)
            canvas.drawLine(x0, y0, x1, y1, thinPaint);

//			Paint the thin glow
            canvas.drawLine(x0, y0, x1, y1, thinGlowPaint);

//			Paint the bold glow lightning (glow effect)
            canvas.drawLine(x0, y0, x1, y1, thickGlowPaint);
        } else {
            float mx,my;
//			Calculate the midpoint of the line segment with some offset
            if(r.nextBoolean()){
                // The factor nextInt(8) minus 0.5 runs from -0.5 to 6.5 and its sign flips at
                // random: endpoints 0 and 100 with a draw of 3 and displace 20 give mx of 50 plus
                // or minus 50.
                mx= (float) ((x1+x0)/2.0F + (r.nextInt(8)-0.5)*displace);
            }else{
                mx= (float) ((x1+x0)/2.0F - (r.nextInt(8)-0.5)*displace);
            }
            if(r.nextBoolean()){
                // The vertical factor uses nextInt(5), so it runs from -0.5 to 4.5 times displace.
                my= (float) ((r.nextInt(5)-0.5)*displace+(y1+y0)/2.0F);
            }else{
                my= (float) ((y1+y0)/2.0F - (r.nextInt(5)-0.5)*displace);
            }

            drawLightning(x0, y0, mx, my, displace / 2, canvas);
            // The second half starts at the far end, so both halves meet at the displaced
            // midpoint.
            drawLightning(x1, y1, mx, my, displace / 2, canvas);

        }
    }

    public void drawGlowLightning(float x0, float y0, float x1, float y1, int displace, Canvas canvas) {
        Random r=new Random();
        // Splits exactly as drawLightning does; only the final strokes differ, using the thick
        // white core in place of the thin glow.
        if (displace < r.nextInt(7)) {
//			Paint the bold line (fill the lightning)
            canvas.drawLine(x0, y0, x1, y1, thickPaint);

//			Paint thin line (background)
            canvas.drawLine(x0, y0, x1, y1, thinPaint);

//			Paint the bold glow lightning (glow effect)
            canvas.drawLine(x0, y0, x1, y1, thickGlowPaint);
        } else {
            float mx,my;
//			Calculate the midpoint of the line segment with some offset
            if(r.nextBoolean()){
                mx= (float) ((x1+x0)/2.0F + (r.nextInt(8)-0.5)*displace);
            }else{
                mx= (float) ((x1+x0)/2.0F - (r.nextInt(8)-0.5)*displace);
            }
            if(r.nextBoolean()){
                my= (float) ((r.nextInt(5)-0.5)*displace+(y1+y0)/2.0F);
            }else{
                my= (float) ((y1+y0)/2.0F - (r.nextInt(5)-0.5)*displace);
            }

            drawGlowLightning(x0, y0, mx, my, displace / 2, canvas);
            drawGlowLightning(x1, y1, mx, my, displace / 2, canvas);

        }
    }

}
