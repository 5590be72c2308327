/*
 * Single callback invoked to carry out or report a deletion.
 */
package com.brirobex.live.listener;

public interface OnDeleteListener {
    void delete();
}
