/*
 * Binds the search screen's views from a root view onto the fields of a SearchDetailActivity and
 * routes clicks on the cancel view to its onClickAction method. The constructor looks up each view
 * by id, and the field description it passes is used in the error when a view is absent or has the
 * wrong type. unbind reverses the work: it clears every field and detaches the cancel listener.
 * unbind may run only once per binding, because the second call finds the target already cleared
 * and throws.
 */
package com.brirobex.live.search;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.DXRefreshLayout;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still reach the cancel view and remove
   * its listener after the target has been released.
   */
  private View cancelView;

  public SearchDetailActivity_ViewBinding(final SearchDetailActivity target, View source) {
    this.target = target;

    target.mListContainer = Utils.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
    target.mPullDownV = Utils.findRequiredViewAsType(source, R.id.cv_search_pulldown, "field 'mPullDownV'", DXRefreshLayout.class);
    target.mSearchLv = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'mSearchLv'", ListView.class);
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_search_logo, "field 'mLogoIv'", ImageView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'mSearchEt'", EditText.class);
    target.mDeleteFl = Utils.findRequiredView(source, R.id.fl_search_delete, "field 'mDeleteFl'");
    target.mHistoryRootLl = Utils.findRequiredViewAsType(source, R.id.ll_search_history_root, "field 'mHistoryRootLl'", LinearLayout.class);
    target.mHistoryGv = Utils.findRequiredViewAsType(source, R.id.gv_search_history, "field 'mHistoryGv'", GridView.class);
    target.mHotLl = Utils.findRequiredViewAsType(source, R.id.ll_search_hot, "field 'mHotLl'", LinearLayout.class);
    target.mHotGv = Utils.findRequiredViewAsType(source, R.id.gv_search_hot, "field 'mHotGv'", GridView.class);
    target.mEtParentLl = Utils.findRequiredViewAsType(source, R.id.ll_search_etparent, "field 'mEtParentLl'", RelativeLayout.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'mEmptyLl'", LinearLayout.class);
    // The same view serves as the mActionV field and as the click source, so it is looked up once
    // and cast afterwards.
    View view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'mActionV' and method 'onClickAction'");
    target.mActionV = Utils.castView(view, R.id.tv_search_cancel, "field 'mActionV'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so a quick double tap calls onClickAction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchDetailActivity target = this.target;
    // The stored target doubles as the bound flag, so calling unbind a second time fails here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are, so the binding holds no reference to the activity
    // even while the cleanup is still running.
    this.target = null;

    target.mListContainer = null;
    target.mPullDownV = null;
    target.mSearchLv = null;
    target.mLogoIv = null;
    target.mSearchEt = null;
    target.mDeleteFl = null;
    target.mHistoryRootLl = null;
    target.mHistoryGv = null;
    target.mHotLl = null;
    target.mHotGv = null;
    target.mEtParentLl = null;
    target.mEmptyLl = null;
    target.mActionV = null;
    target.mContentLl = null;

    // The listener's anonymous class captures the target, so it is removed here to let the
    // activity be freed.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
