/*
 * Callbacks for the start and end of a drag on a view, each given the view, an int direction and
 * the item position.
 */
package com.brirobex.live.listener;

import android.view.View;

/**
 * 列表条目被拖动/点选的回调
 */
public interface OnViewDragListener {
    void onViewDragStart(View view, int direction, int position);

    void onViewDragEnd(View view, int direction, int position);
}
