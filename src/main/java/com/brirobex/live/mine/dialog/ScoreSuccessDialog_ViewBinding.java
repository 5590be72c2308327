/*
 * Binds the dismiss image of a ScoreSuccessDialog. The constructor requires that id in the source
 * view, stores it in the target's field and sends debounced taps to close. unbind clears the field
 * and the listener, and throws if called twice.
 */
package com.brirobex.live.mine.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class ScoreSuccessDialog_ViewBinding implements Unbinder {
  private ScoreSuccessDialog target;

  private View dismissView;

  public ScoreSuccessDialog_ViewBinding(ScoreSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the source view has no dismiss image, naming the field and the close method in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_dialog_dismiss, "field 'ivDialogDismiss' and method 'close'");
    target.ivDialogDismiss = Utils.castView(view, R.id.iv_dialog_dismiss, "field 'ivDialogDismiss'", ImageView.class);
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ScoreSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialogDismiss = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
