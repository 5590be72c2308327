/*
 * Base for title bars that create their views in initViews, which is called from the constructor
 * before subclass fields are initialised. Any view that has this object as its click listener
 * passes the click to onTitleClick of the registered listener. Nothing happens while no listener
 * is set.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 视频专辑标题栏基类
 */
public abstract class BaseVideoCardTitleView extends RelativeLayout implements View.OnClickListener {

    private OnVideoCardTitleClickListener titleClickListener;

    public BaseVideoCardTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected abstract void initViews();

    public void setOnClickVideoCardTitleListener(OnVideoCardTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (titleClickListener != null) {
            titleClickListener.onTitleClick(v);
        }
    }

    public interface OnVideoCardTitleClickListener {
        void onTitleClick(View titleView);

        void onVideoClick(View videoView);
    }
}
