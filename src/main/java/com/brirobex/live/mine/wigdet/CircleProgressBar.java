/*
 * Draws a grey full ring and, over it, an orange arc that runs clockwise from twelve o'clock and
 * sweeps progress times 3.6 degrees. The percentage text is centred inside the ring. setProgress()
 * clamps its value and triggers a redraw.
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
 * Download progress of the update dialog: a ring with the percentage in its middle.
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** @param progress percent, 0..100 */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a fifteenth of the smaller side, but at least 2px. For example, a 150px
        // view gets a 10px stroke.
        float stroke = Math.max(2f, size / 15f);
        ringPaint.setStrokeWidth(stroke);
        // Inset by half the stroke, so the stroke's outer edge stays inside the square centred in
        // the view.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#FF8A00"));
        canvas.drawArc(oval, -90, 3.6f * progress, false, ringPaint);
        textPaint.setTextSize(size / 4);
        // Subtracting half of descent plus ascent centres the glyphs vertically, instead of
        // placing the baseline at the middle.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
