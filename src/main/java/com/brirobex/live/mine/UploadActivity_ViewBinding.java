/*
 * Binds UploadActivity's title, operate and back views from a layout and makes a click on the back
 * view call finishAct. The back view is kept so unbind can detach its listener; unbind nulls the
 * fields and throws IllegalStateException if called again.
 */
package com.brirobex.live.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  private View backView;

  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    // The back view is found and cast in two steps because it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'finishAct'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishAct();
      }
    });
  }

  @Override
  public void unbind() {
    UploadActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.tvOperate = null;
    target.rlBack = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
