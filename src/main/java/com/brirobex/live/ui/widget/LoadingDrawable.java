/*
 * Subclass of ultra-ptr's MaterialProgressDrawable that adds no behaviour of its own; PullHeader
 * draws its spinner with it.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.view.View;

import in.srain.cube.views.ptr.header.MaterialProgressDrawable;

/**
 * 转圈加载动画 (ultra-ptr 的 MaterialProgressDrawable)
 */
public class LoadingDrawable extends MaterialProgressDrawable {

    public LoadingDrawable(Context context, View parent) {
        super(context, parent);
    }
}
