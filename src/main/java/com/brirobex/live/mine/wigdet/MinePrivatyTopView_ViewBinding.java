/*
 * Connects MinePrivatyTopView to the views in its inflated layout. The constructor finds each
 * required child by id, casts it into the matching field of the target and installs debouncing
 * click listeners that call the target's handler methods. The four clickable views are kept in
 * fields so that unbind can remove their listeners after clearing the target's fields. Bindings
 * can be cleared only once.
 */
package com.brirobex.live.mine.wigdet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class MinePrivatyTopView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MinePrivatyTopView target;

  private View viewIvMeBack;

  private View viewIvPrivatyIcon;

  private View viewTvPrivatyAttention;

  private View viewTvPrivatyFans;

  public MinePrivatyTopView_ViewBinding(final MinePrivatyTopView target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and appears in the error thrown when
    // the id is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_me_back, "field 'ivPrivatyBack' and method 'onBackClick'");
    target.ivPrivatyBack = Utils.castView(view, R.id.iv_me_back, "field 'ivPrivatyBack'", ImageView.class);
    viewIvMeBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap calls
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privaty_icon, "field 'ivPrivatyIcon' and method 'onIconClick'");
    target.ivPrivatyIcon = Utils.castView(view, R.id.iv_privaty_icon, "field 'ivPrivatyIcon'", ImageView.class);
    viewIvPrivatyIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
    // This view is bound without a click listener, so it is not kept for unbind.
    target.tvPrivatyName = Utils.findRequiredViewAsType(source, R.id.tv_privaty_name, "field 'tvPrivatyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privaty_attention, "field 'tvPrivatyAttention' and method 'onAttenClick'");
    target.tvPrivatyAttention = Utils.castView(view, R.id.tv_privaty_attention, "field 'tvPrivatyAttention'", TextView.class);
    viewTvPrivatyAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privaty_fans, "field 'tvPrivatyFans' and method 'onFansClick'");
    target.tvPrivatyFans = Utils.castView(view, R.id.tv_privaty_fans, "field 'tvPrivatyFans'", TextView.class);
    viewTvPrivatyFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansClick();
      }
    });
    target.tvPrivatyEdit = Utils.findRequiredViewAsType(source, R.id.tv_privaty_edit, "field 'tvPrivatyEdit'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_me_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    MinePrivatyTopView target = this.target;
    // A second call throws rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields become null, so target methods that touch them after unbind throw
    // NullPointerException.
    target.ivPrivatyBack = null;
    target.ivPrivatyIcon = null;
    target.tvPrivatyName = null;
    target.tvPrivatyAttention = null;
    target.tvPrivatyFans = null;
    target.tvPrivatyEdit = null;
    target.ivShare = null;

    // Listeners are removed from the kept views so they no longer call back into the target.
    viewIvMeBack.setOnClickListener(null);
    viewIvMeBack = null;
    viewIvPrivatyIcon.setOnClickListener(null);
    viewIvPrivatyIcon = null;
    viewTvPrivatyAttention.setOnClickListener(null);
    viewTvPrivatyAttention = null;
    viewTvPrivatyFans.setOnClickListener(null);
    viewTvPrivatyFans = null;
  }
}
