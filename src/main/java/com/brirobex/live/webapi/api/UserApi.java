/*
 * Sends the account and social requests. Login, token refresh, password reset, registration, SMS
 * code send and verify, and logout go through sendRequestDirect. Follow and focus queries, profile
 * reads and edits, other-user lookup, the share token, the last-visit update and the level lookup
 * go through sendRequestChecked with a trailing true. Each method first stores the caller's
 * listener on the instance, then passes a fixed request id, a URL from buildApiUrl, the response
 * class and the param, with the instance as the last argument. Login, reset and registration
 * encrypt the password with PasswordEncryptor before building their param.
 */
package com.brirobex.live.webapi.api;

import android.content.Context;

import com.brirobex.basic.utils.PasswordEncryptor;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.FocusParam;
import com.brirobex.live.webapi.param.FollowCommitParam;
import com.brirobex.live.webapi.param.FollowQueryParam;
import com.brirobex.live.webapi.param.GetLevelParam;
import com.brirobex.live.webapi.param.GetUserInfoParam;
import com.brirobex.live.webapi.param.LastTimeParam;
import com.brirobex.live.webapi.param.LoginCommonParam;
import com.brirobex.live.webapi.param.LogoutParam;
import com.brirobex.live.webapi.param.NicknameEditParam;
import com.brirobex.live.webapi.param.QueryOtherParam;
import com.brirobex.live.webapi.param.QueryTokenParam;
import com.brirobex.live.webapi.param.RegisterParam;
import com.brirobex.live.webapi.param.TokenRefreshParam;
import com.brirobex.live.webapi.param.VerifySmsParam;
import com.brirobex.live.webapi.response.AuthorizeResponse;
import com.brirobex.live.webapi.response.CheckVerifyCodeResponse;
import com.brirobex.live.webapi.response.EditUserInfoResponse;
import com.brirobex.live.webapi.response.FanQueryResponse;
import com.brirobex.live.webapi.response.FocusResponse;
import com.brirobex.live.webapi.response.FollowAddResponse;
import com.brirobex.live.webapi.response.H5UserInfoRespone;
import com.brirobex.live.webapi.response.LoginResponse;
import com.brirobex.live.webapi.response.RegisterResponse;
import com.brirobex.live.webapi.response.SmsSendResponse;
import com.brirobex.live.webapi.response.UpdateLastTimeRespone;
import com.brirobex.live.webapi.response.UserInfoResponse;
import com.brirobex.live.webapi.response.UserLevelInfoRespone;

/**
 * 用户相关接口
 */
public class UserApi extends BaseRequest {

    /**
     * Like getInstance, this only creates a new instance; no token is read or refreshed here.
     */
    public static UserApi refreshTokenAndRetry() {
        return new UserApi();
    }

    public static UserApi getInstance() {
        return new UserApi();
    }

    public int commitFollow(FollowCommitParam param, OnDataLoadListener listener){
        // Same path, param type and response type as updateFollow; only the request id, 7012
        // versus 7013, tells the two apart.
        this.listener = listener;
        return sendRequestChecked(
                7012,
                buildApiUrl("/mobile/user/focus/update"),
                FollowAddResponse.class,
                param,
                this,
                true
        );
    }

    public int updateFollow(FollowCommitParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestChecked(
                7013,
                buildApiUrl("/mobile/user/focus/update"),
                FollowAddResponse.class,
                param,
                this,
                true
        );
    }

    public int queryFollow(FollowQueryParam param, OnDataLoadListener listener) {
        // Follow lookups use the /focus/find path, while both follow updates post to
        // /focus/update.
        this.listener = listener;
        return sendRequestChecked(
                7011,
                buildApiUrl("/mobile/user/focus/find"),
                FanQueryResponse.class,
                param,
                this,
                true
        );
    }

    public int getUserInfo(Context context,GetUserInfoParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestChecked(
                7010,
                buildApiUrl("/mobile/oauth2/getByToken"),
                UserInfoResponse.class,
                param,
                this,
                true
        );
    }
    /**
     * 关注查询
     */
    public int getFocusList(Context context,FocusParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestChecked(
                4009,
                buildApiUrl("/mobile/user/focus/list"),
                FocusResponse.class,
                param,
                this,
                true
        );
    }
    /**
     * Shares id 4009 with getFocusList, along with the same FocusParam and FocusResponse types.
     * Only the path differs, so the id alone cannot tell a fans result from a focus result.
     */
    public int getFansList(Context context,FocusParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestChecked(
                4009,
                buildApiUrl("/mobile/user/fans/list"),
                FocusResponse.class,
                param,
                this,
                true
        );
    }
    /**
     * 用户登录
     */
    public int login(Context context, String userName, String password, OnDataLoadListener listener) {
        this.listener = listener;
        // Starts empty so that, if encryption throws, the request is still sent with an empty
        // password string and the plain password is never sent.
        String encodePassword = "";

        try{
            encodePassword = PasswordEncryptor.encrypt(password);
        }catch(Exception e){
            e.printStackTrace();
        }

        // Built from the user name and the encrypted password, with null for the last argument.
        LoginCommonParam param = new LoginCommonParam(context, userName, encodePassword, null);
        return sendRequestDirect(
                7001,
                buildApiUrl("/mobile/oauth2/login"),
                LoginResponse.class,
                param,
                this
        );
    }

    /**
     * Token刷新请求
     */
    public int refreshToken(Context context, String token, OnDataLoadListener listener) {
        // Sent directly rather than through sendRequestChecked, like login and the other
        // credential requests.
        this.listener = listener;
        // The token is supplied by the caller; this class keeps no token of its own.
        TokenRefreshParam param = new TokenRefreshParam(context, token);
        return sendRequestDirect(
                7002,
                buildApiUrl("/mobile/oauth2/refresh"),
                AuthorizeResponse.class,
                param,
                this
        );
    }

    /**
     * 重置密码
     */
    public int resetPassword(Context context, String userName, String password, String verifyCode, OnDataLoadListener listener) {
        this.listener = listener;
        // Same encrypt-or-empty pattern as login: a thrown exception is printed and the request
        // proceeds with an empty string.
        String encodePassword = "";

        try{
            encodePassword = PasswordEncryptor.encrypt(password);
        }catch(Exception e){
            e.printStackTrace();
        }

        // Reset reuses RegisterParam and RegisterResponse; only id 7003 and the path distinguish
        // it from register.
        RegisterParam param = new RegisterParam(context, userName, encodePassword, verifyCode);
        return sendRequestDirect(
                7003,
                buildApiUrl("/mobile/user/resetPwd"),
                RegisterResponse.class,
                param,
                this
        );
    }

    /**
     * 注册
     */
    public int register(Context context, String userName, String password, String verifyCode, OnDataLoadListener listener) {
        this.listener = listener;
        // Registration follows the same encryption fallback, then differs from resetPassword only
        // in id 7004 and the path.
        String encodePassword = "";

        try{
            encodePassword = PasswordEncryptor.encrypt(password);
        }catch(Exception e){
            e.printStackTrace();
        }

        RegisterParam param = new RegisterParam(context, userName, encodePassword, verifyCode);
        return sendRequestDirect(
                7004,
                buildApiUrl("/mobile/user/register"),
                RegisterResponse.class,
                param,
                this
        );
    }

    /**
     * 发送验证码
     */
    public int sendSms(Context context, String userName, int verifyType, OnDataLoadListener listener) {
        this.listener = listener;
        // Passes null for the code; verifySms builds the same VerifySmsParam type with the
        // caller's code in that slot.
        VerifySmsParam param = new VerifySmsParam(context, userName, verifyType, null);
        return sendRequestDirect(
                7006,
                buildApiUrl("/mobile/user/sendSms"),
                SmsSendResponse.class,
                param,
                this
        );
    }

    /**
     * 校验验证码
     */
    public int verifySms(Context context, String userName, int verifyType, String verifyCode, OnDataLoadListener listener) {
        this.listener = listener;
        VerifySmsParam param = new VerifySmsParam(context, userName, verifyType, verifyCode);
        return sendRequestDirect(
                7007,
                buildApiUrl("/mobile/user/verifySms"),
                CheckVerifyCodeResponse.class,
                param,
                this
        );
    }

    /**
     * 编辑个人信息
     */
    public int editUserInfo(Context context, String nickname, String imgUrl, String sex, String birth, String address, String intro, OnDataLoadListener listener) {
        this.listener = listener;
        // All six profile fields are Strings passed in the order nickname, imgUrl, sex, birth,
        // address, intro. Swapping two arguments still compiles and sends values under the wrong
        // field.
        NicknameEditParam param = new NicknameEditParam(context, nickname, imgUrl, sex, birth, address, intro);
        // Profile edits use sendRequestChecked with true, unlike the credential requests such as
        // login and logout.
        return sendRequestChecked(
                4008,
                buildApiUrl("/mobile/user/update"),
                EditUserInfoResponse.class,
                param,
                this,
                true
        );
    }

    /**
     * 用户注销
     */
    public int logout(Context context, OnDataLoadListener listener) {
        this.listener = listener;
        // LogoutParam is built from the Context alone, and the reply is parsed with
        // EditUserInfoResponse, the same type that profile edits use.
        LogoutParam param = new LogoutParam(context);
        return sendRequestDirect(
                7008,
                buildApiUrl("/mobile/oauth2/logout"),
                EditUserInfoResponse.class,
                param,
                this
        );
    }

    /**
     * 查询其他用户信息
     */
    public int queryOtherUser(Context context, QueryOtherParam param, OnDataLoadListener listener) {
        this.listener = listener;
        // Takes a caller-built QueryOtherParam and parses the reply into UserInfoResponse, the
        // same response type that getUserInfo uses.
        return sendRequestChecked(
                7014,
                buildApiUrl("/mobile/user/other/get"),
                UserInfoResponse.class,
                param,
                this,
                true
        );
    }

    /**
     * 获取分享页面的用户信息
     */
    public int getShareUserToken(Context context, QueryTokenParam param, OnDataLoadListener listener)
    {
        this.listener = listener;
        // The param comes prebuilt from the caller; this method adds only id 7015, the share path
        // and H5UserInfoRespone as the response type.
        return sendRequestChecked(
                7015,
                buildApiUrl("/mobile/share/getUserToken"),
                H5UserInfoRespone.class,
                param,
                this,
                true
        );
    }

    /**
     * 刷新用户最后访问时间
     */
    public int updateLastVisitDate(Context context, LastTimeParam param, OnDataLoadListener listener)
    {
        this.listener = listener;
        // Id 11003 sits outside the 4000 and 7000 ranges used by the other requests in this class.
        return sendRequestChecked(
                11003,
                buildApiUrl("/mobile/user/lastVisitDate/update"),
                UpdateLastTimeRespone.class,
                param,
                this,
                true
        );
    }

    /**
     * 获取用户等级
     */
    public int getUserLevel(Context context, GetLevelParam param, OnDataLoadListener listener)
    {
        this.listener = listener;
        // Level data comes from the /mobile/experience/openpage path with id 4023, not from the
        // level query path used by the sign-in requests.
        return sendRequestChecked(
                4023,
                buildApiUrl("/mobile/experience/openpage"),
                UserLevelInfoRespone.class,
                param,
                this,
                true
        );
    }

}
