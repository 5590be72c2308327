/*
 * Connects WebVideoActivity to its layout by finding the WebView, title bar, prompt container and
 * title TextView in the source view and storing them in the activity's fields. The back view is
 * looked up only for its click, which is debounced and forwarded to onClickBack along with the
 * clicked view. unbind clears these fields and the listener, and a second call throws.
 */
package com.brirobex.live.player;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class WebVideoActivity_ViewBinding implements Unbinder {
  private WebVideoActivity target;

  private View backView;

  public WebVideoActivity_ViewBinding(final WebVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mWebVideoV = Utils.findRequiredViewAsType(source, R.id.v_web_video, "field 'mWebVideoV'", WebView.class);
    target.mTitleBar = Utils.findRequiredView(source, R.id.v_title_bar, "field 'mTitleBar'");
    target.mPromptContainer = Utils.findRequiredView(source, R.id.v_prompt_container, "field 'mPromptContainer'");
    target.mTitleV = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'mTitleV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_back, "method 'onClickBack'");
    // Held only so unbind can remove the listener, since this view is not stored on the activity.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebVideoV = null;
    target.mTitleBar = null;
    target.mPromptContainer = null;
    target.mTitleV = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
