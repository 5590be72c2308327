/*
 * A vertical LinearLayoutManager that catches any IndexOutOfBoundsException raised during layout
 * and only prints it. It also turns off predictive item animations.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that survives the list shrinking under it while the adapters are swapped.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass that predictive animations rely
     * on.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
