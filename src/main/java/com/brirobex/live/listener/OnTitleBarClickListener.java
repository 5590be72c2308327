package com.brirobex.live.listener;

import android.view.View;

/**
 * Title bar clicks; callers override only the clicks their bar shows.
 */
public abstract class OnTitleBarClickListener {

    public void onTitleBarClick(View v) {
    }

    /**
     * Back falls through to onTitleBarClick, operate to onEditClick and right image to
     * onShareClick. Overriding the target covers both clicks.
     */
    public void onBackClick(View v) {
        onTitleBarClick(v);
    }

    public void onEditClick(View v) {
    }

    public void onSelectAllClick(View v) {
    }

    public void onShareClick(View v) {
    }

    public void onOperateClick(View v) {
        onEditClick(v);
    }

    public void onRightImageClick(View v) {
        onShareClick(v);
    }
}
