/*
 * Looks up WebViewActivity's four bound views by id in the inflated layout, failing if any one is
 * missing or has the wrong type, and sets them back to null on unbind. A second unbind throws,
 * because the first one clears target.
 */
package com.brirobex.live.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.MineTitleBar;
import com.brirobex.live.mine.wigdet.ProgressWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.wbFeedback = Utils.findRequiredViewAsType(source, R.id.wb_feedback, "field 'wbFeedback'", ProgressWebView.class);
    target.titleBarMine = Utils.findRequiredViewAsType(source, R.id.titles_bar_mine, "field 'titleBarMine'", MineTitleBar.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.activity_feedback, "field 'mLayoutRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbFeedback = null;
    target.titleBarMine = null;
    target.rlContainer = null;
    target.mLayoutRoot = null;
  }
}
