/*
 * Fills, and later clears, the four view fields of a CommonTitleBar, following ButterKnife's
 * Unbinder contract.
 */
package com.brirobex.live.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brirobex.live.R;

public class CommonTitleBar_ViewBinding implements Unbinder {
  private CommonTitleBar target;

  public CommonTitleBar_ViewBinding(CommonTitleBar target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent from the source view or has
    // another type, and the quoted string names the field in that error.
    target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_left = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_right = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.iv_right = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonTitleBar target = this.target;
    // Unbinding twice throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_left = null;
    target.tv_right = null;
    target.iv_right = null;
  }
}
