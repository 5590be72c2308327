/*
 * Image view that crops its picture to fill the frame. When a progress fraction is set, it draws a
 * thin bar along the bottom: a gray track across the full width, with an accent-colored segment
 * over it in proportion to the fraction.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brirobex.live.R;

public class ProgressVideoCard extends ImageView {

    private Paint paint;
    private float progress;

    /**
     * Expects a fraction of the width. The value is only read in onDraw, so it shows the next time
     * the view is drawn.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }


    public ProgressVideoCard(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public ProgressVideoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public ProgressVideoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Values of zero, below zero or above one draw no bar. With width 200 and progress 0.25,
        // the accent segment spans 0 to 50 over the gray track.
        if (progress > 0 && progress <= 1) {
            paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(5);
            canvas.drawRect(0, getHeight() * 0.98f, getWidth(), getBottom(), paint);

            paint.setColor(getResources().getColor(R.color.colorAccent));
            float top = getHeight() * 0.98f;
            float right = getWidth();
            canvas.drawRect(0, top, progress * right, getBottom(), paint);
        }
    }
}
