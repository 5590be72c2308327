/*
 * Fills PlayTimeView's two @BindView fields from the inflated layout and nulls them on unbind. A
 * missing view makes the lookup throw, and a second unbind() throws IllegalStateException.
 */
package com.brirobex.live.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class PlayTimeView_ViewBinding implements Unbinder {
  private PlayTimeView target;

  public PlayTimeView_ViewBinding(PlayTimeView target, View source) {
    this.target = target;

    target.tvPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_play_times, "field 'tvPlayTimes'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayTimeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the null check.
    this.target = null;

    target.tvPlayTimes = null;
    target.ivImage = null;
  }
}
