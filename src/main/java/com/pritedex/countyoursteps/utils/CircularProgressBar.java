/*
 * Draws a light grey full ring with a green arc over it whose sweep is progress out of max of 360
 * degrees, starting at the top. Each setProgress redraws the view and, if a listener is set,
 * reports max, progress and their ratio.
 */
package com.pritedex.countyoursteps.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring that fills clockwise with progress out of max, drawn for RateTextCircularProgressBar.
 */
public class CircularProgressBar extends View {

    public interface OnProgressChangeListener {
        void onChange(int duration, int progress, float rate);
    }

    /**
     * max starts at 100 and progress at 0; neither setter clamps its value.
     */
    private int max = 100, progress;
    private OnProgressChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressBar(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void setMax(int max) {
        this.max = max;
        // invalidate schedules onDraw, which reads max and progress again.
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            // The rate is progress / max in float, e.g. 25 of 100 gives 0.25; a max of 0 or less
            // reports 0 instead of an infinite or NaN rate.
            listener.onChange(max, progress, max > 0 ? (float) progress / max : 0);
        }
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 4 px inset is half of the 8 px stroke, which is centred on the oval's edge, so the
        // ring is not clipped at the view bounds.
        oval.set(4, 4, getWidth() - 4, getHeight() - 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.rgb(46, 125, 50));
        // -90 degrees is twelve o'clock; e.g. progress 25 of max 100 sweeps 360 * 25 / 100 = 90
        // degrees, ending at three o'clock, while a max of 0 or less draws no arc.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
    }
}
