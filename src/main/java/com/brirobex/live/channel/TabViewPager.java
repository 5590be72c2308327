/*
 * A ViewPager that hands every touch event to an optional listener before normal dispatch. The
 * listener only observes: its return value is ignored and cannot stop or consume the event.
 */
package com.brirobex.live.channel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TabViewPager extends ViewPager {

    private TouchListener touchListener;

    public TabViewPager(Context context) {
        this(context, null);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnViewPagerTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        boolean onTouch(MotionEvent motionEvent);
    }

}
