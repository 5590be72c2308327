/*
 * Connects MineTitleBar to the views of its inflated layout. The constructor looks up every
 * required child by id and stores it in the target's fields. For the operate, select-all, back and
 * right-image views it adds debouncing listeners that pass the clicked view to target.onClick, and
 * it keeps those four views for unbind. unbind clears the target's fields, then removes and drops
 * those listeners, and a second call throws.
 */
package com.brirobex.live.mine.wigdet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class MineTitleBar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private MineTitleBar target;

  private View viewRlBack;

  private View viewTvOperate;

  private View viewTvSelectall;

  private View viewRlRightImage;

  public MineTitleBar_ViewBinding(final MineTitleBar target, View source) {
    this.target = target;

    View view;
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    // The description names the field and the onClick method, and appears in the error thrown when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tvOperate' and method 'onClick'");
    target.tvOperate = Utils.castView(view, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    viewTvOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so target.onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectall, "field 'tvSelectall' and method 'onClick'");
    target.tvSelectall = Utils.castView(view, R.id.tv_selectall, "field 'tvSelectall'", TextView.class);
    viewTvSelectall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon, cancel text and dustbin image are bound without listeners and are not kept
    // for unbind.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvBack'", TextView.class);
    target.ivDustbin = Utils.findRequiredViewAsType(source, R.id.iv_dustbin, "field 'ivDustbin'", ImageView.class);
    // The right-image container gets a listener even while initView keeps it GONE, but it gets no
    // clicks until made visible.
    view = Utils.findRequiredView(source, R.id.rl_right_image, "field 'rlRightImage' and method 'onClick'");
    target.rlRightImage = Utils.castView(view, R.id.rl_right_image, "field 'rlRightImage'", RelativeLayout.class);
    viewRlRightImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineTitleBar target = this.target;
    // Guards against clearing twice, because the kept views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, target setters that touch these fields throw NullPointerException.
    target.actionbarTitle = null;
    target.tvOperate = null;
    target.tvSelectall = null;
    target.rlBack = null;
    target.ivBack = null;
    target.tvBack = null;
    target.ivDustbin = null;
    target.rlRightImage = null;

    // Removing the listeners stops them from calling back into the detached target.
    viewTvOperate.setOnClickListener(null);
    viewTvOperate = null;
    viewTvSelectall.setOnClickListener(null);
    viewTvSelectall = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlRightImage.setOnClickListener(null);
    viewRlRightImage = null;
  }
}
