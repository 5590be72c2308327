/*
 * Connects WatchHistoryActivity's view fields and its click handler to the inflated layout, and
 * undoes that connection on unbind. The constructor finds each view by id and fails if a required
 * view is missing or has the wrong type. It routes both the cancel and the delete buttons to
 * target.onClick. unbind may run only once; it nulls the fields and removes the two click
 * listeners that were set.
 */
package com.brirobex.live.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.ItemRemoveRecyclerView;
import com.brirobex.live.mine.wigdet.MineTitleBar;
import com.brirobex.live.ui.widget.DXRefreshLayout;

public class WatchHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private WatchHistoryActivity target;

  /**
   * The cancel and delete views are kept so that unbind can detach their click listeners.
   */
  private View viewHistoryCancel;

  private View viewHistoryDelete;

  public WatchHistoryActivity_ViewBinding(final WatchHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarMine = Utils.findRequiredViewAsType(source, R.id.title_bar_mine, "field 'titleBarMine'", MineTitleBar.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", ItemRemoveRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_history_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_history_cancel, "field 'tvCancel'", TextView.class);
    viewHistoryCancel = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_history_delete, "field 'tvDelete'", TextView.class);
    viewHistoryDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", DXRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WatchHistoryActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarMine = null;
    target.rvHistory = null;
    target.tvCancel = null;
    target.tvDelete = null;
    target.llOperate = null;
    target.rlEmpty = null;
    target.refreshLayout = null;

    viewHistoryCancel.setOnClickListener(null);
    viewHistoryCancel = null;
    viewHistoryDelete.setOnClickListener(null);
    viewHistoryDelete = null;
  }
}
