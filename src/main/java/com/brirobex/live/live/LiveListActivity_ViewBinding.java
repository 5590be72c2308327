/*
 * Binds the title bar, RecyclerView and refresh layout from the activity's view by id, each lookup
 * required and checked against its expected type, and sets all three fields back to null on
 * unbind.
 */
package com.brirobex.live.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.CommonTitleBar;
import com.brirobex.live.ui.widget.DXRefreshLayout;

public class LiveListActivity_ViewBinding implements Unbinder {
  private LiveListActivity target;

  public LiveListActivity_ViewBinding(LiveListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.ac_live_list_title, "field 'titleBar'", CommonTitleBar.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.ac_live_list_recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", DXRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveListActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecycleview = null;
    target.mRefresh = null;
  }
}
