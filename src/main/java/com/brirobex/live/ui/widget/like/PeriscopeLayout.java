/*
 * Each addHeart call adds a randomly coloured heart at the bottom centre and scales and fades it
 * in. It then moves the heart along a random cubic Bezier curve to the top edge while fading it
 * out, and removes it. Every heart has its own animators and curve, so calls may overlap.
 */
package com.brirobex.live.ui.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 点赞时从底部中间飘起的小心形, 沿一条随机贝塞尔曲线上升并淡出
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final int[] COLORS = {0xFFFF4081, 0xFFFF9800, 0xFF03A9F4, 0xFF8BC34A, 0xFFE040FB};

    private final Random random = new Random();
    private int heartSize;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Heart side is 24dp, which is 48px at density 2.
        heartSize = (int) (24 * getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(createHeart(COLORS[random.nextInt(COLORS.length)]));
        LayoutParams params = new LayoutParams(heartSize, heartSize);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, params);

        // Before the layout is measured, width and height are 0 and fall back to 4 and 8 heart
        // sizes, which is 192 by 384px for 48px hearts.
        int width = getWidth() > 0 ? getWidth() : heartSize * 4;
        int height = getHeight() > 0 ? getHeight() : heartSize * 8;
        // The curve starts where the layout rules place the heart; in the 192 by 384 case that is
        // (72, 336).
        final PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        // End x is random across the width less one heart, at the top edge; Math.max(1, ...) keeps
        // the bound for nextInt positive when the layout is narrower than a heart.
        final PointF end = new PointF(random.nextInt(Math.max(1, width - heartSize)), 0);
        // c1 lies in the lower half and c2 in the upper half, so the heart sways sideways as it
        // rises; in the 192 by 384 case c1.y falls in [192, 384) and c2.y in [0, 192).
        final PointF c1 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)) + height / 2f);
        final PointF c2 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)));

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(200);
        enter.setInterpolator(new LinearInterpolator());

        // Runs t from 0 to 1 over 3s after the 200ms entry; each update evaluates the cubic Bezier
        // at t, and setX/setY shift the view from its laid-out spot to that point.
        ValueAnimator path = ValueAnimator.ofFloat(0f, 1f);
        path.setDuration(3000);
        path.setInterpolator(new AccelerateDecelerateInterpolator());
        path.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                float x = u * u * u * start.x + 3 * u * u * t * c1.x + 3 * u * t * t * c2.x + t * t * t * end.x;
                float y = u * u * u * start.y + 3 * u * u * t * c1.y + 3 * u * t * t * c2.y + t * t * t * end.y;
                heart.setX(x);
                heart.setY(y);
                heart.setAlpha(1 - t);
            }
        });

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(enter, path);
        // Removing the heart when the whole sequence ends keeps finished hearts from piling up as
        // children.
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        all.start();
    }

    /**
     * Draws in a 100 by 100 path space that PathShape scales to the drawable's bounds; the
     * intrinsic size makes the ImageView show it at heartSize.
     */
    private Drawable createHeart(int color) {
        Path path = new Path();
        path.moveTo(50, 92);
        path.cubicTo(-25, 40, 20, -12, 50, 24);
        path.cubicTo(80, -12, 125, 40, 50, 92);
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 100, 100));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(heartSize);
        drawable.setIntrinsicHeight(heartSize);
        return drawable;
    }
}
