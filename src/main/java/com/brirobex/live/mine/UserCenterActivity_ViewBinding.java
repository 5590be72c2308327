/*
 * Fills UserCenterActivity's four view fields with views found by id in the given root, failing
 * with an error that names the field if a view is missing or of the wrong type. unbind nulls those
 * fields.
 */
package com.brirobex.live.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.channel.TabViewPager;
import com.brirobex.live.mine.wigdet.MinePrivatyTopView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
    this.target = target;

    target.viewMineTop = Utils.findRequiredViewAsType(source, R.id.view_mine_top, "field 'viewMineTop'", MinePrivatyTopView.class);
    target.mSubTabRv = Utils.findRequiredViewAsType(source, R.id.rl_mine_tab, "field 'mSubTabRv'", RecyclerView.class);
    target.vpMineBotton = Utils.findRequiredViewAsType(source, R.id.vp_mine_botton, "field 'vpMineBotton'", TabViewPager.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewMineTop = null;
    target.mSubTabRv = null;
    target.vpMineBotton = null;
    target.mRoot = null;
  }
}
