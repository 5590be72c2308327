/*
 * Connects MyUpdateDialog's view fields to the views in an inflated layout and later detaches
 * them. The constructor looks up each required id under the source view and assigns it to the
 * dialog. Three of those views also get click listeners that forward to the dialog's onClick.
 * Those three views are kept here so unbind can remove their listeners after nulling every field
 * it set. Binding must happen before the fields are used, and unbind may run only once.
 */
package com.brirobex.live.mine.wigdet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class MyUpdateDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MyUpdateDialog target;

  /**
   * Kept only so unbind can clear this view's click listener; the same holds for the two view
   * fields below.
   */
  private View okAlreadynewView;

  private View noShouldInstallView;

  private View okShouldInstallView;

  public MyUpdateDialog_ViewBinding(MyUpdateDialog target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so a layout that drops one of these ids fails at construction.
    target.rlDownloading = Utils.findRequiredViewAsType(source, R.id.rl_downloading, "field 'rlDownloading'", RelativeLayout.class);
    target.llNewfeature = Utils.findRequiredViewAsType(source, R.id.ll_newfeature, "field 'llNewfeature'", LinearLayout.class);
    target.llAlreadyNew = Utils.findRequiredViewAsType(source, R.id.ll_already_new, "field 'llAlreadyNew'", LinearLayout.class);
    target.llShouldInstall = Utils.findRequiredViewAsType(source, R.id.ll_should_install, "field 'llShouldInstall'", LinearLayout.class);
    target.noNewfeature = Utils.findRequiredViewAsType(source, R.id.no_newfeature, "field 'noNewfeature'", TextView.class);
    target.okNewfeature = Utils.findRequiredViewAsType(source, R.id.ok_newfeature, "field 'okNewfeature'", TextView.class);
    View view;
    // Clickable views are looked up as plain views first, so one reference can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ok_alreadynew, "field 'okAlreadynew' and method 'onClick'");
    target.okAlreadynew = Utils.castView(view, R.id.ok_alreadynew, "field 'okAlreadynew'", TextView.class);
    okAlreadynewView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onClick once. The clicked view is passed on, so onClick can
    // tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_should_install, "field 'noShouldInstall' and method 'onClick'");
    target.noShouldInstall = Utils.castView(view, R.id.no_should_install, "field 'noShouldInstall'", TextView.class);
    noShouldInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_should_install, "field 'okShouldInstall' and method 'onClick'");
    target.okShouldInstall = Utils.castView(view, R.id.ok_should_install, "field 'okShouldInstall'", TextView.class);
    okShouldInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", CircleProgressBar.class);
    target.tvNewfrature = Utils.findRequiredViewAsType(source, R.id.tv_newfrature, "field 'tvNewfrature'", TextView.class);
    target.tvAlreadyNew = Utils.findRequiredViewAsType(source, R.id.tv_already_new, "field 'tvAlreadyNew'", TextView.class);
    target.mRlDownloadingview = Utils.findRequiredViewAsType(source, R.id.rl_downloadingview, "field 'mRlDownloadingview'", RelativeLayout.class);
    target.ivDownloadComplete = Utils.findRequiredViewAsType(source, R.id.iv_download_complete, "field 'ivDownloadComplete'", ImageView.class);
    target.rlCompleteview = Utils.findRequiredViewAsType(source, R.id.rl_completeview, "field 'rlCompleteview'", RelativeLayout.class);
    target.rlUpdateForce = Utils.findRequiredViewAsType(source, R.id.rl_update_force, "field 'rlUpdateForce'", RelativeLayout.class);
    target.tvNormalUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_normal_update_title, "field 'tvNormalUpdateTitle'", TextView.class);
    target.tvForceDesc = Utils.findRequiredViewAsType(source, R.id.tv_force_desc, "field 'tvForceDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    MyUpdateDialog target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDownloading = null;
    target.llNewfeature = null;
    target.llAlreadyNew = null;
    target.llShouldInstall = null;
    target.noNewfeature = null;
    target.okNewfeature = null;
    target.okAlreadynew = null;
    target.noShouldInstall = null;
    target.okShouldInstall = null;
    target.pb = null;
    target.tvNewfrature = null;
    target.tvAlreadyNew = null;
    target.mRlDownloadingview = null;
    target.ivDownloadComplete = null;
    target.rlCompleteview = null;
    target.rlUpdateForce = null;
    target.tvNormalUpdateTitle = null;
    target.tvForceDesc = null;

    // The anonymous listeners capture the dialog, so clearing them means these views no longer
    // reference it once unbound.
    okAlreadynewView.setOnClickListener(null);
    okAlreadynewView = null;
    noShouldInstallView.setOnClickListener(null);
    noShouldInstallView = null;
    okShouldInstallView.setOnClickListener(null);
    okShouldInstallView = null;
  }
}
