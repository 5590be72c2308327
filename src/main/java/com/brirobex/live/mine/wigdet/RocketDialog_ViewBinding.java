/*
 * Fills a RocketDialog's view fields from a source view by id and wires three buttons to its
 * onViewClicked; unbind undoes all of this. The constructor must run against a view that holds
 * every listed id, because each lookup is a required one. unbind may run only once; afterwards the
 * dialog's fields are null and the three buttons have no listeners.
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

public class RocketDialog_ViewBinding implements Unbinder {
  private RocketDialog target;
  /**
   * The clicked views are kept here as well as in the dialog, so unbind can still remove their
   * listeners after the dialog's fields are nulled.
   */
  private View view_no_normal;
  private View view_ok_normal;
  private View view_ok_force;

  public RocketDialog_ViewBinding(final RocketDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has a different type.
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'mTvTittle'", TextView.class);
    // The four text slots are cast to JustifyTextView, so the layout must use that class for these
    // ids.
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", JustifyTextView.class);
    target.mLlTv1 = Utils.findRequiredViewAsType(source, R.id.ll_tv1, "field 'mLlTv1'", LinearLayout.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", JustifyTextView.class);
    target.mLlTv2 = Utils.findRequiredViewAsType(source, R.id.ll_tv2, "field 'mLlTv2'", LinearLayout.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", JustifyTextView.class);
    target.mLlTv3 = Utils.findRequiredViewAsType(source, R.id.ll_tv3, "field 'mLlTv3'", LinearLayout.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", JustifyTextView.class);
    target.mLlTv4 = Utils.findRequiredViewAsType(source, R.id.ll_tv4, "field 'mLlTv4'", LinearLayout.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", MaxHeightScrollView.class);
    // The button is looked up once, stored both in the dialog field and here, and given a
    // DebouncingOnClickListener. That listener ignores repeated clicks in quick succession before
    // forwarding the view to onViewClicked.
    view = Utils.findRequiredView(source, R.id.no_normal, "field 'mNoNormal' and method 'onViewClicked'");
    target.mNoNormal = Utils.castView(view, R.id.no_normal, "field 'mNoNormal'", TextView.class);
    view_no_normal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_normal, "field 'mOkNormal' and method 'onViewClicked'");
    target.mOkNormal = Utils.castView(view, R.id.ok_normal, "field 'mOkNormal'", TextView.class);
    view_ok_normal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'mLlNormal'", LinearLayout.class);
    // All three buttons share onViewClicked, so the dialog must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.ok_force, "field 'mOkForce' and method 'onViewClicked'");
    target.mOkForce = Utils.castView(view, R.id.ok_force, "field 'mOkForce'", TextView.class);
    view_ok_force = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlForce = Utils.findRequiredViewAsType(source, R.id.ll_force, "field 'mLlForce'", LinearLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RocketDialog target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTop = null;
    target.mTvTittle = null;
    target.mTv1 = null;
    target.mLlTv1 = null;
    target.mTv2 = null;
    target.mLlTv2 = null;
    target.mTv3 = null;
    target.mLlTv3 = null;
    target.mTv4 = null;
    target.mLlTv4 = null;
    target.mTvLine = null;
    target.mSv = null;
    target.mNoNormal = null;
    target.mOkNormal = null;
    target.mLlNormal = null;
    target.mOkForce = null;
    target.mLlForce = null;
    target.mRlContent = null;
    target.mRlContainer = null;

    // Removing the listeners stops the buttons from holding references to the dialog.
    view_no_normal.setOnClickListener(null);
    view_no_normal = null;
    view_ok_normal.setOnClickListener(null);
    view_ok_normal = null;
    view_ok_force.setOnClickListener(null);
    view_ok_force = null;
  }
}
