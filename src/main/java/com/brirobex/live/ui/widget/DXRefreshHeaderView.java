/*
 * Refresh header for the pull-to-refresh layout, driven through the RefreshHeader callbacks. It
 * swaps its label among three strings as the pull crosses a threshold, and it runs a frame
 * animation on the arrow's background while a refresh is in progress. The setters replace the
 * three default strings.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirobex.basic.widget.refresh.FinishCallback;
import com.brirobex.basic.widget.refresh.RefreshHeader;
import com.brirobex.live.R;

/**
 * 自定义刷新头布局
 */
public class DXRefreshHeaderView extends FrameLayout implements RefreshHeader {
    private ImageView arrowView, loadingView;
    private TextView textView;
    private AnimationDrawable animationDrawable;

    private String pullDownStr = "下拉刷新", releaseRefreshStr = "松开立即刷新", refreshingStr = "正在刷新";

    public DXRefreshHeaderView(Context context) {
        this(context, null);
    }

    public DXRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DXRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View v = View.inflate(getContext(), R.layout.dx_refresh_view_header, null);
        arrowView = (ImageView) v.findViewById(R.id.iv_arrow);
        // The animation comes from the background drawable, so the background must be set before
        // getBackground() is cast to AnimationDrawable. setArrowResource later changes only the
        // foreground image.
        arrowView.setBackgroundResource(R.drawable.pulldown_refresh);
        animationDrawable = (AnimationDrawable) arrowView.getBackground();
        textView = (TextView) v.findViewById(R.id.tv);
        loadingView = (ImageView) v.findViewById(R.id.iv_loading);
        addView(v);
    }

    public void setArrowResource(int resId) {
        arrowView.setImageResource(resId);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setPullDownStr(String str) {
        this.pullDownStr = str;
    }

    public void setReleaseRefreshStr(String str) {
        this.releaseRefreshStr = str;
    }

    public void setRefreshingStr(String str) {
        this.refreshingStr = str;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullChange(float offsetSlop, float textOffsetY, float arrowOffsetY) {
        // A negative offset left by onPullRelease is undone as soon as the user pulls again.
        if (getTranslationY() < 0) {
            setTranslationY(0);
        }


        // Passing restart as true resets the animation to its first frame.
        animationDrawable.setVisible(true, true);

        // offsetSlop is compared with a 0.95 cutoff: at 0.5 the pull-down text shows, and at 1.0
        // the release-to-refresh text shows.
        if (offsetSlop < 0.95f) {
            textView.setText(pullDownStr);
        } else {
            textView.setText(releaseRefreshStr);
        }
    }

    @Override
    public void onPullRelease(float offsetSlop, float textOffsetY, float arrowOffsetY) {
        // When offsetSlop is below arrowOffsetY, the header shifts up by the difference, which is
        // a negative translation.
        if (offsetSlop < arrowOffsetY) {
            textView.setText(pullDownStr);

            setTranslationY(offsetSlop - arrowOffsetY);
        }
    }

    @Override
    public void onRefreshing(float arrowOffsetY, float maxHeadRealHeight) {
        textView.setText(refreshingStr);

        animationDrawable.start();
    }

    @Override
    public void onRefreshFinish(FinishCallback callback) {
        // The callback runs synchronously once the animation stops, and it must not be null.
        animationDrawable.stop();

        callback.onFinished();
    }
}
