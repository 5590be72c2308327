/*
 * The constructor reads the stored access token and uid, the device id, and AccountManager's
 * channel and version once, so each object keeps those values unless a field is reassigned later.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

import com.brirobex.basic.device.DeviceInfo;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.manager.AccountManager;

/**
 * 所有请求参数的公共部分(请求头不带身份信息, 身份信息随JSON请求体发送)
 */
public class BaseParam {

    /**
     * access token; BaseRequest 在刷新token后重发排队请求前会更新它
     */
    public String token;
    public String uid;
    public String deviceId;
    public String channel;
    public String version;

    public BaseParam(Context context) {
        this.token = UserPrefs.getAccessToken();
        this.uid = UserPrefs.getUid();
        // getDeviceId() must not return null, because toString() is called on its result.
        this.deviceId = new DeviceInfo(context).getDeviceId().toString();
        this.channel = AccountManager.CHANNEL;
        this.version = AccountManager.VERSION;
    }
}
