/*
 * Binds RegisterAndFindPwActivity's views from a root view: the Next button calls onNext, the back
 * icon calls onBack and the delete icon calls onDelete, while the other seven fields only receive
 * their views. Every lookup is required, so a missing id or a view of another type fails at bind
 * time with the quoted field description. The three clickable views are also stored here so that
 * unbind can remove their listeners after nulling all ten activity fields. Setting target to null
 * marks the binding as released.
 */
package com.brirobex.live.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class RegisterAndFindPwActivity_ViewBinding implements Unbinder {
  private RegisterAndFindPwActivity target;

  private View nextButton;

  private View backView;

  private View deleteView;

  public RegisterAndFindPwActivity_ViewBinding(final RegisterAndFindPwActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ac_register_next_bt, "field 'mNext' and method 'onNext'");
    target.mNext = Utils.castView(view, R.id.ac_register_next_bt, "field 'mNext'", LinearLayout.class);
    nextButton = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap on Next sends one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    // The view with this id must be a LinearLayout, because hideLogo and showLogo animate it
    // through this field.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.ac_register_scrollview, "field 'mScrollView'", LinearLayout.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.ac_register_phone, "field 'mPhoneTv'", TextView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.ac_register_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.ac_register_logo, "field 'mLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'mBack' and method 'onBack'");
    target.mBack = Utils.castView(view, R.id.ic_back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_register_num_delete_iv, "field 'mNumDelete' and method 'onDelete'");
    target.mNumDelete = Utils.castView(view, R.id.ac_register_num_delete_iv, "field 'mNumDelete'", ImageView.class);
    deleteView = view;
    // Debounced like the others, so a rapid second tap on delete does not call onDelete again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete();
      }
    });
    target.mDealRl = Utils.findRequiredViewAsType(source, R.id.ac_next_step_deal_rl, "field 'mDealRl'", RelativeLayout.class);
    target.mNextTv = Utils.findRequiredViewAsType(source, R.id.ac_login_login_tv, "field 'mNextTv'", TextView.class);
    target.mLoadIv = Utils.findRequiredViewAsType(source, R.id.ac_login_load_iv, "field 'mLoadIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterAndFindPwActivity target = this.target;
    // Calling unbind twice throws instead of clearing a binding that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
    target.mScrollView = null;
    target.mPhoneTv = null;
    target.mPhoneEt = null;
    target.mLogo = null;
    target.mBack = null;
    target.mNumDelete = null;
    target.mDealRl = null;
    target.mNextTv = null;
    target.mLoadIv = null;

    // The anonymous listeners capture target, so removing them here drops the views' references to
    // the activity.
    nextButton.setOnClickListener(null);
    nextButton = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
