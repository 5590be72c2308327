package com.brirobex.live.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.api.UserApi;

/**
 * 重新获取授权: access token 失效(60000/60001)时用 refresh token 换取新的 token (7002),
 * 结果交给调用方的 listener (BaseActivity/BaseFragment 保存新 token 后重试);
 * 没有 refresh token 时只能重新登录
 */
public class AuthHelper {

    public int authorize(Activity activity, OnDataLoadListener listener) {
        String refreshToken = UserPrefs.getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)) {
            Router.openLogin(activity);
            return -1;
        }
        return UserApi.refreshTokenAndRetry().refreshToken(activity, refreshToken, listener);
    }

    public int sendAuth(Activity activity, OnDataLoadListener listener) {
        return authorize(activity, listener);
    }
}
