/*
 * Stores the signed-in user's tokens, profile fields and flags as key-value preferences through
 * PrefsUtils, always with the application context from DXApplication. Each value has its own
 * string key, and a getter must use the same key and type as its setter. clearAll removes the user
 * keys in one pass, and handleLoginSuccess sends two account requests, wipes the stored data and
 * then broadcasts an event.
 */
package com.brirobex.live.helper;

import android.content.Context;

import com.brirobex.basic.utils.PrefsUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.param.LastTimeParam;

import org.simple.eventbus.EventBus;

public class UserPrefs {
    public static void setRefreshToken(String refreshToken) {
        PrefsUtils.putValue(DXApplication.getContext(), "refresh_token", refreshToken);
    }

    public static String getRefreshToken() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "refresh_token");
    }

    public static void setAccessToken(String token) {
        PrefsUtils.putValue(DXApplication.getContext(), "access_token", token);
    }

    public static String getAccessToken() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "access_token");
    }

    public static void setLogin(boolean isLogin) {
        PrefsUtils.putValue(DXApplication.getContext(), "isLogin", isLogin);
    }

    /**
     * The Boolean from PrefsUtils is unboxed to boolean here, which would throw if it came back
     * null; the Long and Integer getters below unbox the same way.
     */
    public static boolean isLogin() {
        return PrefsUtils.getValue(DXApplication.getContext(), Boolean.class, "isLogin");
    }

    /**
     * clientId has a setter only; clearAll removes it.
     */
    public static void setClientId(String clientId) {
        PrefsUtils.putValue(DXApplication.getContext(), "clientId", clientId);
    }

    public static void setMobileNo(String mobileNo) {
        PrefsUtils.putValue(DXApplication.getContext(), "mobileNo", mobileNo);
    }

    public static String getMobileNo() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "mobileNo");
    }

    public static void setUid(String uid) {
        PrefsUtils.putValue(DXApplication.getContext(), "uid", uid);
    }

    public static String getUid() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "uid");
    }

    /**
     * accessTokenExpires keeps the server string, while accessTokenExpiresLocal keeps a long that
     * has a getter; only the first is removed by clearAll.
     */
    public static void setAccessTokenExpires(String accessTokenExpires) {
        PrefsUtils.putValue(DXApplication.getContext(), "accessTokenExpires", accessTokenExpires);
    }

    public static void setAccessTokenExpiresLocal(long accessTokenExpires) {
        PrefsUtils.putValue(DXApplication.getContext(), "accessTokenExpiresLocal", accessTokenExpires);
    }

    public static long getAccessTokenExpiresLocal() {
        return PrefsUtils.getValue(DXApplication.getContext(), Long.class, "accessTokenExpiresLocal");
    }

    public static void setUserType(int userType) {
        PrefsUtils.putValue(DXApplication.getContext(), "userType", userType);
    }

    /**
     * avatar_uri is a separate key from avatar_url and, unlike it, is not removed by clearAll.
     */
    public static void setAvatarUri(String avatarUri) {
        PrefsUtils.putValue(DXApplication.getContext(), "avatar_uri", avatarUri);
    }

    public static void setAvatarUrl(String avatarUrl) {
        PrefsUtils.putValue(DXApplication.getContext(), "avatar_url", avatarUrl);
    }

    public static String getAvatarUrl() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "avatar_url");
    }

    public static void setNickName(String nickName) {
        PrefsUtils.putValue(DXApplication.getContext(), "nickName", nickName);
    }

    public static String getNickName() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "nickName");
    }

    public static void setSex(String sex) {
        PrefsUtils.putValue(DXApplication.getContext(), "sex", sex);
    }

    public static String getSex() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "sex");
    }

    public static void setBirthday(String birthday) {
        PrefsUtils.putValue(DXApplication.getContext(), "birthday", birthday);
    }

    public static String getBirthday() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "birthday");
    }

    public static void setArea(String area) {
        PrefsUtils.putValue(DXApplication.getContext(), "area", area);
    }

    public static String getArea() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "area");
    }

    /**
     * The key is spelled signture in the setter, the getter and clearAll alike, so changing it in
     * one place would orphan stored signatures.
     */
    public static void setSignature(String signature) {
        PrefsUtils.putValue(DXApplication.getContext(), "signture", signature);
    }

    public static String getSignature() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "signture");
    }

    public static void setLevel(String level) {
        PrefsUtils.putValue(DXApplication.getContext(), "level", level);
    }

    public static String getLevel() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "level");
    }

    public static void setPoints(int points) {
        PrefsUtils.putValue(DXApplication.getContext(), "points", points);
    }

    public static int getPoints() {
        return PrefsUtils.getValue(DXApplication.getContext(), Integer.class, "points");
    }

    public static void setAlwaysOnline(int always_online) {
        PrefsUtils.putValue(DXApplication.getContext(), "always_online", always_online);
    }

    public static int getAlwaysOnline() {
        return PrefsUtils.getValue(DXApplication.getContext(), Integer.class, "always_online");
    }

    /**
     * focus and fans have setters only; clearAll removes both.
     */
    public static void setFocus(int focus) {
        PrefsUtils.putValue(DXApplication.getContext(), "focus", focus);
    }

    public static void setFans(int fans) {
        PrefsUtils.putValue(DXApplication.getContext(), "fans", fans);
    }

    public static void setLastCheckDate(long millis) {
        PrefsUtils.putValue(DXApplication.getContext(), "lastCheckDate", millis);
    }

    public static long getLastCheckDate() {
        return PrefsUtils.getValue(DXApplication.getContext(), Long.class, "lastCheckDate");
    }

    public static void setComplete(boolean complete) {
        PrefsUtils.putValue(DXApplication.getContext(), "isComplete", complete);
    }

    public static boolean isComplete() {
        return PrefsUtils.getValue(DXApplication.getContext(), Boolean.class, "isComplete");
    }

    public static void setSign(boolean sign) {
        PrefsUtils.putValue(DXApplication.getContext(), "isSign", sign);
    }

    public static boolean isSign() {
        return PrefsUtils.getValue(DXApplication.getContext(), Boolean.class, "isSign");
    }

    /**
     * Removes each user key one by one; mobileNo, avatar_uri and accessTokenExpiresLocal are not
     * in the list and survive a clear. registerTime, isShareApp and isNoticeShow are removed too,
     * although this class writes none of them.
     */
    public static void clearAll(){
        PrefsUtils.removeValue(DXApplication.getContext(), "avatar_url");
        PrefsUtils.removeValue(DXApplication.getContext(), "access_token");
        PrefsUtils.removeValue(DXApplication.getContext(), "refresh_token");
        PrefsUtils.removeValue(DXApplication.getContext(), "isLogin");
        PrefsUtils.removeValue(DXApplication.getContext(), "uid");
        PrefsUtils.removeValue(DXApplication.getContext(), "clientId");
        PrefsUtils.removeValue(DXApplication.getContext(), "accessTokenExpires");
        PrefsUtils.removeValue(DXApplication.getContext(), "nickName");
        PrefsUtils.removeValue(DXApplication.getContext(), "userType");
        PrefsUtils.removeValue(DXApplication.getContext(), "registerTime");
        PrefsUtils.removeValue(DXApplication.getContext(), "sex");
        PrefsUtils.removeValue(DXApplication.getContext(), "area");
        PrefsUtils.removeValue(DXApplication.getContext(), "level");
        PrefsUtils.removeValue(DXApplication.getContext(), "points");
        PrefsUtils.removeValue(DXApplication.getContext(), "birthday");
        PrefsUtils.removeValue(DXApplication.getContext(), "always_online");
        PrefsUtils.removeValue(DXApplication.getContext(), "focus");
        PrefsUtils.removeValue(DXApplication.getContext(),"fans");
        PrefsUtils.removeValue(DXApplication.getContext(), "lastCheckDate");
        PrefsUtils.removeValue(DXApplication.getContext(), "isComplete");
        PrefsUtils.removeValue(DXApplication.getContext(), "isSign");
        PrefsUtils.removeValue(DXApplication.getContext(), "signture");
        PrefsUtils.removeValue(DXApplication.getContext(), "isShareApp");
        PrefsUtils.removeValue(DXApplication.getContext(), "isNoticeShow");
    }

    /**
     * 处理登陆成功后的逻辑
     */

    public static void handleLoginSuccess(Context context) {
        // Both requests pass null as the last argument and are issued before clearAll runs.
        UserApi.refreshTokenAndRetry().logout(context, null);
        LastTimeParam supportParam = new LastTimeParam(context);
        UserApi.refreshTokenAndRetry().updateLastVisitDate(context, supportParam, null);

        // Runs after the two requests are issued and before the event, so subscribers to
        // eb_login_success see the cleared preferences.
        UserPrefs.clearAll();

        // Posts an empty string on tag eb_login_success; simple EventBus delivers it to methods
        // subscribed with that tag.
        EventBus.getDefault().post("", "eb_login_success");
    }
}
