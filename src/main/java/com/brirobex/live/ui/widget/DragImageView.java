/*
 * An ImageView that the user can drag around the screen. It stays inside the screen and above a
 * bottom margin. A short tap calls the listener, and releasing after a drag slides it to the
 * nearer side edge. init works out the bounds from screen metrics. setSize must run before
 * updateLayout, which pins the view to the bottom-right corner. A layout listener copies each new
 * position into the margins so a later layout pass keeps the dragged place.
 */
package com.brirobex.live.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.basic.widget.refresh.util.DensityUtils;

public class DragImageView extends ImageView {

    /**
     * Raw position of the previous event, so each MOVE applies only the offset since the last one.
     */
    private int lastX, lastY;
    /**
     * True from DOWN until the finger strays more than touchSlop from downX/downY.
     */
    private boolean clickPending;
    /**
     * Set by any MOVE, even one within the slop; it picks the drag path on release.
     */
    private boolean moved;
    private OnOpenActivityListener listener;
    /**
     * viewWidth and viewHeight stay 0 until setSize runs.
     */
    private int maxRight, maxBottom, viewWidth, viewHeight;

    private int halfScreenWidth;
    private int screenWidth;
    private int screenHeight;
    private int touchSlop;
    private int downX, downY;

    public interface OnOpenActivityListener {
        void onOpenActivity();
    }

    public DragImageView(Context context) {
        super(context);
        init();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        screenWidth = DimenUtils.getScreenWidth(getContext());
        halfScreenWidth = screenWidth / 2;
        screenHeight = DimenUtils.getScreenHeight(getContext());
        int statusBarHeight = DimenUtils.getStatusBarHeight(getContext());
        int softNavigationBarHeight = DimenUtils.getNavigationBarHeight(getContext());
        // Example: a 2000 px screen, a 60 px status bar, a 120 px navigation bar and 102dp at
        // density 3 (306 px) give maxBottom 1514.
        maxBottom = screenHeight - statusBarHeight - softNavigationBarHeight
                - DimenUtils.dp2px(getContext(), 102);
        maxRight = screenWidth;
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // The cast needs RelativeLayout params, which setSize installs.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        v.getLayoutParams();
                params.topMargin = top;
                params.leftMargin = left;
            }
        });
    }

    public void setSize(int viewWidth, int viewHeight) {
        // Sizes arrive in dp; 60dp at density 3 becomes 180 px.
        this.viewWidth = DensityUtils.dp2px(getContext(), viewWidth);
        this.viewHeight = DensityUtils.dp2px(getContext(), viewHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.viewWidth, this.viewHeight);
        setLayoutParams(layoutParams);
    }

    public void setSize(String viewWidth, String viewHeight) {
        setSize(parseSize(viewWidth), parseSize(viewHeight));
    }

    /**
     * null or unparsable input falls back to 60dp; "12.7" truncates to 12.
     */
    private static int parseSize(String size) {   // 服务端下发的宽高是字符串(dp)
        try {
            return (int) Float.parseFloat(size.trim());
        } catch (Exception e) {
            return 60;
        }
    }

    public void updateLayout() {
        // The right edge sits at screenWidth and the bottom at maxBottom.
        layout(maxRight - viewWidth, maxBottom - viewHeight, maxRight, maxBottom);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                clickPending = true;
                lastX = downX = rawX;
                lastY = downY = rawY;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // Once the slop is exceeded, the gesture can no longer count as a tap.
                if (clickPending
                        && (Math.abs(rawX - downX) > touchSlop || Math
                        .abs(rawY - downY) > touchSlop)) {
                    clickPending = false;
                }

                int left = (int) getX() + dx;   // 含吸边动画留下的位移
                int top = getTop() + dy;
                int right = left + getWidth();
                int bottom = top + getHeight();
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }

                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - getWidth();
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }

                // A second clamp against maxRight and maxBottom, using the setSize dimensions
                // rather than the current width and height.
                if (left <= 0) {
                    left = 0;
                    right = left + viewWidth;
                } else if (right >= maxRight) {
                    right = maxRight;
                    left = right - viewWidth;
                }

                if (bottom >= maxBottom) {
                    bottom = maxBottom;
                    top = bottom - viewHeight;
                } else if (top <= 0) {
                    top = 0;
                    bottom = top + viewHeight;
                }

                // The snap offset is already folded into left through getX, so clearing it keeps
                // the view from jumping twice as far.
                setTranslationX(0);
                layout(left, top, right, bottom);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // CANCEL is handled the same as UP. A gesture that never left the slop counts as a
                // tap.
                if (clickPending && listener != null) {
                    listener.onOpenActivity();
                } else if (moved) {
                    setPressed(false);
                    // Snaps to whichever half holds the finger. Example: screen 1080, width 180, x
                    // 500 gives xBy 400, ending at x 900.
                    if (rawX > halfScreenWidth) {
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(200)
                                .xBy(screenWidth - getWidth() - getX()).start();

                    } else {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(200);
                        oa.start();
                    }
                }
                break;
        }
        // After any movement the event is consumed here, so ImageView's own click handling never
        // sees the drag.
        if (moved) {
            flag = true;
        } else {
            flag = super.onTouchEvent(event);
        }
        return flag;
    }

    public void setOnOpenActivityListener(OnOpenActivityListener listener) {
        this.listener = listener;
    }
}
