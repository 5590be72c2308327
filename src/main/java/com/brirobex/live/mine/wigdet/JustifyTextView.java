/*
 * Draws the text of a TextView itself. It reuses the line breaks of the view's own Layout and
 * stretches each qualifying line across the measured width. onDraw walks the lines from top to
 * bottom, moving the shared currentY baseline down by one computed line height after each line. It
 * hands lines that qualify to drawJustifiedLine, which reads viewWidth and currentY as onDraw left
 * them. The last line, and any line that ends in a newline, are drawn left-aligned without
 * stretching.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {
    /**
     * Written by onDraw before drawJustifiedLine reads it, so drawJustifiedLine gives sensible
     * output only during a draw pass.
     */
    private int viewWidth;
    private int currentY;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        currentY = 0;
        // The first baseline sits one text size below the top edge, and view padding is not
        // applied.
        currentY += getTextSize(); // 设置起始点

        Layout layout = getLayout();
        if (layout != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
            // Line step is the ceiled font height scaled by the layout's spacing, e.g. descent
            // minus ascent 20.4 gives 21, and with multiplier 1.2 and add 0 gives 25 pixels.
            textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);

                // The final line is never stretched, so a short closing line keeps natural
                // spacing.
                if (i < layout.getLineCount() - 1) {
                    if (needsJustify(line)) {
                        drawJustifiedLine(canvas, lineStart, line, lineWidth);
                    } else {
                        canvas.drawText(line, 0, currentY, paint);
                    }
                } else {
                    canvas.drawText(line, 0, currentY, paint);
                }

                currentY += textHeight;
            }
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float lineWidth) {
        float x = 0;
        if (startsWithIndent(lineStart, line)) {
            String indent = "  ";
            canvas.drawText(indent, x, currentY, getPaint());
            x += StaticLayout.getDesiredWidth(indent, getPaint());
            line = line.substring(2);
        }

        int start = 0;
        // 两个全角空格的缩进
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            String indent = line.substring(0, 2);
            float indentSize = StaticLayout.getDesiredWidth(indent, getPaint());
            canvas.drawText(indent, x, currentY, getPaint());
            x += indentSize;
            start = 2;
        }

        // The leftover width is shared between the gaps between characters, e.g. viewWidth 300,
        // lineWidth 270 and 16 characters give 30 / 15 = 2 extra pixels after each character.
        float d = viewWidth - lineWidth;
        float space = d / (line.length() - 1);

        // Each character is drawn alone at its own desired width plus the shared gap, so x ends
        // near viewWidth.
        for (int i = start; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, currentY, getPaint());
            x += cw + space;
        }
    }


    private boolean startsWithIndent(int lineStart, String line) {
        // True for lines longer than three characters that begin with two ASCII spaces; lineStart
        // is not read.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private boolean needsJustify(String line) {
        if (line == null || line.length() == 0) return false;
        // A null or empty line returns false, and a line ending in a newline closes a paragraph,
        // so it is drawn unstretched.
        return line.charAt(line.length() - 1) != '\n';
    }
}
