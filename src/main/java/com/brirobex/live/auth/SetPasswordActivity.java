/*
 * Final step of registration or of a password reset. The page reads the phone number, verification
 * code and mode from the intent, and a click on the button sends the typed password through
 * register or resetPassword. A successful registration stores the returned tokens and profile,
 * posts the login event and closes the page. A successful reset clears all stored user data and
 * returns to the login page.
 */
package com.brirobex.live.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.utils.ToastUtils2;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.RegisterInfo;

import java.util.Date;

import org.simple.eventbus.EventBus;

/**
 * 设置密码: 注册 (type_flag 1) 或找回密码 (type_flag 2) 的最后一步
 */
@Route(path = "/activitys/set_password")
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordEdit;
    private String mobile;
    /**
     * Read from the upper-case extra key VERIFY_CODE, unlike the other two keys.
     */
    private String verifyCode;
    /**
     * 1 registers; any other value resets the password.
     */
    private int typeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        mobile = getIntent().getStringExtra("mobile");
        verifyCode = getIntent().getStringExtra("VERIFY_CODE");
        // Defaults to 1, so a caller that passes no flag gets registration.
        typeFlag = getIntent().getIntExtra("type_flag", 1);
        ((TextView) findViewById(R.id.set_password_title)).setText(typeFlag == 1 ? "设置密码" : "重置密码");
        passwordEdit = (EditText) findViewById(R.id.set_password_et);
        findViewById(R.id.set_password_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the button uses this listener, so every click is a submit. The password is sent as
        // typed, without trimming.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showMessage(getApplicationContext(), "请输入密码");
        } else if (typeFlag == 1) {
            UserApi.getInstance().register(this, mobile, password, verifyCode, listener);
        } else {
            UserApi.getInstance().resetPassword(this, mobile, password, verifyCode, listener);
        }
    }

    @Override
    public void onTrigger() {
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        // super runs first, so the base class handles the result before this page acts on it and
        // perhaps finishes.
        super.onSuccess(requestType, requestId, data);
        // Saved for every successful request type, including a reset.
        UserPrefs.setMobileNo(mobile);
        // When data is null the login is skipped and the page stays open.
        if (requestType == 7004 && data != null) {
            // 注册成功即登录
            RegisterInfo info = (RegisterInfo) data;
            UserPrefs.setAccessToken(info.authorize.accessToken);
            UserPrefs.setLogin(true);
            UserPrefs.setAccessTokenExpires(info.authorize.accessTokenExpires);
            // The local expiry is set one minute early. With accessTokenExpiresIn of 7200 s it is
            // now + 7,200,000 - 60,000 ms, which is 119 minutes ahead; 1000L keeps the product in
            // long arithmetic.
            UserPrefs.setAccessTokenExpiresLocal(new Date().getTime() + info.authorize.accessTokenExpiresIn * 1000L - 60000);
            UserPrefs.setClientId(info.authorize.clientId);
            UserPrefs.setRefreshToken(info.authorize.refreshToken);
            UserPrefs.setUid(info.user.uid);
            UserPrefs.setNickName(info.user.nickName);
            UserPrefs.setAvatarUrl(info.user.avatar);
            UserPrefs.setUserType(info.user.userType);
            // Posted only after every field is stored, so subscribers read the new session.
            EventBus.getDefault().post("", "eb_login_success");
            finish();
        } else if (requestType == 7003) {
            // 重置成功, 回到登录页重新登录
            ToastUtils2.showMessage(getApplicationContext(), "密码已重置，请重新登录");
            UserPrefs.clearAll(); // the server ended the session: so does the phone, as logging out does
            // The same event is posted after clearing, so its subscribers see the emptied
            // preferences.
            EventBus.getDefault().post("", "eb_login_success");
            // CLEAR_TOP brings an existing LoginActivity forward and closes the activities above
            // it in the task.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
        // The message passed in is shown as it is.
        ToastUtils2.showMessage(getApplicationContext(), message);
    }
}
