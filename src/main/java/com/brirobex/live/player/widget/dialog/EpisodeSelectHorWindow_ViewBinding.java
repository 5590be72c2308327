/*
 * Assigns EpisodeSelectHorWindow's three view fields from the inflated layout when
 * ButterKnife.bind runs, and sets them back to null in unbind.
 */
package com.brirobex.live.player.widget.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class EpisodeSelectHorWindow_ViewBinding implements Unbinder {

  private EpisodeSelectHorWindow target;

  public EpisodeSelectHorWindow_ViewBinding(EpisodeSelectHorWindow target, View source) {
    this.target = target;

    // Finds the id inside source and casts it to the given class; the quoted field name is used in
    // the error ButterKnife raises if the view is missing.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabLayoutRegion = Utils
        .findRequiredViewAsType(source, R.id.rl_tablayout_region, "field 'mTabLayoutRegion'",
            FrameLayout.class);
  }

  @Override
  public void unbind() {
    EpisodeSelectHorWindow target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTabLayoutRegion = null;


  }
}
