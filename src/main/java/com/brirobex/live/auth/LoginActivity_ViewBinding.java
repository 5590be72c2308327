/*
 * Connects LoginActivity's annotated fields and click methods to the views under a given root. The
 * constructor looks up each id, casts the view to the field's type and stores it on the target;
 * for seven clickable views it also installs a listener that calls the matching method. References
 * to those seven views are kept so unbind can detach their listeners later. After unbind, all of
 * the target's view fields are null and the binding cannot be released again.
 */
package com.brirobex.live.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brirobex.live.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private LoginActivity target;
  /**
   * This and the six fields below hold only the views that were given click listeners, so unbind
   * can reset those listeners.
   */
  private View findPasswordView;
  private View loginView;
  private View registerView;
  private View closeView;
  private View numDeleteView;
  private View showPwView;
  private View pwDeleteView;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or has another type, and
    // the quoted text names the field in that error.
    target.mPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ac_login_phone_num_et, "field 'mPhone'", EditText.class);
    View view;
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then cast, so one lookup serves both.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ac_login_find_password_tv, "field 'mFindPwTv' and method 'onFindPassword'");
    target.mFindPwTv = butterknife.internal.Utils.castView(view, R.id.ac_login_find_password_tv, "field 'mFindPwTv'", TextView.class);
    findPasswordView = view;
    // ButterKnife's debouncing listener drops further clicks until a re-enable posted to the main
    // thread has run, so a quick double tap calls onFindPassword once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFindPassword();
      }
    });
    // Taps on mLoginBt reach onLogin only while the activity keeps that view enabled.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ac_login_login_bt, "field 'mLoginBt' and method 'onLogin'");
    target.mLoginBt = butterknife.internal.Utils.castView(view, R.id.ac_login_login_bt, "field 'mLoginBt'", LinearLayout.class);
    loginView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLogin();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ac_login_regitster_bt, "field 'mRegiterBt' and method 'onRegitster'");
    target.mRegiterBt = butterknife.internal.Utils.castView(view, R.id.ac_login_regitster_bt, "field 'mRegiterBt'", Button.class);
    registerView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRegitster();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ac_login_close_iv, "field 'mClose' and method 'onClose'");
    target.mClose = butterknife.internal.Utils.castView(view, R.id.ac_login_close_iv, "field 'mClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClose();
      }
    });
    target.mScrollview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ac_login_scrollview, "field 'mScrollview'", ScrollView.class);
    target.mLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ac_login_logo_iv, "field 'mLogo'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ac_login_num_delete_iv, "field 'mNumDelete' and method 'onPhoneDelete'");
    target.mNumDelete = butterknife.internal.Utils.castView(view, R.id.ac_login_num_delete_iv, "field 'mNumDelete'", ImageView.class);
    numDeleteView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPhoneDelete();
      }
    });
    target.mLoginTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ac_login_login_tv, "field 'mLoginTv'", TextView.class);
    target.mPW = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ac_login_password_et, "field 'mPW'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ac_login_show_pw_iv, "field 'mShowPw' and method 'onBShowPW'");
    target.mShowPw = butterknife.internal.Utils.castView(view, R.id.ac_login_show_pw_iv, "field 'mShowPw'", ImageView.class);
    showPwView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBShowPW();
      }
    });
    target.mLoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ac_login_load_iv, "field 'mLoad'", ImageView.class);
    target.mPointContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ac_login_logining_point, "field 'mPointContainer'", LinearLayout.class);
    target.mLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ac_login_ll, "field 'mLl'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ac_login_pw_delete_iv, "field 'mPwDelete' and method 'onPWDelete'");
    target.mPwDelete = butterknife.internal.Utils.castView(view, R.id.ac_login_pw_delete_iv, "field 'mPwDelete'", ImageView.class);
    pwDeleteView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPWDelete();
      }
    });
  }

  /**
   * A second call throws because the first call nulled target. The field is read into a local
   * before it is cleared, so the resets below still reach the activity.
   */
  @Override public void unbind() {
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Drops the activity's references to every bound view.
    target.mPhone = null;
    target.mFindPwTv = null;
    target.mLoginBt = null;
    target.mRegiterBt = null;
    target.mClose = null;
    target.mScrollview = null;
    target.mLogo = null;
    target.mNumDelete = null;
    target.mLoginTv = null;
    target.mPW = null;
    target.mShowPw = null;
    target.mLoad = null;
    target.mPointContainer = null;
    target.mLl = null;
    target.mPwDelete = null;

    // Each anonymous listener captures target, so detaching it from its view removes that path
    // back to the activity.
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    numDeleteView.setOnClickListener(null);
    numDeleteView = null;
    showPwView.setOnClickListener(null);
    showPwView = null;
    pwDeleteView.setOnClickListener(null);
    pwDeleteView = null;
  }
}
