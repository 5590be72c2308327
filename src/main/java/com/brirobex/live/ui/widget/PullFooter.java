/*
 * Loading footer for a PtrFrameLayout, which drives it through the PtrUIHandler callbacks.
 * Position changes draw a LoadingDrawable whose alpha, trim, arrow and rotation follow the pull
 * percent. Refresh begin starts the drawable at full alpha, and completion or reset stops it, with
 * completion also hiding the footer.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullFooter extends FrameLayout implements PtrUIHandler {

    @BindView(R.id.iv_pull_footer_load)
    public ImageView mLoadIv;
    @BindView(R.id.tv_pull_footer_text)
    public TextView mTextTv;

    private LoadingDrawable loadingDrawable;


    public PullFooter(Context context) {
        super(context);
        initView(context);
    }

    public PullFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view, so ButterKnife binds mLoadIv and
        // mTextTv on PullFooter; this must happen before the lines below use them.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.pull_footer, this, true));
        loadingDrawable = new LoadingDrawable(getContext(), this);
        loadingDrawable.setBackgroundColor(Color.WHITE);
        // The footer is the drawable's callback, so the drawable's redraw requests reach this
        // view.
        loadingDrawable.setCallback(this);
        loadingDrawable.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        mLoadIv.setImageDrawable(loadingDrawable);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        loadingDrawable.stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setVisibility(View.VISIBLE);
        mTextTv.setText("加载中...");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setVisibility(View.VISIBLE);
        loadingDrawable.setAlpha(255);
        loadingDrawable.start();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The pull percent is capped at 1, so pulling past the full distance keeps the values
        // below at their maxima.
        float scrollTop = Math.min(1f, ptrIndicator.getCurrentPercent());
        // The drawable is redrawn only while status is 2; other statuses leave it as it was.
        if (status == 2) {
            int alpha = (int) (255 * scrollTop);
            loadingDrawable.setAlpha(alpha);
            loadingDrawable.showArrow(true);
            loadingDrawable.setStartEndTrim(0f, Math.min(0.8f, scrollTop * 0.8f));
            loadingDrawable.setArrowScale(Math.min(1f, scrollTop));
            // Example: at 0.5, alpha is 127, trim end 0.4 and arrow scale 0.5, and the angle is
            // 1.0 + (-0.25 + 0.2) = 0.95, halved to 0.475. At 1 the values reach 255, 0.8, 1 and
            // 2.15, halved to 1.075.
            float rotateAngle = (scrollTop * 2.0f) + (-0.25f + 0.4f * scrollTop);
            loadingDrawable.setProgressRotation((rotateAngle * 0.5f));
            invalidate();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        loadingDrawable.stop();
        mTextTv.setText("加载完成");
        // INVISIBLE keeps the footer's layout space, and onUIRefreshPrepare and onUIRefreshBegin
        // make it visible again.
        setVisibility(View.INVISIBLE);
    }

}
