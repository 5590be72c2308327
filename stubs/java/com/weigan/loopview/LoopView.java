// Stand-in for weigan LoopView 0.1.x com.weigan.loopview.LoopView (not served by Maven Central):
// a plain vertical picker. It draws the items around the selected one, follows vertical drags one
// row at a time (wrapping round unless setNotLoop() was called) and tells its listener the new
// index when the finger lifts.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selected;
    private boolean loop = true;
    private float dragOffset;
    private float lastY;
    private int selectedAtDown;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xFFAFAFAF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        setTextSize(16);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        selected = clamp(selected);
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        selected = clamp(initPosition);
        invalidate();
    }

    public void setCurrentPosition(int position) {
        selected = clamp(position);
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textPaint.setTextSize(px);
        centerPaint.setTextSize(px * 1.1f);
        requestLayout();
        invalidate();
    }

    private int clamp(int position) {
        if (items.isEmpty()) return 0;
        return Math.max(0, Math.min(position, items.size() - 1));
    }

    private float rowHeight() {
        return centerPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * Items are drawn flat in evenly spaced straight rows, unlike the library's curved wheel,
     * which shrinks rows toward its edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (loop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float baseline = centerY + i * row + dragOffset - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(items.get(index), centerX, baseline, i == 0 ? centerPaint : textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                selectedAtDown = selected;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                while (dragOffset >= row / 2 && step(-1)) dragOffset -= row;
                while (dragOffset <= -row / 2 && step(1)) dragOffset += row;
                invalidate();
                return true;
            // There is no fling or inertia: unlike the library's view, which keeps scrolling after
            // a fast swipe and then settles, this stub moves only while the finger drags and
            // reports at once on lift.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (selected != selectedAtDown && listener != null) {
                    listener.onItemSelected(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** moves the selection one row; false at an end when not looping */
    private boolean step(int delta) {
        int next = selected + delta;
        if (loop) {
            selected = ((next % items.size()) + items.size()) % items.size();
            return true;
        }
        if (next < 0 || next >= items.size()) {
            dragOffset = 0;
            return false;
        }
        selected = next;
        return true;
    }
}
