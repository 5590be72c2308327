/*
 * Pull-to-refresh header for an ultra-ptr PtrFrameLayout: a centered 40 dp ImageView shows a
 * LoadingDrawable. While the user pulls (PREPARE status), onUIPositionChange fades in the arrow
 * and grows the arc with the pull percent. The spinner starts when the refresh begins and stops on
 * completion and on reset.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新头部: 随下拉画出箭头, 刷新时转圈
 */
public class PullHeader extends FrameLayout implements PtrUIHandler {

    private ImageView loadingView;
    private LoadingDrawable loadingDrawable;

    public PullHeader(Context context) {
        this(context, null);
    }

    public PullHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40 dp is 120 px at density 3; the padding is a quarter of that, 30 px above and below.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int pad = size / 4;
        setPadding(0, pad, 0, pad);
        loadingView = new ImageView(context);
        addView(loadingView, new LayoutParams(size, size, Gravity.CENTER));
        loadingDrawable = new LoadingDrawable(context, this);
        loadingDrawable.setBackgroundColor(Color.WHITE);
        loadingDrawable.setCallback(this);
        loadingDrawable.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        loadingView.setImageDrawable(loadingDrawable);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        loadingDrawable.stop();
        // Made fully opaque again after stopping, undoing the alpha set during the pull.
        loadingDrawable.setAlpha(255);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Made fully opaque at the start, because the pull may have been released before the
        // percent reached 1.
        loadingDrawable.setAlpha(255);
        loadingDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        loadingDrawable.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Capped at 1 so pulling past the refresh point does not overshoot the drawing, so 1.5
        // becomes 1.
        float percent = Math.min(1f, ptrIndicator.getCurrentPercent());
        // Only the pull before a refresh drives the drawing; in other states the spinner runs on
        // its own.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            loadingDrawable.setAlpha((int) (255 * percent));
            loadingDrawable.showArrow(true);
            // The arc grows to at most 0.8 of the circle, so percent 0.5 gives an end trim of 0.4.
            loadingDrawable.setStartEndTrim(0f, Math.min(0.8f, percent * 0.8f));
            loadingDrawable.setArrowScale(percent);
            // Rotation rises with the pull: percent 0 gives -0.125 and percent 1 gives (-0.25 +
            // 0.4 + 2) * 0.5 = 1.075.
            loadingDrawable.setProgressRotation((-0.25f + 0.4f * percent + percent * 2) * 0.5f);
            invalidate();
        }
    }
}
