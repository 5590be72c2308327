/*
 * initViews receives the layout attributes and runs from the constructor, before subclass field
 * initialisers, so it must not rely on them. bind then fills the views from a VideoViewInfo and a
 * page type. Clicks that arrive while no listener is set are dropped.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirobex.live.entity.VideoViewInfo;

/**
 * 视频卡片(一行视频)基类: 子类在initViews中创建卡片, 卡片点击交给OnVideoCardClickListener
 */
public abstract class BaseVideoCardView extends RelativeLayout implements View.OnClickListener {

    private OnVideoCardClickListener videoCardClickListener;

    public BaseVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    protected abstract void initViews(AttributeSet attrs);

    public abstract void bind(VideoViewInfo info, int pageType);

    public void setOnClickVideoCardListener(OnVideoCardClickListener listener) {
        this.videoCardClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (videoCardClickListener != null) {
            videoCardClickListener.onVideoClick(v);
        }
    }

    public interface OnVideoCardClickListener {
        void onVideoClick(View videoView);
    }
}
