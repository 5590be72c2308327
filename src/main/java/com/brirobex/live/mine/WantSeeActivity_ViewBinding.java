/*
 * Finds each of WantSeeActivity's view fields by id in the root view, failing with an error that
 * names the field if a view is missing or of the wrong type. tv_operate and rl_back also get click
 * listeners that call edit() and finishAct(). Those two views are kept in fields so unbind can
 * remove the listeners, and unbind also nulls every view field on the activity.
 */
package com.brirobex.live.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.DXRefreshLayout;

public class WantSeeActivity_ViewBinding implements Unbinder {
  private WantSeeActivity target;

  private View tvOperateView;
  private View rlBackView;

  public WantSeeActivity_ViewBinding(final WantSeeActivity target, View source) {
    this.target = target;

    View view;
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    // Found as a plain View first, so the same reference can be cast for the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tvOperate' and method 'edit'");
    target.tvOperate = Utils.castView(view, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    tvOperateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling edit().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'finishAct'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAct();
      }
    });
    target.rlWantList = Utils.findRequiredViewAsType(source, R.id.rv_want_list, "field 'rlWantList'", RecyclerView.class);
    target.tvWantCancelall = Utils.findRequiredViewAsType(source, R.id.tv_want_cancelall, "field 'tvWantCancelall'", TextView.class);
    target.tvWantDelete = Utils.findRequiredViewAsType(source, R.id.tv_want_delete, "field 'tvWantDelete'", TextView.class);
    target.llWantBottom = Utils.findRequiredViewAsType(source, R.id.ll_want_bottom, "field 'llWantBottom'", LinearLayout.class);
    // Kept as a plain View, since no subtype is needed for this field.
    target.vWantBottomDivide = Utils.findRequiredView(source, R.id.v_want_bottom_divide, "field 'vWantBottomDivide'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.dx_refresh_layout, "field 'refreshLayout'", DXRefreshLayout.class);
    target.rlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.rl_refresh_container, "field 'rlRefreshContainer'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WantSeeActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.tvOperate = null;
    target.rlBack = null;
    target.rlWantList = null;
    target.tvWantCancelall = null;
    target.tvWantDelete = null;
    target.llWantBottom = null;
    target.vWantBottomDivide = null;
    target.refreshLayout = null;
    target.rlRefreshContainer = null;
    target.rlEmpty = null;

    // Removing the listeners drops their references to the activity.
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
