/*
 * Receives clicks and long clicks on a child view, located by group and child position.
 */
package com.brirobex.live.listener;

import android.view.View;

public interface OnChildClickListener {
    void onChildClick(View view, int groupPosition, int childPosition);

    void onChildLongClick(View view, int groupPosition, int childPosition);
}
