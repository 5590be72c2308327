/*
 * Holds fixed client values and one shared report timestamp. The device id is read once, when the
 * class is loaded, and stays null if the application context was not yet available at that moment.
 */
package com.brirobex.live.manager;

import android.content.Context;

import com.brirobex.basic.device.DeviceInfo;
import com.brirobex.live.DXApplication;

/**
 * 终端信息(渠道/版本/设备ID)与事件上报时间点
 */
public class AccountManager {

    public static final String CHANNEL = "official";

    public static final String VERSION = "0.4.0";

    public static String DEVICE_UUID = deviceUuid();

    private static AccountManager instance;

    private long timestamp;

    /**
     * Creates the single instance on first use; synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private static String deviceUuid() {
        Context context = DXApplication.getContext();
        return context == null ? null : new DeviceInfo(context).getDeviceId().toString();
    }

    /**
     * 记录本次上报的时间点, 上报成功后删除此前的事件
     */
    public synchronized void updateTime(long millis) {
        this.timestamp = millis;
    }

    public synchronized long getTimestamp() {
        return timestamp;
    }
}
