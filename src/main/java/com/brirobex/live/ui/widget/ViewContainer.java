/*
 * Swaps views in place inside the content view's parent: the view now showing is removed, and
 * another is inserted at the same child index with the content view's layout params. Status views
 * are inflated once per layout id and cached in a SparseArray, so repeated calls reuse the same
 * instance. currentView records which view holds the slot, and every swap goes through show.
 */
package com.brirobex.live.ui.widget;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirobex.live.listener.ViewAdapterCallback;

/**
 * 在内容View所在的位置换上加载/错误等状态View, onDataChanged时换回内容View
 */
public class ViewContainer implements ViewAdapterCallback {

    private final View contentView;
    private final SparseArray<View> stateViews = new SparseArray<>();
    /**
     * Always the view that currently holds the slot in the parent; it starts as contentView.
     */
    private View currentView;

    public ViewContainer(View contentView) {
        this.contentView = contentView;
        this.currentView = contentView;
    }

    /**
     * @param layoutId 状态布局, 每个布局只填充一次
     */
    @Override
    public View getViewAt(int layoutId) {
        View view = stateViews.get(layoutId);
        if (view == null) {
            // The parent is only used to build the right layout params; passing false keeps the
            // inflated view unattached.
            ViewGroup parent = (ViewGroup) currentView.getParent();
            view = LayoutInflater.from(contentView.getContext()).inflate(layoutId, parent, false);
            stateViews.put(layoutId, view);
        }
        return view;
    }

    /**
     * 移走当前显示的View, 在原位显示view
     */
    @Override
    public void removeView(View view) {
        show(view);
    }

    /**
     * 数据到了: 换回内容View
     */
    @Override
    public void onDataChanged() {
        show(contentView);
    }

    private void show(View view) {
        // Showing the view that is already displayed is a no-op.
        if (view == currentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        // When the current view has no parent there is no slot to fill, so nothing changes and
        // currentView stays the same.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        parent.removeViewAt(index);
        // A view can have only one parent, so it is detached first; otherwise addView would throw
        // IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Every view reuses the content view's params, so status views take the content's size and
        // position.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.addView(view, index, params);
        currentView = view;
    }
}
