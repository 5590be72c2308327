/*
 * Caps the height of a ScrollView and reports vertical scroll offsets to one optional listener.
 * Every measure pass replaces the parent's height spec with an AT_MOST limit of 270 dp, so content
 * shorter than that keeps its size. Each scroll change forwards only the new top offset.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.brirobex.basic.utils.DimenUtils;

public class MaxHeightScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // At density 3 the limit is 810 px; the parent's height mode and size are discarded
            // entirely.
            int mMaxHeight = DimenUtils.dpToPx(getContext(), 270);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // If the dp conversion throws, the incoming height spec reaches super.onMeasure
            // unchanged.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new vertical offset t is passed on; horizontal and old offsets are dropped.
            scrollListener.onScrolled(t);
        }
    }

    /**
     * A later call replaces the previous listener, and passing null stops callbacks.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public interface OnScrollListener {
        void onScrolled(int y);
    }
}
