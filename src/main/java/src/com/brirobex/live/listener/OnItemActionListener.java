package com.brirobex.live.listener;

import android.view.View;

public interface OnItemActionListener {
    void onItemSelected(int position);

    void onItemClick(View view, int position);
}
