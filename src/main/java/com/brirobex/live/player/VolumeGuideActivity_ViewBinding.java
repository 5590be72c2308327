/*
 * Connects VolumeGuideActivity to its layout: it finds two ImageViews and the root RelativeLayout
 * in the source view, stores them in the activity's fields, and forwards debounced clicks on the
 * root to onClick. unbind reverses this by clearing the fields and the click listener, and it may
 * run only once per binding.
 */
package com.brirobex.live.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class VolumeGuideActivity_ViewBinding implements Unbinder {
  private VolumeGuideActivity target;

  private View rlRootView;

  public VolumeGuideActivity_ViewBinding(final VolumeGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'mRlRoot' and method 'onClick'");
    target.mRlRoot = Utils.castView(view, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    // Kept so unbind can still detach the listener after the activity's own field has been
    // cleared.
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    VolumeGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mIvRight = null;
    target.mRlRoot = null;

    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
