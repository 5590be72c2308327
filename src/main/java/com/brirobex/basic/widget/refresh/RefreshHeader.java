package com.brirobex.basic.widget.refresh;

import android.view.View;

/**
 * The view shown above the content of a PullRefreshLayout while it is pulled.
 * fraction = pulled distance / headerHeight (1 = far enough to refresh on release).
 */
public interface RefreshHeader {

    View getView();

    void onPullChange(float fraction, float maxHeadHeight, float headHeight);

    void onPullRelease(float fraction, float maxHeadHeight, float headHeight);

    void onRefreshing(float maxHeadHeight, float headHeight);

    void onRefreshFinish(FinishCallback callback);
}
