/*
 * Callback that receives the new index each time it changes.
 */
package com.brirobex.live.listener;

public interface OnIndexChangedListener {
    void onIndexChanged(int index);
}
