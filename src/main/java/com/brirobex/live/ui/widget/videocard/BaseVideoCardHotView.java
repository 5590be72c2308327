/*
 * Base for vertical card layouts that build their children in initViews and fill them in bind.
 * initViews runs inside this constructor, before any subclass field initialisers, and because it
 * is package-private it can only be implemented in this package.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brirobex.live.entity.VideoCardItem;

/**
 * 热点卡片基类(竖直排列)
 */
public abstract class BaseVideoCardHotView extends LinearLayout {

    protected Context context;
    protected Context mContext;

    public BaseVideoCardHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.mContext = context;
        setOrientation(VERTICAL);
        initViews();
    }

    abstract void initViews();

    public abstract void bind(VideoCardItem item);
}
