/*
 * Binds StoryFragment's annotated view fields. The constructor looks up each id in the inflated
 * view, casts it where needed and assigns it; unbind sets them all back to null. The quoted
 * descriptions are used in the error message when a required view is missing or has the wrong
 * type.
 */
package com.brirobex.live.player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.player.widget.view.MyViewPager;

public class StoryFragment_ViewBinding implements Unbinder {
  private StoryFragment target;

  public StoryFragment_ViewBinding(StoryFragment target, View source) {
    this.target = target;

    target.mRecommendRl = Utils.findRequiredViewAsType(source, R.id.rl_story_recommend, "field 'mRecommendRl'", RelativeLayout.class);
    target.mFocusRl = Utils.findRequiredViewAsType(source, R.id.rl_story_focus, "field 'mFocusRl'", RelativeLayout.class);
    target.mRecommendTv = Utils.findRequiredViewAsType(source, R.id.tv_story_recommend, "field 'mRecommendTv'", TextView.class);
    target.mFocusTv = Utils.findRequiredViewAsType(source, R.id.tv_story_focus, "field 'mFocusTv'", TextView.class);
    target.recommendLine = Utils.findRequiredView(source, R.id.view_story_recommend_line, "field 'recommendLine'");
    target.focusLine = Utils.findRequiredView(source, R.id.view_story_focus_line, "field 'focusLine'");
    target.mStory = Utils.findRequiredViewAsType(source, R.id.rl_fragment_story, "field 'mStory'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment_story, "field 'viewPager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    StoryFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendRl = null;
    target.mFocusRl = null;
    target.mRecommendTv = null;
    target.mFocusTv = null;
    target.recommendLine = null;
    target.focusLine = null;
    target.mStory = null;
    target.viewPager = null;
  }
}
