/*
 * Builds one analytics event record: device facts such as CPU model, resolution, IMEI, device
 * name, Wi-Fi MAC and device UUID, plus user id, event id and a nested Params payload of content
 * and playback details. The two constructors fill it differently: the Context-only one gathers
 * just a subset of device data and an empty Params, while the full one also stamps logTime from
 * the current clock, sets fixed client and server version strings, and reads system version,
 * language, network type, client IP and a location string. channel and UUID are copied from static
 * AccountManager values at construction, and source defaults to "20".
 */
package com.brirobex.live.webapi.bean;

import android.content.Context;

import com.brirobex.basic.utils.EpisodeUtils;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.manager.AccountManager;
import com.brirobex.live.utils.LocationHelper;

public class EventInfo {

    /**
     * 用户id
     */
    public String userId;

    /**
     * 事件ID
     */
    public String eventId;

    /**
     * 事件上报的时间点
     */
    public String logTime;

    /**
     * 客户端版本
     */
    public String versionCode;

    /**
     * 系统版本
     */
    public String sysVersion;

    /**
     * 服务器版本
     */
    public String serverVersion;

    /**
     * cpu型号
     */
    public String CPU;

    /**
     * 分辨率
     */
    public String resolution;

    /**
     * 语言
     */
    public String language;

    /**
     * imei
     */
    public String imei;

    /**
     * 机型
     */
    public String deviceName;

    /**
     * 网络接入方式: 0:其他、1:Wifi、2:2G、3:3G、4:4G
     */
    public String netType;

    /**
     * 当前IP
     */
    public String clientIp;

    /**
     * 城市id,经纬度信息
     */
    public String cityId;

    /**
     * WiFi Mac地址
     */
    public String wifiMac;

    /**
     * 终端渠道号(设备上报,如华为)
     */
    public String channel = AccountManager.CHANNEL;

    /**
     * 设备ID(android为imei号，iOS为UUID，H5保存和使用同一UUID)
     */
    public String UUID;

    /**
     * 上报来源:
     * 15：苹果；
     * 20：安卓
     * 25：H5
     */
    public String source = "20";

    /**
     * Defaults to "0"; neither constructor changes it.
     */
    public String sourceApp = "0";

    /**
     * 事件类型,eventType区分业务url
     */
    public String eventType;

    /**
     * 自定义上传数据格式
     */
    public Params params;

    /**
     * Per-event custom payload; every value is a String, so numbers such as positions, volumes,
     * brightness and times are converted to text by the caller.
     */
    public static class Params {

        /**
         * 内容id
         */
        public String content;

        /**
         * 媒资id
         */
        public String videoBaseId;

        /**
         * 视频id(分集id)
         */
        public String videoDetailId;

        /**
         * 渠道配置id
         */
        public String layoutId;

        /**
         * 来源,预留,待定(需更新大库)
         */
        public String source;

        /**
         * buf播放的开始时间(media_start_play=500)
         */
        public String beginTime;

        /**
         * buf播放的结束时间(media_end_play=2000)
         */
        public String endTime;

        /**
         * 当前视频ID
         */
        public String currentVideoBaseId;

        /**
         * 当前播放位置
         */
        public String currentTime;

        /**
         * 媒体应用平台(当前只有安卓、IOS、H5)
         */
        public String platformId;

        /**
         * 预览页签ID
         */
        public String pageName;

        /**
         * 进入预览页面的落地页,四个值 "SOURCE_MAIN"/"SOURCE_PLAY_LIST"/"SOURCE_WEB"/"SOURCE_WELFARE"
         */
        public String schemeUrl;

        /**
         * 当前页面list index for main page
         */
        public String layoutPosition;

        /**
         * 当前页面list index for plist
         */
        public String itemPosition;

        /**
         * 开始播放前亮度
         */
        public String beginBright;

        /**
         * 开始播放后亮度
         */
        public String endBright;

        /**
         * 开始播放前音量
         */
        public String beginVolume;

        /**
         * 开始播放后音量
         */
        public String endVolume;

        /**
         * 播放时长
         */
        public String progress;

        /**
         * 播放成功/失败(人为)
         */
        public String result;

        /**
         * 清晰度
         */
        public String clarity;

        /**
         * 直播间id
         */
        public String roomId;

        /**
         * 反馈内容
         */
        public String feedbackResult;

        /**
         * Leaves every field null; callers fill only the ones the event needs.
         */
        public Params() {
            super();
        }

    }

    /**
     * Lightweight constructor: fills only CPU, resolution, IMEI, device name, Wi-Fi MAC and UUID
     * and creates an empty Params, while userId, eventId, logTime, versions, language, netType,
     * clientIp and cityId stay null until the caller sets them.
     */
    public EventInfo(Context context) {
        CPU = DensityUtils.getCpuModel();
        resolution = DensityUtils.getResolution(context);
        imei = DensityUtils.getImei(context);
        deviceName = DensityUtils.getDeviceName();
        wifiMac = DensityUtils.getWifiMac(context);
        // Reads the static value at call time, so an instance built before it is set keeps the
        // earlier value.
        UUID = AccountManager.DEVICE_UUID;
        params = new Params();
    }

    /**
     * Full constructor for a complete report; params is stored as passed, so a null argument
     * leaves params null, unlike the Context-only constructor.
     */
    public EventInfo(Context context, String userId, String eventId, Params params) {
        this.userId = userId;
        this.eventId = eventId;
        // The time is taken when the object is built, not when it is sent, so a queued event keeps
        // its creation time.
        this.logTime = EpisodeUtils.formatTime(System.currentTimeMillis());
        this.params = params;

        // Client and server version strings are fixed literals in this constructor.
        this.versionCode = "0.4.0";
        this.sysVersion = String.valueOf(DensityUtils.getSystemVersion());
        this.serverVersion = "1.0.0";
        this.CPU = DensityUtils.getCpuModel();
        this.resolution = DensityUtils.getResolution(context);
        this.language = DensityUtils.getLanguage(context);
        this.imei = DensityUtils.getImei(context);
        this.deviceName = DensityUtils.getDeviceName();
        // Stored as the string form of the helper's int network type.
        this.netType = String.valueOf(DensityUtils.getNetworkType(context));
        this.clientIp = DensityUtils.getClientIp();
        // Reads the shared LocationHelper instance each time an event is built.
        this.cityId = LocationHelper.getInstance().getLocationString();
        this.wifiMac = DensityUtils.getWifiMac(context);
        this.UUID = AccountManager.DEVICE_UUID;
    }
}
