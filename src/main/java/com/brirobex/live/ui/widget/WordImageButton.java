package com.brirobex.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that writes its content description over its image, one line for each part between
 * slashes, so that a button whose image is a plain shape still says what it does. Built without the
 * button style: the layout's background stays.
 */
public class WordImageButton extends ImageButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context) {
        this(context, null);
    }

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() == null) return;
        String[] lines = getContentDescription().toString().split("/");
        // Reset to 10sp on every draw, so the shrink below does not build up from draw to draw.
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        float widest = 0;
        for (String line : lines) widest = Math.max(widest, paint.measureText(line));
        // Shrinks to fit the widest line. A 150 px line on a 100 px button scales the size by
        // 100/150.
        if (widest > getWidth()) paint.setTextSize(paint.getTextSize() * getWidth() / widest);
        float lineHeight = paint.descent() - paint.ascent();
        // Centres the block of lines. Subtracting the negative ascent moves the first baseline
        // down by one ascent.
        float y = (getHeight() - lineHeight * lines.length) / 2f - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, getWidth() / 2f, y, paint);
            y += lineHeight;
        }
    }
}
