package com.brirobex.live.listener;

import android.view.View;

public interface OnItemClickListener {
    void onViewClick(View view, int position);

    void onPositionClick(int position);
}
