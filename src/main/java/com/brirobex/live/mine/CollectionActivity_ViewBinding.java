/*
 * Binds the views of CollectionActivity's layout to its fields and routes taps on the cancel and
 * delete labels to the activity's onClick(View). The constructor looks up each view by id.
 * unbind() nulls the fields, then detaches both click listeners and drops the kept view
 * references. A second call to unbind() throws.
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

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Kept so unbind() can remove the click listener; the activity's tvCancel field is nulled
   * separately.
   */
  private View viewCollectionCancel;

  private View viewCollectionDelete;

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarMine = Utils.findRequiredViewAsType(source, R.id.titleBar_mine, "field 'titleBarMine'", MineTitleBar.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", ItemRemoveRecyclerView.class);
    // Fetched as a plain View first, so the same object serves both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_collection_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_collection_cancel, "field 'tvCancel'", TextView.class);
    viewCollectionCancel = view;
    // Butterknife's DebouncingOnClickListener ignores repeated clicks that arrive before the
    // current one has been handled, so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_collection_delete, "field 'tvDelete'", TextView.class);
    viewCollectionDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", DXRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarMine = null;
    target.rvHistory = null;
    target.tvCancel = null;
    target.tvDelete = null;
    target.llOperate = null;
    target.rlEmpty = null;
    target.refreshLayout = null;

    // Without this step, the views would keep listeners that still call into the unbound activity.
    viewCollectionCancel.setOnClickListener(null);
    viewCollectionCancel = null;
    viewCollectionDelete.setOnClickListener(null);
    viewCollectionDelete = null;
  }
}
