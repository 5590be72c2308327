/*
 * Binds the fragment's RecyclerView and refresh layout from an inflated view by id, each lookup
 * required and type-checked, and clears both fields on unbind.
 */
package com.brirobex.live.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.DXRefreshLayout;

public class ActionLiveFragment_ViewBinding implements Unbinder {
  private ActionLiveFragment target;

  public ActionLiveFragment_ViewBinding(ActionLiveFragment target, View source) {
    this.target = target;

    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.ac_live_list_recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", DXRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActionLiveFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleview = null;
    target.mRefresh = null;
  }
}
