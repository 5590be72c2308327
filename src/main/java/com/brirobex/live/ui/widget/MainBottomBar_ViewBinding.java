/*
 * Wires the bottom bar's @BindView fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.brirobex.live.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class MainBottomBar_ViewBinding implements Unbinder {
  private MainBottomBar target;

  public MainBottomBar_ViewBinding(MainBottomBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted field name goes into that error message. rlChannle is filled from
    // R.id.rl_channel.
    target.tvHomePage = Utils.findRequiredViewAsType(source, R.id.tv_home_page, "field 'tvHomePage'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    target.tvStory = Utils.findRequiredViewAsType(source, R.id.tv_story, "field 'tvStory'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.rlHotspot = Utils.findRequiredViewAsType(source, R.id.rl_hotspot, "field 'rlHotspot'", RelativeLayout.class);
    target.rlChannle = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'rlChannle'", RelativeLayout.class);
    target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
    target.rlStory = Utils.findRequiredViewAsType(source, R.id.rl_story, "field 'rlStory'", RelativeLayout.class);
    target.rlMine = Utils.findRequiredViewAsType(source, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainBottomBar target = this.target;
    // A second unbind() throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the bar's references to its views, so tab methods called afterwards
    // would hit null fields.
    target.tvHomePage = null;
    target.tvChannel = null;
    target.tvLive = null;
    target.tvStory = null;
    target.tvMine = null;
    target.rlHotspot = null;
    target.rlChannle = null;
    target.rlLive = null;
    target.rlStory = null;
    target.rlMine = null;
  }
}
