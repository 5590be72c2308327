/*
 * Connects ProgressWebView's progress bar and bridge web view fields to the views found by id
 * under the source view, and clears them again in unbind.
 */
package com.brirobex.live.mine.wigdet;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ProgressWebView_ViewBinding implements Unbinder {
  private ProgressWebView target;

  public ProgressWebView_ViewBinding(ProgressWebView target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    ProgressWebView target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}
