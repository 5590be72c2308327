/*
 * Finds the fragment's placeholder layout, empty-text label, list and refresh layout by id in the
 * given view and stores them in its fields; unbind sets them back to null.
 */
package com.brirobex.live.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.DXRefreshLayout;

public class MineDynamicFragment_ViewBinding implements Unbinder {
  private MineDynamicFragment target;

  public MineDynamicFragment_ViewBinding(MineDynamicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so dxDyRefresh must be
    // a DXRefreshLayout in the layout.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvDyList = Utils.findRequiredViewAsType(source, R.id.rv_dy_list, "field 'rvDyList'", RecyclerView.class);
    target.dxDyRefresh = Utils.findRequiredViewAsType(source, R.id.dx_dy_refresh, "field 'dxDyRefresh'", DXRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineDynamicFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.tvEmpty = null;
    target.rvDyList = null;
    target.dxDyRefresh = null;
  }
}
