/*
 * Screen where the user types the SMS code sent to mobile, then either verifies it or asks for a
 * new one. onNext sends the code from SecurityCodeView for verification and onSend requests a
 * fresh SMS. Both use mode 0 when typeFlag is 1 and mode 1 otherwise, and onSuccess and onFailure
 * react by request type, 7007 for verification and 7006 for sending. A Timer thread counts 60
 * seconds down and posts each tick to handler, which makes every change to the resend link on the
 * UI thread. A verified code leads to Router.openSetPassword, and an "eb_login_success" event
 * closes the screen.
 */
package com.brirobex.live.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.mine.wigdet.SecurityCodeView;
import com.brirobex.live.utils.ToastUtils2;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.SmsSendInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 短信验证码页
 */

@Route(path = "/activitys/next_step")
public class NextStepActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener {
    /**
     * Spinner shown while a request runs; initViews casts its drawable, so the layout must give it
     * an AnimationDrawable.
     */
    @BindView(R.id.ac_login_load_iv)
    ImageView mLoadIv;
    //验证码输入框
    @BindView(R.id.ac_next_step_edit_layout)
    SecurityCodeView mEditContainer;
    //下一步按钮
    @BindView(R.id.ac_register_next_bt)
    LinearLayout mNext;
    //倒计时
    @BindView(R.id.ac_next_step_timer_tv)
    TextView mTimerTv;

    //    手机号
    @BindView(R.id.ac_next_step_phone_tv)
    TextView mPhoneTv;

    //    完成文字
    @BindView(R.id.ac_login_login_tv)
    TextView mNextTv;

    /**
     * Phone number from the "mobile" extra; it is shown in mPhoneTv and sent with every SMS
     * request.
     */
    @Autowired
    public String mobile;
    /**
     * A value of 1 selects mode 0 (registration) in sendSms and verifySms, and any other value
     * selects mode 1; it is also passed on to the set-password screen.
     */
    @Autowired(name = "type_flag")
    public int typeFlag;


    private AnimationDrawable loadAnimation;
    /**
     * Seconds left before a resend is allowed; it is decremented on the timer thread and read in
     * handler.
     */
    private int countdown;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Guards the timer task: once handler sets it to false, later ticks stop decrementing even if
     * they fire before cancel takes effect.
     */
    private boolean counting;
    /**
     * Built during field initialisation on the main thread, so it uses the main looper and may
     * touch views; the timer task sends it an empty message every second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While time remains the link shows, for example, 59 followed by the retry text and
            // stays disabled. At zero both timer objects are cancelled and the link is enabled for
            // a resend.
            if (countdown > 0) {
                mTimerTv.setText(countdown + getString(R.string.retry_text));
                mTimerTv.setTextColor(getResources().getColor(R.color.login_text_hint));
                mTimerTv.setEnabled(false);
            } else {
                counting = false;
                if (timer != null) {
                    timer.cancel();
                }

                if (timerTask != null) {
                    timerTask.cancel();
                }
                mTimerTv.setText(getString(R.string.try_again_text));
                mTimerTv.setTextColor(getResources().getColor(R.color.text_exit_dialog));
                mTimerTv.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_next_step_layout);
        // Views must be bound before initViews and startCountdown's ticks use them.
        ButterKnife.bind(this);
        initData();
        initViews();
        setListeners();
        EventBus.getDefault().register(this);
        // The countdown starts as soon as the screen opens, so the resend link stays disabled for
        // the first 60 seconds.
        startCountdown();
        showKeyboard(mEditContainer.getEditText());
    }

    @Override
    protected String getPageName() {
        return "Register Page";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling here stops the timer thread from posting more ticks to handler after the
        // screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
        hideKeyboard();
    }


    public void initData() {
    }

    public void initViews() {
        // When no number arrived, the layout's own text in mPhoneTv is kept.
        if (!TextUtils.isEmpty(mobile)) {
            mPhoneTv.setText(mobile);
        }
        loadAnimation = (AnimationDrawable) mLoadIv.getDrawable();
        // Next stays disabled until the code view calls onInputComplete.
        mNext.setEnabled(false);
    }


    public void setListeners() {
        mEditContainer.setInputCompleteListener(this);
    }

    @Override
    public void onTrigger() {

    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        mLoadIv.setVisibility(View.GONE);
        loadAnimation.stop();
        // The code was accepted: mobile, the entered code and typeFlag go to the set-password
        // screen.
        if (requestType == 7007) {
//            验证成功，跳转到设置密码页
            addEventInfo(EventFactory.trackR01_08(DXApplication.getContext(), "0"));
            Router.openSetPassword(this, mobile,
                    mEditContainer.getEditContent(), typeFlag);
        }
        // A new SMS was sent, so the 60-second wait restarts. A non-empty warning only triggers
        // the generic code-sent toast, not the warning text itself.
        if (requestType == 7006 && data != null) {
            SmsSendInfo smsSendInfo = (SmsSendInfo) data;
            startCountdown();
            if (!TextUtils.isEmpty(smsSendInfo.warning)) {
                ToastUtils2.showToast(this, getString(R.string.code_send_text),
                        1);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
        // A failed verification is tracked with its error code in place of the "0" used on
        // success.
        if (requestType == 7007) {
//            验证失败
            addEventInfo(EventFactory.trackR01_08(DXApplication.getContext(), String.valueOf(errorCode)));
        }
        if (requestType == 7006) {
//            发送失败
            mTimerTv.setEnabled(true);
        }
        mLoadIv.setVisibility(View.GONE);
        loadAnimation.stop();
        ToastUtils2.showMessage(getApplicationContext(), message);
        // Reopens the keyboard on the code field 2000 ms after the error message.
        mNext.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mEditContainer.getEditText());
            }
        }, 2000);
    }

    //验证短信
    @OnClick(R.id.ac_register_next_bt)
    public void onNext() {
        mLoadIv.setVisibility(View.VISIBLE);
        loadAnimation.start();

        // The spinner starts before the request and is stopped in onSuccess or onFailure.
        if (typeFlag == 1)
//      注册账号
            UserApi.refreshTokenAndRetry().verifySms(this, mobile, 0, mEditContainer.getEditContent(), listener);
        else
            UserApi.refreshTokenAndRetry().verifySms(this, mobile, 1, mEditContainer.getEditContent(), listener);
    }

    @Override
    public void onInputComplete() {
        mNext.setEnabled(true);
        mNextTv.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onInputIncomplete(boolean hasEdit) {
        // Only acts while Next is enabled, so repeated incomplete callbacks don't reapply the
        // disabled colour.
        if (mNext.isEnabled()) {
            mNext.setEnabled(false);
            mNextTv.setTextColor(getResources().getColor(R.color.text_login_unenble));
        }
    }

    private void startCountdown() {
        // Every call resets the count to 60 and schedules a new Timer with no delay and a 1000 ms
        // period. The first tick fires at once, so the link shows 59 immediately and reaches 0
        // after about 59 more seconds.
        countdown = 60;
        counting = true;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (counting) {
                    countdown--;
                    handler.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    //发送短信
    @OnClick(R.id.ac_next_step_timer_tv)
    public void onSend() {
        addEventInfo(EventFactory.trackR01_09(DXApplication.getContext()));
        // Disabled before the request so a second tap cannot send another SMS; onFailure enables
        // it again and onSuccess restarts the countdown.
        mTimerTv.setEnabled(false);
        if (typeFlag == 1)
            //      注册账号
            UserApi.refreshTokenAndRetry().sendSms(this, mobile, 0, listener);
        else
            UserApi.refreshTokenAndRetry().sendSms(this, mobile, 1, listener);
    }

    @OnClick(R.id.ac_next_step_close)
    public void onClose() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen is tracked both for the close button, which routes here, and for the
        // system back key.
        addEventInfo(EventFactory.trackR01_10(DXApplication.getContext()));
        super.onBackPressed();
    }

    @Subscriber(tag = "eb_login_success")
    public void onLogin(String event) {
        finish();
    }
}
