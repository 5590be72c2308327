package com.brirobex.live.listener;

import android.view.View;

/**
 * 状态View的提供者 (LoadingStatusView用)
 */
public interface ViewAdapterCallback {
    View getViewAt(int layoutId);

    void removeView(View view);

    void onDataChanged();
}
