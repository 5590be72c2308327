/*
 * Binds NextStepActivity's views from a root view and wires three click handlers: the Next button
 * to onNext, the timer text to onSend and the close view to onClose. Each required view is looked
 * up by id and cast to its field type, failing with the quoted description when the view is
 * missing or of another type. The clickable views are kept in fields so that unbind can detach
 * their listeners; unbind also nulls the activity's view fields and may run only once.
 */
package com.brirobex.live.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.SecurityCodeView;

public class NextStepActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already released.
   */
  private NextStepActivity target;

  private View nextButton;

  private View closeView;

  private View timerView;

  public NextStepActivity_ViewBinding(final NextStepActivity target, View source) {
    this.target = target;

    View view;
    target.mEditContainer = Utils.findRequiredViewAsType(source, R.id.ac_next_step_edit_layout, "field 'mEditContainer'", SecurityCodeView.class);
    view = Utils.findRequiredView(source, R.id.ac_register_next_bt, "field 'mNext' and method 'onNext'");
    target.mNext = Utils.castView(view, R.id.ac_register_next_bt, "field 'mNext'", LinearLayout.class);
    nextButton = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap does not call onNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_next_step_timer_tv, "field 'mTimerTv' and method 'onSend'");
    target.mTimerTv = Utils.castView(view, R.id.ac_next_step_timer_tv, "field 'mTimerTv'", TextView.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.ac_next_step_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mNextTv = Utils.findRequiredViewAsType(source, R.id.ac_login_login_tv, "field 'mNextTv'", TextView.class);
    target.mLoadIv = Utils.findRequiredViewAsType(source, R.id.ac_login_load_iv, "field 'mLoadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ac_next_step_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    NextStepActivity target = this.target;
    // A second unbind throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditContainer = null;
    target.mNext = null;
    target.mTimerTv = null;
    target.mPhoneTv = null;
    target.mNextTv = null;
    target.mLoadIv = null;

    // The anonymous listeners capture target, so detaching them releases the views' hold on the
    // activity.
    nextButton.setOnClickListener(null);
    nextButton = null;
    timerView.setOnClickListener(null);
    timerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
