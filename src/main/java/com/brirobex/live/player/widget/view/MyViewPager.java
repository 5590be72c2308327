/*
 * A ViewPager that, while no user is logged in, replaces its own intercept logic with a check for
 * a long leftward horizontal drag and reports that drag through TouchListener. When a user is
 * logged in, it keeps plain ViewPager interception.
 */
package com.brirobex.live.player.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brirobex.live.helper.UserPrefs;

public class MyViewPager extends ViewPager {

    private MyViewPager.TouchListener mTouchListener;

    public interface TouchListener {
        void onSwipeRight();
    }

    public void setTouchlistener(MyViewPager.TouchListener listener) {
        mTouchListener = listener;
    }

    private float downX = 0;
    private float downY = 0;
    private float touchOffset = 0;
    float deltaX;
    float deltaY;

    boolean swipeEnabled = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // When logged out, super.onInterceptTouchEvent is never called, so the pager intercepts
        // only on the swipe checked below.
        if (!UserPrefs.isLogin()){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive deltaX means the finger has moved left of its down point. Moving
                    // 150px left and 80px up passes, since 0.7*150 = 105 > 80. Moving 150px left
                    // with 120px vertical does not.
                    deltaX = downX - ev.getRawX();
                    deltaY = downY - ev.getRawY();

                    if (deltaX > 100 && Math.abs(0.7*deltaX) > Math.abs(deltaY)) {
                        if (mTouchListener != null) {
                            mTouchListener.onSwipeRight();
                            // Returning true takes the gesture from the child, so later events go
                            // to this pager's onTouchEvent. With no listener set, the swipe is not
                            // intercepted.
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }

    }

}
