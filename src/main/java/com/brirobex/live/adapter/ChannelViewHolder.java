/*
 * Row holder that caches child views by resource id, so each id is found with findViewById once
 * per row and returned cast to whatever type the caller assigns it to.
 */
package com.brirobex.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class ChannelViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> viewCache = new SparseArray<View>();

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }

    public <T> T findView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (T) view;
    }

}
