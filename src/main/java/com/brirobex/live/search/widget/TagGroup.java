/*
 * Lays out children left to right and wraps them onto new rows when the next child, with its side
 * margins, would pass the group's measured width. onMeasure computes one rectangle per child and
 * the overall content size, and onLayout places children from those saved rectangles. A layout
 * pass therefore depends on a measure pass having run for the same set of children.
 */
package com.brirobex.live.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TagGroup extends ViewGroup {

    /**
     * One {left, top, right, bottom} array per child, in child index order, filled by onMeasure
     * and read by onLayout by child position, so it must be refilled by a measure pass whenever
     * the children change.
     */
    private List<int[]> childRects;

    public TagGroup(Context context) {
        super(context);
        initRects();
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRects();
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRects();
    }

    private void initRects() {
        childRects = new ArrayList<>();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Handles the field being unset, and otherwise drops the stale rectangles so the list
        // stays in step with the now empty child list.
        if (childRects == null) {
            childRects = new ArrayList<>();
        } else {
            childRects.clear();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional measured size from the specs, and getMeasuredWidth()
        // below reads that as the row width limit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        int currentX = 0, currentY = 0, currentHeight = 0;
        int measuredHeight = 0, measuredWidth = 0;
        // child positions are recomputed on every measure pass
        childRects.clear();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Every child must carry LinearLayout.LayoutParams; any other params type throws
            // ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            int childTotalHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (i == 0) {
                measuredHeight = childTotalHeight;
            }
            boolean newLine = false;
            if ((lp.leftMargin + currentX + child.getMeasuredWidth() + lp.rightMargin) > getMeasuredWidth()) {
                newLine = true;
                measuredHeight = currentHeight + childTotalHeight;
                currentX = 0;
                currentY = currentHeight;
            }
            // bottom of the current row
            currentHeight = Math.max(childTotalHeight, currentHeight) + (newLine ? childTotalHeight : 0);

            childRects.add(new int[]{
                    lp.leftMargin + currentX, lp.topMargin + currentY,
                    lp.leftMargin + currentX + child.getMeasuredWidth(), lp.topMargin + currentY + child.getMeasuredHeight()
            });

            int maxLeft = lp.leftMargin + child.getMeasuredWidth();
            // Advances past the child's left margin, width and right margin, so the next child
            // starts after this one's full box; measuredWidth keeps the furthest row end seen.
            currentX = currentX + +lp.rightMargin + maxLeft;
            if (currentX > measuredWidth)
                measuredWidth = currentX;
        }

        // EXACTLY specs keep the parent's size, while AT_MOST and UNSPECIFIED use the content size
        // computed above, which is 0 by 0 when there are no children.
        int finalHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : measuredHeight;
        int finalWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : measuredWidth;
        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Uses the rectangles from the last measure pass, relative to this group; l, t, r and
            // b are not used.
            int[] frame = childRects.get(i);
            child.layout(frame[0], frame[1], frame[2], frame[3]);
        }
    }
}
