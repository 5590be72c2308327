/*
 * Fills ChannelFragment's view fields from the inflated layout by id and wires the ad icon and
 * close button to onClickIcon and onClickClose. unbind reverses all of it, nulling the fields and
 * removing both click listeners.
 */
package com.brirobex.live.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.ChannelRelativeLayout;
import com.brirobex.live.ui.widget.HomeTitleBar;

public class ChannelFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private ChannelFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own fields have been nulled.
   */
  private View viewHomeIcon;

  private View viewHomeClose;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, naming the
   * field in the message. The icon and close views are looked up once and reused both for the
   * field and for the listener. DebouncingOnClickListener drops clicks that follow too quickly on
   * another one.
   */
  public ChannelFragment_ViewBinding(final ChannelFragment target, View source) {
    this.target = target;

    View view;
    target.mChannelTitleBar = Utils.findRequiredViewAsType(source, R.id.channel_title_bar, "field 'mChannelTitleBar'", HomeTitleBar.class);
    target.mSubTabRv = Utils.findRequiredViewAsType(source, R.id.rv_subtab, "field 'mSubTabRv'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment_container, "field 'mViewPager'", TabViewPager.class);
    target.mHeaderLl = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mHeaderLl'", LinearLayout.class);
    target.mContainerFl = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainerFl'", FrameLayout.class);
    target.mContentRl = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentRl'", RelativeLayout.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.rl_channel_root, "field 'mRootRl'", ChannelRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_icon, "field 'ivHomeIcon' and method 'onClickIcon'");
    target.ivHomeIcon = Utils.castView(view, R.id.iv_home_icon, "field 'ivHomeIcon'", ImageView.class);
    viewHomeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIcon();
      }
    });
    target.rlHomeTop = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rlHomeTop'", RelativeLayout.class);
    target.llMianSift = Utils.findRequiredViewAsType(source, R.id.ll_mian_sift, "field 'llMianSift'", LinearLayout.class);
    target.rlGradientBg = Utils.findRequiredViewAsType(source, R.id.rl_channel_gradient, "field 'rlGradientBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_close, "field 'ivHomeClose' and method 'onClickClose'");
    target.ivHomeClose = Utils.castView(view, R.id.iv_home_close, "field 'ivHomeClose'", ImageView.class);
    viewHomeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelTitleBar = null;
    target.mSubTabRv = null;
    target.mViewPager = null;
    target.mHeaderLl = null;
    target.mContainerFl = null;
    target.mContentRl = null;
    target.mRootRl = null;
    target.ivHomeIcon = null;
    target.rlHomeTop = null;
    target.llMianSift = null;
    target.rlGradientBg = null;
    target.ivHomeClose = null;

    // Removes the listeners because they capture the fragment, then drops the held views.
    viewHomeIcon.setOnClickListener(null);
    viewHomeIcon = null;
    viewHomeClose.setOnClickListener(null);
    viewHomeClose = null;
  }
}
