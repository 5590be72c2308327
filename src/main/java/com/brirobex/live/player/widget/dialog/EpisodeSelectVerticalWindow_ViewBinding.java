/*
 * Assigns EpisodeSelectVerticalWindow's four view fields from the inflated layout and sends
 * close-button clicks to onCloseButton. unbind clears the fields, removes the click listener and
 * throws if it is called a second time.
 */
package com.brirobex.live.player.widget.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class EpisodeSelectVerticalWindow_ViewBinding implements Unbinder {

  private EpisodeSelectVerticalWindow target;
  private View closeButtonView;

  public EpisodeSelectVerticalWindow_ViewBinding(final EpisodeSelectVerticalWindow target,
      final View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tablayout, "field 'mTabLayout'", TabLayout.class);

    // Looked up as a plain View first because the same view is needed both for the cast field and
    // for attaching the listener.
    View closeBtn = Utils.findRequiredView(source, R.id.ib_close, "field 'mCloseButton' and method 'onCloseButton'");
    target.mCloseButton = Utils.castView(closeBtn, R.id.ib_close, "field 'mCloseButton'", ImageButton.class);
    // Kept so unbind can detach the listener after target is cleared.
    closeButtonView = closeBtn;
    // ButterKnife's debouncing listener ignores a click that arrives too soon after one it has
    // just handled.
    closeBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButton(v);
      }
    });
  }

  @Override
  public void unbind() {
    EpisodeSelectVerticalWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
    target.mTitle = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mCloseButton = null;

    // Removes the listener so the button no longer refers to the window.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

  }
}
