/*
 * Draws an on/off switch itself: a pill-shaped track whose color follows the thumb, and a white
 * circle placed by thumbPosition, a value from 0 to 1. setChecked animates thumbPosition with a
 * ValueAnimator when the state really changes on an attached view, and otherwise jumps straight to
 * the end. With scrolling enabled, a horizontal move past the touch slop drags the thumb directly,
 * and releasing snaps it to the nearer side. Presses that never become drags fall through to
 * CompoundButton, whose click toggles the state through setChecked.
 */
package com.brirobex.live.mine.wigdet.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track with a round thumb that slides to the checked side.
 * A tap toggles it; with scrolling enabled the thumb can also be dragged.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Horizontal distance in pixels a finger must move before a press becomes a drag, so small
     * jitter still counts as a tap.
     */
    private final int touchSlop;
    /**
     * In milliseconds; a value of 0 or less makes setChecked jump instead of animating.
     */
    private int animationDuration = 250;
    private boolean scrollEnable = true;
    /** 0 = off side, 1 = on side */
    private float thumbPosition;
    private ValueAnimator animator;
    private float downX;
    /**
     * thumbPosition captured at ACTION_DOWN; each move adds its scaled offset to this value, not
     * to the live position.
     */
    private float downPosition;
    /**
     * Becomes true once a move passes touchSlop and stays true until release, so the thumb keeps
     * following even if the finger comes back near the start.
     */
    private boolean dragging;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
        // Places the thumb on the side that matches the checked state the superclass constructor
        // set up, without animating.
        thumbPosition = isChecked() ? 1 : 0;
    }

    public void setAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public void setChecked(boolean checked) {
        // Must be computed before super.setChecked, because afterwards isChecked() already equals
        // checked.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // Animates only a real change on a view attached to a window. In every other case a
        // running animation is cancelled so it cannot overwrite the snapped position.
        if (changed && isAttachedToWindow() && animationDuration > 0) {
            animateThumb(checked ? 1 : 0);
        } else {
            if (animator != null) {
                animator.cancel();
            }
            thumbPosition = checked ? 1 : 0;
            invalidate();
        }
    }

    /**
     * Starts from the current thumbPosition rather than from the opposite end, so a snap after a
     * drag covers only the remaining distance: from 0.7 to 1 it moves just 0.3.
     */
    private void animateThumb(float to) {
        if (animator != null) {
            // Cancels any running animator so two animators never write thumbPosition at once.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(thumbPosition, to);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50x30 dp, which is 100x60 px at density 2. resolveSize lets an
        // EXACTLY spec replace it, and an AT_MOST spec smaller than the default cap it.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or with dragging turned off, the plain CompoundButton behaviour applies.
        if (!isEnabled() || !scrollEnable) {
            return super.onTouchEvent(event);
        }
        // Distance the thumb center can travel: the width minus one thumb diameter (the height).
        // Math.max keeps the divisor at least 1 when the width is no larger than the height. At
        // 100x60 px the travel is 40, so a 20 px drag moves thumbPosition by 0.5.
        float travel = Math.max(1, getWidth() - getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = thumbPosition;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (dragging || Math.abs(dx) > touchSlop) {
                    dragging = true;
                    // Once a drag starts, this stops a scrolling parent from taking over the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Clamped to 0..1 so the thumb never leaves the track.
                    thumbPosition = Math.max(0, Math.min(1, downPosition + dx / travel));
                    invalidate();
                    // Returning true skips super, so the move is not also handled as a press.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Snaps to the nearer side: past the midpoint counts as on.
                    boolean checked = thumbPosition > 0.5f;
                    // When the state is unchanged, setChecked would see no change and would not
                    // animate, so the thumb is animated back explicitly.
                    if (checked == isChecked()) {
                        animateThumb(checked ? 1 : 0);
                    } else {
                        setChecked(checked);
                    }
                    // Consuming the release keeps CompoundButton from handling it as a click that
                    // would toggle the state again.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        // The track color flips at the midpoint, so during a drag or animation it changes as the
        // thumb crosses halfway. A disabled switch always uses a single color.
        paint.setColor(isEnabled() ? (thumbPosition > 0.5f ? Color.parseColor("#FFBD00") : Color.parseColor("#DDDDDD"))
                : Color.parseColor("#EEEEEE"));
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // Two pixels smaller than half the height, which leaves a thin ring of track around the
        // thumb.
        float radius = h / 2 - 2;
        // The center runs from h/2 at position 0 to w - h/2 at position 1. With w 100, h 60 and
        // position 0.5, it is 30 + 40 * 0.5 = 50.
        float cx = h / 2 + (w - h) * thumbPosition;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, h / 2, radius, paint);
    }
}
