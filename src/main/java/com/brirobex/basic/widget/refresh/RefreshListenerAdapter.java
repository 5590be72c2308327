package com.brirobex.basic.widget.refresh;

/**
 * Callbacks of a PullRefreshLayout; override the ones needed.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(PullRefreshLayout view) {
    }

    public void onLoadMore(PullRefreshLayout view) {
    }
}
