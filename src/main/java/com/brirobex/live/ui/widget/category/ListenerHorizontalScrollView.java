/*
 * A HorizontalScrollView that reports every scroll position change to one optional listener.
 * CategoryGroup uses it to toggle its shadow view.
 */
package com.brirobex.live.ui.widget.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ListenerHorizontalScrollView extends HorizontalScrollView {

    /**
     * Holds at most one listener; setting a new one replaces the old, and null turns reporting
     * off.
     */
    private OnScrollListener listener = null;

    public ListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called after the parent class handles the change and receives this view
     * along with the new and old scroll offsets.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null)
            listener.onScrolled(this, x, y, oldx, oldy);
    }

    public interface OnScrollListener {
        void onScrolled(ListenerHorizontalScrollView listenerHorizontalScrollView, int x, int y, int oldx, int oldy);
    }
}
