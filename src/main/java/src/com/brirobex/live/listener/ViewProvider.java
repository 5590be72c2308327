package com.brirobex.live.listener;

import android.view.View;

public interface ViewProvider {
    View createView(int position);

    void release();

    void recycleView(View view);
}
