/*
 * Click callback for list rows: one method gets the position only, the other also gets the clicked
 * view.
 */
package com.brirobex.live.listener;

import android.view.View;

public interface OnItemClickListener {
    void onPositionClick(int position);

    void onViewClick(View view, int position);
}
