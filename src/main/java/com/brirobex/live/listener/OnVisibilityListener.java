/*
 * Two callbacks without arguments, one for showing and one for hiding.
 */
package com.brirobex.live.listener;

public interface OnVisibilityListener {
    void onShow();

    void onHide();
}
