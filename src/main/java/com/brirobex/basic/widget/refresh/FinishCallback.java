package com.brirobex.basic.widget.refresh;

/**
 * Told by a RefreshHeader when its finishing animation is over.
 */
public interface FinishCallback {

    void onFinished();
}
