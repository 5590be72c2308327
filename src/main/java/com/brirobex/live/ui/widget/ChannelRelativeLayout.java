/*
 * Lets a listener observe the down, move, up and cancel touch events headed for this layout's
 * content without taking them. Each one is reported before normal dispatch to the children runs.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ChannelRelativeLayout extends RelativeLayout {

    private OnContentTouchListener touchListener;

    public interface OnContentTouchListener {
        void onContentTouch(MotionEvent e);
    }

    public void setOnContentTouchListener(OnContentTouchListener listener) {
        touchListener = listener;
    }

    public ChannelRelativeLayout(Context context) {
        this(context, null);
    }

    public ChannelRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The unmasked action is compared, so secondary-pointer down and up actions, and any other
        // codes, fall to default and are not reported.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onContentTouch(ev);
                }
                break;
            default:
        }
        // The result always comes from normal dispatch, so the listener can watch events but can
        // never consume or block them.
        return super.dispatchTouchEvent(ev);
    }
}
