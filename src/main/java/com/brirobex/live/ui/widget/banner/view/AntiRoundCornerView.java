/*
 * Paints white only in the four corners outside a rounded rectangle that fills the view, so
 * whatever lies beneath shows with rounded corners.
 */
package com.brirobex.live.ui.widget.banner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在封面上的遮罩: 用背景色填满四个角, 让下面的图片看起来是圆角
 */
public class AntiRoundCornerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public AntiRoundCornerView(Context context) {
        this(context, null);
    }

    public AntiRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp, which is 8 px at density 2.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Draws nothing until layout has given the view a size.
        if (w == 0 || h == 0) {
            return;
        }
        // Rebuilt on every draw so that a change in size is picked up.
        path.reset();
        // With EVEN_ODD, the area covered by both the full rectangle and the rounded rectangle
        // counts twice and stays unfilled, leaving only the corner slivers painted.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, w, h, Path.Direction.CW);
        rect.set(0, 0, w, h);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
