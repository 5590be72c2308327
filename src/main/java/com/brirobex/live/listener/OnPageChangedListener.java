/*
 * One-method callback that is handed an int page position.
 */
package com.brirobex.live.listener;

public interface OnPageChangedListener {
    void onPageChanged(int position);
}
