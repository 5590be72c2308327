/*
 * Runs the phone-and-password login screen: it binds views through ButterKnife, keeps the login
 * button enabled only while both fields hold text, and sends the credentials through UserApi when
 * that button is tapped. Replies come back through onSuccess or onFailure, and both stop the
 * loading indicator. A successful login result is copied into UserPrefs, followed by a
 * ChannelRequest openApp call and an EventBus post that this same activity receives in order to
 * finish itself. A global layout listener slides the form up and shrinks the logo when the visible
 * window shrinks, and puts both back when the gap closes.
 */
package com.brirobex.live.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.ui.widget.GravityToast;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.webapi.api.ChannelRequest;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.LoginInfo;
import com.brirobex.live.webapi.bean.OpenAppShowTip;
import com.brirobex.live.webapi.param.OpenAppParam;

import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Registers the activity under this ARouter path so it can be opened by path rather than by class.
 */
@Route(path = "/activitys/login")
public class LoginActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * Frame animation taken from mLoad's drawable; showLoggingIn and hideLoggingIn start and stop
   * it, so it must be set before either runs, including the hideLoggingIn call in onDestroy.
   */
  private AnimationDrawable loadingAnimation;
  @BindView(R.id.ac_login_phone_num_et) EditText mPhone;
  @BindView(R.id.ac_login_find_password_tv) TextView mFindPwTv;
  @BindView(R.id.ac_login_login_bt) LinearLayout mLoginBt;
  @BindView(R.id.ac_login_regitster_bt) Button mRegiterBt;
  @BindView(R.id.ac_login_close_iv) ImageView mClose;
  @BindView(R.id.ac_login_scrollview) ScrollView mScrollview;
  @BindView(R.id.ac_login_logo_iv) ImageView mLogo;
  @BindView(R.id.ac_login_num_delete_iv) ImageView mNumDelete;
  @BindView(R.id.ac_login_login_tv) TextView mLoginTv;
  @BindView(R.id.ac_login_password_et) EditText mPW;
  @BindView(R.id.ac_login_show_pw_iv) ImageView mShowPw;
  @BindView(R.id.ac_login_load_iv) ImageView mLoad;
  @BindView(R.id.ac_login_logining_point) LinearLayout mPointContainer;
  @BindView(R.id.ac_login_ll) LinearLayout mLl;
  @BindView(R.id.ac_login_pw_delete_iv) ImageView mPwDelete;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_layout);
    // Binding must come before anything touches the @BindView fields, including
    // initLoadingAnimation below.
    ButterKnife.bind(this);
    // Registration lets onLogin(String) receive the login-success post; it is undone in onDestroy.
    EventBus.getDefault().register(this);
    // 登录页
    addEventInfo(EventFactory.trackR02_01(DXApplication.getContext()));
    initLoadingAnimation();
    initViews();
    setListeners();
    onTrigger();
  }

  /**
   * 初始化加载动画.
   */
  public void initLoadingAnimation() {
    // The cast requires the layout to give mLoad an AnimationDrawable as its image; any other
    // drawable throws ClassCastException here.
    loadingAnimation = (AnimationDrawable) mLoad.getDrawable();
  }

  public void initViews() {
    // Runs before setListeners, so the prefill below does not re-run it; with the password still
    // empty, the button starts disabled either way.
    updateLoginButton();
    mPW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    mPW.setSelected(false);
    // Prefills the last stored mobile number and places the cursor after it.
    if (!TextUtils.isEmpty(UserPrefs.getMobileNo())) {
      mPhone.setText(UserPrefs.getMobileNo());
      mPhone.setSelection(mPhone.getText().toString().length());
    }
    // With long-click and text selection off, the copy/paste menu does not appear on the password
    // field.
    mPW.setLongClickable(false);
    mPW.setTextIsSelectable(false);
    blockSpaces(mPW);
  }

  public void setListeners() {
    mPhone.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // On every edit, shows the clear icon only while the field has text, moves the cursor to the
      // end, and re-evaluates the login button.
      @Override public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(mPhone.getText().toString())) {
          mNumDelete.setVisibility(View.GONE);
        } else {
          mNumDelete.setVisibility(View.VISIBLE);
        }
        mPhone.setSelection(mPhone.getText().toString().length());
        updateLoginButton();
      }
    });

    mPW.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(mPW.getText().toString())) {
          mPwDelete.setVisibility(View.GONE);
        } else {
          mPwDelete.setVisibility(View.VISIBLE);
        }
        mPW.setSelection(mPW.getText().toString().length());
        updateLoginButton();
      }
    });

    mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      // Runs both when the field gains focus and when it loses it. Gaining focus hides the
      // password clear icon, and in either case the phone clear icon reappears whenever the phone
      // text is non-empty.
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          mPwDelete.setVisibility(View.GONE);
        }
        if (mPhone.getText().length() > 0) {
          mNumDelete.setVisibility(View.VISIBLE);
        }
      }
    });

    mPW.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          mNumDelete.setVisibility(View.GONE);
        }
        if (mPW.getText().length() > 0) {
          mPwDelete.setVisibility(View.VISIBLE);
        }
      }
    });
    // Makes onGlobalLayout run after layout passes, including those caused by the keyboard opening
    // or closing; it is removed in onDestroy.
    mPhone.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  /**
   * 屏蔽空格.
   */
  private void blockSpaces(EditText et) {
    // Replaces any filters already on the field. An insertion that is exactly " " becomes empty
    // text, while returning null accepts other input unchanged, so typing "a" passes and typing a
    // single space is dropped.
    et.setFilters(new InputFilter[] { new InputFilter() {
      @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(" "))
          return "";
        return null;
      }
    } });
  }

  private void updateLoginButton() {
    // Enabled only when both fields are non-empty. For example, a filled phone with an empty
    // password leaves the button disabled, with the dimmed text color.
    if (TextUtils.isEmpty(mPhone.getText().toString())
        || TextUtils.isEmpty(mPW.getText().toString())) {
      mLoginBt.setEnabled(false);
      mLoginTv.setTextColor(getResources().getColor(R.color.text_login_unenble));
    } else {
      mLoginBt.setEnabled(true);
      mLoginTv.setTextColor(getResources().getColor(R.color.white));
    }
  }

  @Override protected void onDestroy() {
    // Stops the loading animation first; the listener and EventBus removals after super still use
    // the bound fields.
    hideLoggingIn();
    super.onDestroy();
    mPhone.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    EventBus.getDefault().unregister(this);
    hideKeyboard();
  }

  @Override public void onTrigger() {

  }

  @Override public void onSuccess(final int protoNum, int status, Object obj) {
    // Every reply, whatever its protocol number, first restores the idle button state.
    hideLoggingIn();
    // Protocol 7001 carries a LoginInfo; both authorize and user must be present before anything
    // is stored.
    if (protoNum == 7001) {
      if (obj != null) {
        // 登录埋点
        addEventInfo(EventFactory.trackR02_05(DXApplication.getContext(), "0"));
        LoginInfo loginInfo = (LoginInfo) obj;
        if (loginInfo.authorize != null && loginInfo.user != null) {
          long curTime = new Date().getTime();
          UserPrefs.setAccessToken(loginInfo.authorize.accessToken);
          UserPrefs.setLogin(true);
          UserPrefs.setAccessTokenExpires(loginInfo.authorize.accessTokenExpires);
          // Local expiry is device time plus the lifetime in seconds converted to milliseconds,
          // minus one minute. For example, now = 1,000,000 ms with accessTokenExpiresIn = 3600
          // stores 1,000,000 + 3,600,000 - 60,000 = 4,540,000, so the token counts as expired a
          // minute early.
          UserPrefs.setAccessTokenExpiresLocal(
              curTime + loginInfo.authorize.accessTokenExpiresIn * 1000 - 60000);
          UserPrefs.setClientId(loginInfo.authorize.clientId);
          UserPrefs.setRefreshToken(loginInfo.authorize.refreshToken);

          UserPrefs.setUid(loginInfo.user.uid);
          UserPrefs.setMobileNo(loginInfo.user.mobileNo);
          UserPrefs.setNickName(loginInfo.user.nickName);
          UserPrefs.setAvatarUrl(loginInfo.user.avatar);
          UserPrefs.setUserType(loginInfo.user.userType);
          // Sex "0" and "1" map to two display strings; any other value leaves the stored sex
          // unchanged.
          if (loginInfo.user.sex.equals("0")) {
            UserPrefs.setSex("女");
          } else if (loginInfo.user.sex.equals("1")) {
            UserPrefs.setSex("男");
          }
          UserPrefs.setArea(loginInfo.user.area);
          UserPrefs.setLevel(loginInfo.user.level);
          UserPrefs.setPoints(loginInfo.user.points);
          UserPrefs.setBirthday(loginInfo.user.birthday);
          UserPrefs.setFocus(loginInfo.user.focusNumber);
          UserPrefs.setFans(loginInfo.user.fansNumber);
          UserPrefs.setAlwaysOnline(loginInfo.user.continuousCheckDays);
          UserPrefs.setSignature(loginInfo.user.individualitySignature);
          OpenAppParam openAppParam = new OpenAppParam(this);
          // openApp uses the same listener as the login request.
          ChannelRequest.refreshTokenAndRetry().openApp(openAppParam, listener);
          // This post reaches onLogin(String) in this activity, which finishes it.
          EventBus.getDefault().post("", "eb_login_success");
        }
      }
    } else if (protoNum == 7016) {
      if (obj != null) {
        final OpenAppShowTip tip = (OpenAppShowTip) obj;
        new GravityToast(this).setGravity(Gravity.CENTER, 0, DensityUtils.dpToPx(this, -100f));
        if (tip.show.equals("1")) {
        }
      }
    }
  }

  @Override
  public void onFailure(int errorCode, int requestType, int requestId, String message) {
    // Restores the idle button, lets the base class handle the error, and shows the message;
    // String.valueOf turns a null message into "null". The error code is then recorded in the
    // login event.
    hideLoggingIn();
    super.onFailure(errorCode, requestType, requestId, message);
    com.brirobex.live.utils.ToastUtils2.showMessage(getApplicationContext(), String.valueOf(message));
    // 登录埋点
    addEventInfo(EventFactory.trackR02_05(DXApplication.getContext(), String.valueOf(errorCode)));
  }

  @OnClick(R.id.ac_login_regitster_bt) public void onRegitster() {
    // 注册页-注册入口
    addEventInfo(EventFactory.trackR01_02(DXApplication.getContext()));
    // Passes 1 here, while onFindPassword passes 2 to the same Router entry.
    Router.openRegisterFind(this, 1);
  }

  @OnClick(R.id.ac_login_login_bt) public void onLogin() {
    // Focus is cleared before the clear icons are hidden, because the focus listeners re-show an
    // icon whenever its field has text.
    mPhone.clearFocus();
    mPW.clearFocus();
    mPwDelete.setVisibility(View.GONE);
    mNumDelete.setVisibility(View.GONE);
    showLoggingIn();
    // Sends the raw field text; the reply arrives in onSuccess or onFailure, and each undoes
    // showLoggingIn.
    UserApi.refreshTokenAndRetry()
        .login(this, mPhone.getText().toString(), mPW.getText().toString(), listener);
    hideKeyboard();
  }

  @OnClick(R.id.ac_login_pw_delete_iv) public void onPWDelete() {
    mPW.setText("");
  }

  private void showLoggingIn() {
    mLoginTv.setText("登录中");
    mLoad.setVisibility(View.VISIBLE);
    loadingAnimation.start();
    mPointContainer.setVisibility(View.VISIBLE);
  }

  private void hideLoggingIn() {
    mLoginTv.setText("登录");
    loadingAnimation.stop();
    mLoad.setVisibility(View.GONE);
    mPointContainer.setVisibility(View.GONE);
  }

  @OnClick(R.id.ac_login_find_password_tv) public void onFindPassword() {
    // 忘记密码按钮埋点
    addEventInfo(EventFactory.trackR02_03(DXApplication.getContext()));
    Router.openRegisterFind(this, 2);
  }

  @OnClick(R.id.ac_login_close_iv) public void onClose() {
    onBackPressed();
  }

  @OnClick(R.id.ac_login_num_delete_iv) public void onPhoneDelete() {
    // 清除账号按钮埋点
    addEventInfo(EventFactory.trackR02_04(DXApplication.getContext()));
    mPhone.setText("");
  }

  @OnClick(R.id.ac_login_show_pw_iv) public void onBShowPW() {
    // The icon's selected state records whether the password is shown. A tap while selected hides
    // it, and a tap while unselected reveals it; only revealing is tracked.
    if (mShowPw.isSelected()) {
      mPW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      // 密码可见按钮埋点
      addEventInfo(EventFactory.trackR02_02(DXApplication.getContext()));
      mPW.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    mShowPw.setSelected(!mShowPw.isSelected());
  }

  /**
   * Set by isKeyboardShown to the real and reported display heights; onGlobalLayout compares their
   * difference with the current bottom gap.
   */
  int fullScreenHeight, visibleHeight;

  @Override public void onGlobalLayout() {
    Rect r = new Rect();

    // keypadHeight below is the root view height minus the bottom of the visible frame, so it
    // grows when something covers the bottom of the window.
    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
    int screenHeight = getWindow().getDecorView().getRootView().getHeight();

    // r.bottom is the position above soft keypad or
    // device button.
    // if keypad is shown, the r.bottom is smaller than that before.
    int keypadHeight = screenHeight - r.bottom;

    DisplayMetrics dm = new DisplayMetrics();
    WindowManager windowManager = getWindowManager();
    boolean isKeyboardShown = isKeyboardShown(windowManager);
    // When real and reported sizes match, a zero gap restores the form and logo. Any other gap
    // slides the form up by the logo height plus 55dp and scales the logo to nothing.
    if (!isKeyboardShown) {
      if (keypadHeight == 0) {
        mScrollview.animate()
            .translationY(com.brirobex.basic.widget.refresh.util.DisplayUtil.dpToPx(this, 0f))
            .start();
        mLogo.animate().scaleX(1f).scaleY(1f).start();
      } else {
        mScrollview.animate()
            .translationY(-(mLogo.getHeight() + com.brirobex.basic.widget.refresh.util.DisplayUtil.dpToPx(this,
                55f)))
            .start();
        mLogo.animate().scaleX(0f).scaleY(0f).start();
      }
    } else {
      // When the sizes differ, a gap equal to that difference counts as no gap. For example, real
      // height 2340 and reported 2214 give 126, so keypadHeight 126 restores the layout while 900
      // slides it up.
      if (keypadHeight == fullScreenHeight - visibleHeight) {
        mScrollview.animate()
            .translationY(com.brirobex.basic.widget.refresh.util.DisplayUtil.dpToPx(this, 0f))
            .start();
        mLogo.animate().scaleX(1f).scaleY(1f).start();
      } else {
        mScrollview.animate()
            .translationY(-(mLogo.getHeight() + com.brirobex.basic.widget.refresh.util.DisplayUtil.dpToPx(this,
                55f)))
            .start();
        mLogo.animate().scaleX(0f).scaleY(0f).start();
      }
    }
  }

  /**
   * Returns true when the real display metrics exceed the reported ones in width or height. It
   * also stores both heights in the fields, so onGlobalLayout calls it before reading them.
   */
  private boolean isKeyboardShown(WindowManager windowManager) {
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getRealMetrics(outMetrics);
    fullScreenHeight = outMetrics.heightPixels;

    int mRealSizeWidth = outMetrics.widthPixels;

    display.getMetrics(outMetrics);

    visibleHeight = outMetrics.heightPixels;

    int mShowSizeWidth = outMetrics.widthPixels;

    return (mRealSizeWidth - mShowSizeWidth) > 0
        || (fullScreenHeight - visibleHeight) > 0;
  }

  /**
   * Receives the "eb_login_success" post from onSuccess and closes the screen.
   */
  @Subscriber(tag = "eb_login_success") public void onLogin(String msg) {
    finish();
  }

  /**
   * The back key and the close icon both come through here, so each records the back event and
   * hides the keyboard.
   */
  @Override public void onBackPressed() {
    // 返回键埋点
    addEventInfo(EventFactory.trackR02_06(DXApplication.getContext()));
    hideKeyboard();
    super.onBackPressed();
  }

  @Override protected String getPageName() {
    return "Register Page";
  }

  @Override protected boolean isStatEnabled() {
    return true;
  }
}
