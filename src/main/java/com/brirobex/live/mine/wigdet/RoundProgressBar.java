/*
 * Draws a grey full ring with a coloured arc over it whose sweep is progress divided by max. The
 * stroke width and the oval are recomputed from the view size on every draw. setMax and
 * setProgress only store their values and request a redraw.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress grows.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long max = 100;
    private long progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        // A zero or negative max falls back to 100, so max is always positive when onDraw divides
        // by it.
        this.max = max > 0 ? max : 100;
        invalidate();
    }

    public void setProgress(long progress) {
        // Progress is clamped to 0..max using the max in force at the time of the call.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, at least 2 px. The oval is inset by half a
        // stroke so the ring stays inside the view; for example, a 120 px view gets a 10 px stroke
        // and an oval from 5 to 115.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FFBD00"));
        // The arc starts at -90 degrees, the top of the ring, and sweeps clockwise; for example,
        // 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
