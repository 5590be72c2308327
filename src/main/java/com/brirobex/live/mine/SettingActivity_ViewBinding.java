/*
 * Binds SettingActivity's annotated fields to views in a given layout and sends clicks on the
 * clean-cache, update and password rows to its onClick. The constructor looks up each required
 * view by id, casts it to the field's type and keeps the three clickable views. unbind later
 * detaches their listeners and nulls every field; it may run once, and a second call throws
 * IllegalStateException.
 */
package com.brirobex.live.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.MineTitleBar;
import com.brirobex.live.mine.wigdet.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private SettingActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View cleanCacheView;

  private View updateView;

  private View editPwdView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with the quoted field description when an id is missing or
    // has the wrong type, so a layout mismatch shows up at bind time.
    target.titleBarMine = Utils.findRequiredViewAsType(source, R.id.titles_bar_mine, "field 'titleBarMine'", MineTitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "field 'llCleanCache' and method 'onClick'");
    target.llCleanCache = Utils.castView(view, R.id.ll_clean_cache, "field 'llCleanCache'", RelativeLayout.class);
    cleanCacheView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks; all three rows share
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onClick'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", RelativeLayout.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_editpwd, "field 'mEditPwdLl' and method 'onClick'");
    target.mEditPwdLl = Utils.castView(view, R.id.ll_set_editpwd, "field 'mEditPwdLl'", RelativeLayout.class);
    editPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_set_logout, "field 'mLogoutBtn'", TextView.class);
    target.mWifiTv = Utils.findRequiredViewAsType(source, R.id.tv_set_wifi, "field 'mWifiTv'", TextView.class);
    target.mWifiSbtn = Utils.findRequiredViewAsType(source, R.id.sbtn_set_wifiswitch, "field 'mWifiSbtn'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarMine = null;
    target.llCleanCache = null;
    target.llUpdate = null;
    target.mEditPwdLl = null;
    target.mLogoutBtn = null;
    target.mWifiTv = null;
    target.mWifiSbtn = null;

    // Listeners are removed so the views no longer reference the activity after unbind.
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    editPwdView.setOnClickListener(null);
    editPwdView = null;
  }
}
