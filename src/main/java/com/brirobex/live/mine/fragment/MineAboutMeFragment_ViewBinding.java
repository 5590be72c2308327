/*
 * Looks up each of MineAboutMeFragment's five labels by id in the given view and stores it in the
 * matching field, and unbind sets those fields back to null.
 */
package com.brirobex.live.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class MineAboutMeFragment_ViewBinding implements Unbinder {
  private MineAboutMeFragment target;

  public MineAboutMeFragment_ViewBinding(MineAboutMeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a TextView, so
    // the layout and the field types must stay in step.
    target.tvFragmentAboutLevel = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_me_level, "field 'tvFragmentAboutLevel'", TextView.class);
    target.tvFragmentAboutSex = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_me_sex, "field 'tvFragmentAboutSex'", TextView.class);
    target.tvFragmentAboutAge = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_me_age, "field 'tvFragmentAboutAge'", TextView.class);
    target.tvFragmentAboutArea = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_me_area, "field 'tvFragmentAboutArea'", TextView.class);
    target.tvFragmentAboutSign = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_me_sign, "field 'tvFragmentAboutSign'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAboutMeFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFragmentAboutLevel = null;
    target.tvFragmentAboutSex = null;
    target.tvFragmentAboutAge = null;
    target.tvFragmentAboutArea = null;
    target.tvFragmentAboutSign = null;
  }
}
