/*
 * First screen of registration or password recovery: the user types a phone number, Next requests
 * an SMS code for it, and a successful send moves on to the code-entry step with that number.
 * typeFlag picks the flow: 1 sends mode 0 (registration), any other value sends mode 1, and 2 also
 * hides the deal row. A global layout listener compares the window's visible frame with the root
 * height to tell whether the soft keyboard is open, and slides the form up and shrinks the logo
 * while it is. After an "eb_login_success" event with a stored uid, an open-app request is sent,
 * and its reply closes the screen.
 */
package com.brirobex.live.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brirobex.basic.widget.refresh.util.SizeUtil;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.auth.wigdet.GoLoginDialog;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.ui.widget.GravityToast;
import com.brirobex.live.utils.CharSequenceUtils;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.utils.ToastUtils2;
import com.brirobex.live.webapi.api.ChannelRequest;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.OpenAppShowTip;
import com.brirobex.live.webapi.bean.SmsSendInfo;
import com.brirobex.live.webapi.param.OpenAppParam;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 注册（找回密码）首页页
 */

@Route(path = "/activitys/register_find")
public class RegisterAndFindPwActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, GoLoginDialog.OnStayListener {
    @BindView(R.id.ac_register_next_bt)
    LinearLayout mNext;
    @BindView(R.id.ac_register_scrollview)
    LinearLayout mScrollView;
    //    手机号
    @BindView(R.id.ac_register_phone)
    TextView mPhoneTv;
    @BindView(R.id.ac_register_phone_et)
    EditText mPhoneEt;

    @BindView(R.id.ac_register_logo)
    ImageView mLogo;
    @BindView(R.id.ic_back)
    ImageView mBack;
    @BindView(R.id.ac_register_num_delete_iv)
    ImageView mNumDelete;
    @BindView(R.id.ac_next_step_deal_rl)
    RelativeLayout mDealRl;
    //   下一步文字
    @BindView(R.id.ac_login_login_tv)
    TextView mNextTv;
    @BindView(R.id.ac_login_load_iv)
    ImageView mLoadIv;

    private UserApi smsApi;
    /**
     * Flow selector from the "type_flag" extra; it is forwarded unchanged to the next step.
     */
    @Autowired(name = "type_flag")
    public int typeFlag;
    private AnimationDrawable loadAnimation;
    /**
     * Text length after the previous edit, used to tell a deletion from an insertion.
     */
    private int lastLength;
    /**
     * Set by onDelete so that the clearing it causes is not also counted as a manual deletion; it
     * is reset after every text change.
     */
    private boolean suppressWarning;
    private GoLoginDialog goLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_find_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        setListeners();
        initApi();
    }

    @Override
    protected String getPageName() {
        return "Register Page";
    }

    @Override
    protected boolean isStatEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keyboard-detecting layout listener so it stops firing once the activity is
        // gone.
        mPhoneEt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        EventBus.getDefault().unregister(this);
        hideKeyboard();
    }


    public void initApi() {
        smsApi = UserApi.refreshTokenAndRetry();
    }

    public void initViews() {
        goLoginDialog = new GoLoginDialog(this, this);
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
        // typeFlag is 2.
        if (typeFlag == 2) {
            mDealRl.setVisibility(View.INVISIBLE);
        }
        loadAnimation = (AnimationDrawable) mLoadIv.getDrawable();
        // Next stays disabled until the field holds at least one character.
        mNext.setEnabled(false);
    }


    public void setListeners() {
        mPhoneEt.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if (length == 0) {
                    mNumDelete.setVisibility(View.GONE);
//                    输入一个字符都没有情况下不能再点击下一步按钮
                    mNext.setEnabled(false);
                    mNextTv.setTextColor(getResources().getColor(R.color.text_login_unenble));
                } else {
                    mNumDelete.setVisibility(View.VISIBLE);
                    mNext.setEnabled(true);
                    mNextTv.setTextColor(getResources().getColor(R.color.white));
                }
                // Example: typing "138" and pressing backspace gives lastLength 3 > 2, so a
                // deletion is tracked. Pressing delete on "138" calls setText(""), which gives 3 >
                // 0, but suppressWarning is set, so only onDelete's own event is recorded.
                if (lastLength > length && !suppressWarning) {
                    addEventInfo(EventFactory.trackR01_04(DXApplication.getContext()));
                }
                suppressWarning = false;
                lastLength = length;
            }
        });
    }


    @Override
    public void onTrigger() {

    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        // This is the reply to the open-app request sent by onLogin. Any non-null reply finishes
        // the screen, and the GravityToast message is set only when show is "1".
        if (requestType == 7016) {
//            后台统计，打开APP的接口
            if (null != data) {
                OpenAppShowTip openAppShowTip = (OpenAppShowTip) data;
                GravityToast mToast = new GravityToast(this);
                int y = DensityUtils.dpToPx(this, -100.0F);
                mToast.setGravity(Gravity.CENTER, 0, y);
                if (openAppShowTip.show.equals("1")) {
                    mToast.setMessage("完成打开APP，恭喜您获得5经验值");
                }
                finish();
            }
        } else if (requestType == 7006 && data != null) {
            SmsSendInfo smsSendInfo = (SmsSendInfo) data;
            if (!TextUtils.isEmpty(smsSendInfo.warning)) {
                ToastUtils2.showToast(this, smsSendInfo.warning, 1);
            }
            Router.openNextStep(this, mPhoneEt.getText().toString(), typeFlag);
            mLoadIv.setVisibility(View.GONE);
            loadAnimation.stop();
        }
        // Runs after every successful reply, including 7016, whenever typeFlag is 1.
        if (typeFlag == 1) {
            addEventInfo(EventFactory.trackR01_06(DXApplication.getContext(), "0"));
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
        mLoadIv.setVisibility(View.GONE);
        loadAnimation.stop();
        // In registration, 50003 opens the go-to-login dialog in place of a toast; in the other
        // flow it is shown like any other error.
        if (errorCode == 50003) {
            if (typeFlag == 1) {
//            用户注册时如果手机号已经注册，弹出提示
                goLoginDialog.show();
            } else {
                ToastUtils2.showMessage(getApplicationContext(), message);
            }
        } else {
            ToastUtils2.showMessage(getApplicationContext(), message);
        }
    }

    //    发送短信验证码
    @OnClick(R.id.ac_register_next_bt)
    public void onNext() {
        // Only the length is checked: exactly 11 characters passes, while 10 or 12 get the error
        // toast and no request is sent.
        if (mPhoneEt.getText().toString().length() != 11) {
            ToastUtils2.showToast(getApplicationContext(), getString(R.string.phone_err_text),
                    0);
        } else {
            if (typeFlag == 1)
//                注册发送短信
                UserApi.refreshTokenAndRetry().sendSms(this, mPhoneEt.getText().toString(), 0, listener);
            else
//                找回密码发送短信
                UserApi.refreshTokenAndRetry().sendSms(this, mPhoneEt.getText().toString(), 1, listener);
            // The spinner starts only when a request was actually sent; onSuccess or onFailure
            // stops it.
            mLoadIv.setVisibility(View.VISIBLE);
            loadAnimation.start();
        }
    }

    @OnClick(R.id.ac_register_num_delete_iv)
    public void onDelete() {
        // Must be set before setText, because setText runs afterTextChanged synchronously.
        suppressWarning = true;
        addEventInfo(EventFactory.trackR01_05(DXApplication.getContext()));
        mPhoneEt.setText("");
    }

    /**
     * Real and app-usable screen heights; hasNavigationBar writes them and onGlobalLayout then
     * reads them.
     */
    int realHeight;
    int displayHeight;

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //  可见区域，不包含通知栏
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int height1 = getWindow().getDecorView().getRootView().getHeight();
        // The part of the root view below the visible frame, which holds the keyboard plus any
        // navigation bar.
        int heightDifference = height1 - r.bottom;
        // Must run before the comparison below, since it also refreshes realHeight and
        // displayHeight.
        boolean result = hasNavigationBar(getWindowManager());
        if (!result) {
            // Without a navigation bar, any gap at all means the keyboard is open.
            if (heightDifference == 0) {
                showLogo();
            } else {
                hideLogo();
            }
        } else {
            // With a bar, a gap equal to the bar alone means no keyboard. Example: realHeight 2340
            // and displayHeight 2214 give 126, so a gap of 126 shows the logo and a gap of 900
            // hides it.
            if (heightDifference == (realHeight - displayHeight)) {
                showLogo();
            } else {
                hideLogo();
            }
        }
    }

    private void hideLogo() {
        // Moves the form up by the logo's height plus 14 dp while the logo scales to zero, and
        // reveals mPhoneTv only when the logo animation ends.
        mScrollView.animate().translationY(-mLogo.getHeight() - SizeUtil.dp2px(this, 14.0F))
                .start();
        mLogo.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPhoneTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).scaleX(0f).scaleY(0f).start();
    }

    private void showLogo() {
        // Tracked on every layout pass that finds the keyboard closed, not only the first.
        addEventInfo(EventFactory.trackR01_03(DXApplication.getContext()));
        mScrollView.animate().translationY(0).start();
        // setListener replaces the listener left by hideLogo, so mPhoneTv is hidden as soon as the
        // logo starts growing back.
        mLogo.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPhoneTv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).scaleX(1f).scaleY(1f).start();
    }

    //    返回
    @OnClick(R.id.ic_back)
    public void onBack() {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Only the registration flow tracks leaving this screen.
        if (typeFlag == 1) {
            addEventInfo(EventFactory.trackR01_07(DXApplication.getContext()));
        }
        super.onBackPressed();
    }

    private boolean hasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // A difference in either width or height counts as a bar, so a width-only difference also
        // returns true.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    @Subscriber(tag = "eb_login_success")
    public void onLogin(String event) {
        // The open-app request goes out only when a uid is stored; its 7016 reply then finishes
        // this screen.
        if (!CharSequenceUtils.isEmpty(UserPrefs.getUid())) {
            OpenAppParam param = new OpenAppParam(this);
            ChannelRequest.refreshTokenAndRetry().openApp(param, listener);
        }
    }

    @Override
    public void onStayClicked() {
        finish();
    }

}
