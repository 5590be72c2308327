/*
 * Callback for fetching a view by an int id, announcing a data change and removing a given view.
 */
package com.brirobex.live.listener;

import android.view.View;

public interface ViewAdapterCallback {
    View getViewAt(int layoutId);

    void onDataChanged();

    void removeView(View view);
}
