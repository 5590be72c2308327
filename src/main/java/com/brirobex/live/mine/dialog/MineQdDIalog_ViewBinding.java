/*
 * Attaches the sign-in popup's views and close click to a MineQdDIalog instance, and later
 * detaches them. The constructor runs when ButterKnife.bind is called. It looks up each required
 * id in the inflated source view, fills the target's fields and routes taps on the dismiss image
 * to close. unbind clears those fields and the click listener, and it can run only once.
 */
package com.brirobex.live.mine.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class MineQdDIalog_ViewBinding implements Unbinder {
  private MineQdDIalog target;

  private View dismissView;

  public MineQdDIalog_ViewBinding(MineQdDIalog target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if the layout lacks this id. The view is
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_dialog_dismiss, "field 'ivDialogDismiss' and method 'close'");
    target.ivDialogDismiss = Utils.castView(view, R.id.iv_dialog_dismiss, "field 'ivDialogDismiss'", ImageView.class);
    dismissView = view;
    // The debouncing listener ignores rapid repeated clicks, so close is not triggered twice by
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogSectit = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sectit, "field 'tvDialogSectit'", TextView.class);
    target.tvDialogContinuousCheckDays = Utils.findRequiredViewAsType(source, R.id.tv_dialog_continuousCheckDays, "field 'tvDialogContinuousCheckDays'", TextView.class);
    target.tvDialogPoints = Utils.findRequiredViewAsType(source, R.id.tv_dialog_points, "field 'tvDialogPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    MineQdDIalog target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialogDismiss = null;
    target.tvDialogTitle = null;
    target.tvDialogSectit = null;
    target.tvDialogContinuousCheckDays = null;
    target.tvDialogPoints = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
