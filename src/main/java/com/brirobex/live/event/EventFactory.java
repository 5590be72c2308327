/*
 * Builds analytics event objects. Each public static track method takes a fresh EventInfo.Params
 * from newParams and fills in only the fields that matter for its event, using values the caller
 * passes in. Numeric arguments are turned into decimal strings with String.valueOf, while string
 * arguments are stored unchanged. The method then returns a new EventInfo built from the given
 * Context, the user id read through getCommonId, and a fixed event code literal. The factory has
 * no fields of its own, so calls can come in any order and never affect one another, apart from
 * whatever UserPrefs returns for the user id at that moment.
 */
package com.brirobex.live.event;

import android.content.Context;

import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.webapi.bean.EventInfo;

/**
 * 事件工厂类
 */
public class EventFactory {

    /**
     * Reads UserPrefs.getUid on every call and caches nothing, so each event carries the uid as it
     * stands when the event is built. An event built before a user change and one built after it
     * will therefore hold different ids. Whatever getUid returns is passed to EventInfo without
     * any check.
     */
    private static String getCommonId() {
        return UserPrefs.getUid();
    }

    /***
     * APP启动事件
     */
    public static EventInfo trackH01_01(Context context) {
        // Events that need no extra data still get their own new Params object from newParams
        // rather than null, so EventInfo always receives a Params instance.
        EventInfo event = new EventInfo(context, getCommonId(), "yy_h01_01", newParams());
        return event;
    }

    /***
     * APP停止事件
     * @param time   app停留时长
     */
    public static EventInfo trackH01_02(Context context, String time) {
        EventInfo.Params params = newParams();
        // The stay duration goes into content exactly as the caller formatted it. No parsing or
        // unit check happens here, so the caller decides the unit and the format.
        params.content = time;
        EventInfo event = new EventInfo(context, getCommonId(), "yy_h01_02", params);
        return event;
    }

    /***
     * 首页模块点击事件
     * @param view         首页模块
     */
    public static EventInfo trackH02(Context context, int view, String schemeUrl) {
        EventInfo.Params params = newParams();
        // The module index is stored as text in itemPosition, for example view 3 becomes "3". The
        // schemeUrl is kept as passed.
        params.itemPosition = String.valueOf(view);
        params.schemeUrl = schemeUrl;
        EventInfo event = new EventInfo(context, getCommonId(), "yy_h02", params);
        return event;
    }

    /***
     * 首页推荐模块点击事件
     */
    public static EventInfo trackH03(Context context, int layoutId,
                                     int layoutPosition, int position, String videoId) {
        EventInfo.Params params = newParams();
        // Each of the three ints is converted on its own, so layoutId 12, layoutPosition 0 and
        // position 5 give "12", "0" and "5". Zero and negative values are written as they are and
        // are not treated as missing.
        params.layoutId = String.valueOf(layoutId);
        params.layoutPosition = String.valueOf(layoutPosition);
        params.itemPosition = String.valueOf(position);
        params.videoBaseId = videoId;
        return new EventInfo(context, getCommonId(), "yy_h03", params);
    }

    /***
     * 首页，tab聚登点击事件
     */
    public static EventInfo trackH04_01(Context context) {
        // The three tab click events differ only in their code suffix _01, _02 and _03, and all
        // carry empty params.
        return new EventInfo(context, getCommonId(), "yy_h04_01", newParams());
    }

    /***
     *， 首页, tab综艺点击事件
     */
    public static EventInfo trackH04_02(Context context) {
        return new EventInfo(context, getCommonId(), "yy_h04_02", newParams());
    }

    /***
     *，首页, tab电视剧点击事件
     */
    public static EventInfo trackH04_03(Context context) {
        return new EventInfo(context, getCommonId(), "yy_h04_03", newParams());
    }

    /***
     * 聚+独立页面进入事件
     * @return SID_独立页面进入事件
     */
    public static EventInfo trackS01(Context context, String schemeUrl) {
        EventInfo.Params params = newParams();
        // The content field holds different things in different events: a duration in trackH01_02
        // and trackS02, a URL here, and a tab in trackS05. Anyone reading content must use the
        // event code to know what it means.
        params.content = schemeUrl;
        return new EventInfo(context, getCommonId(), "yy_s01", params);
    }

    /***
     * 进入聚+独立页面停留时长事件
     *
     * @return SID_进入首页、独立页面离开退出事件
     */
    public static EventInfo trackS02(Context context, String stayTime) {
        EventInfo.Params params = newParams();
        params.content = stayTime;
        return new EventInfo(context, getCommonId(), "yy_s02", params);
    }

    /**
     * Builds the same shape as trackS01, with schemeUrl in content. The only difference is the
     * event code "yy_s03".
     */
    public static EventInfo trackS03(Context context, String schemeUrl) {
        EventInfo.Params params = newParams();
        params.content = schemeUrl;
        return new EventInfo(context, getCommonId(), "yy_s03", params);
    }

    /**
     * 进入聚积页面停留时长事件
     *
     * @return SID_进入首页、独立页面离开退出事件
     */
    public static EventInfo trackS04(Context context, String stayTime) {
        EventInfo.Params params = newParams();
        // Same layout as trackS02: the stay time string goes into content, and only the code
        // "yy_s04" tells them apart.
        params.content = stayTime;
        return new EventInfo(context, getCommonId(), "yy_s04", params);
    }

    /**
     * 聚施页面切换事件
     *
     * @return SID_聚施页签切换事件
     */
    public static EventInfo trackS05(Context context, String tab) {
        EventInfo.Params params = newParams();
        // The tab value is stored in content unchanged. A null tab would be passed on as null,
        // because nothing here replaces it.
        params.content = tab;
        return new EventInfo(context, getCommonId(), "yy_s05", params);
    }

    /**
     * 剧目卡片点击事件
     */
    public static EventInfo trackR01(Context context,
                                     int postion, String videoId, String platformId) {
        EventInfo.Params params = newParams();
        // The int position is converted to a string for itemPosition. The argument named
        // platformId is stored in videoDetailId, not in the Params field named platformId, and the
        // other playback events follow the same mapping.
        params.itemPosition = String.valueOf(postion);
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        return new EventInfo(context, getCommonId(), "yy_r01", params);
    }

    /**
     * BID_卡片播放初始化事件
     */
    public static EventInfo trackB01_01(Context context, String videoId, String platformId) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        // In every b01 event, videoId fills videoBaseId and the argument named platformId fills
        // videoDetailId. Together these two fields identify the clip the event refers to.
        params.videoDetailId = platformId;
        return new EventInfo(context, getCommonId(), "yy_b01_01", params);
    }

    /**
     * BID_正常播放事件
     * @param context   上下文
     * @param videoId   视频ID
     * @param platformId 分集ID
     * @param time      时长
     */
    public static EventInfo trackB01_02(Context context, String videoId, String platformId, String time) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        // The time string is copied into currentTime unchanged. trackB01_11 uses the same field
        // for its own time value.
        params.currentTime = time;
        return new EventInfo(context, getCommonId(), "yy_b01_02", params);
    }

    /**
     * BID_开始window事件
     */
    public static EventInfo trackB01_03(Context context, String videoId, String
            platformId, long beginTime, long endTime) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        // Both longs become decimal strings, for example beginTime 1500 and endTime 4200 give
        // "1500" and "4200". No check is made that begin is not after end.
        params.beginTime = String.valueOf(beginTime);
        params.endTime = String.valueOf(endTime);
        return new EventInfo(context, getCommonId(), "yy_b01_03", params);
    }

    /**
     * BID_结束window事件
     */
    public static EventInfo trackB01_04(Context context, String videoId, String
            platformId, long beginTime, long endTime) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        // Fills exactly the same fields as trackB01_03. Only the code "yy_b01_04" separates the
        // start and end window records.
        params.beginTime = String.valueOf(beginTime);
        params.endTime = String.valueOf(endTime);
        return new EventInfo(context, getCommonId(), "yy_b01_04", params);
    }

    /**
     * BID_暂停播放事件
     * 用户手动点击了暂停按钮
     */
    public static EventInfo trackB01_05(Context context, String videoId, String platformId) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        return new EventInfo(context, getCommonId(), "yy_b01_05", params);
    }

    /**
     * BID_音量调节事件
     */
    public static EventInfo trackB01_06(Context context, String videoId,
                                        String platformId, String beginVolume, String endVolume) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        // The before and after volumes arrive as strings and are stored verbatim. The factory does
        // not compare them or require them to differ.
        params.beginVolume = beginVolume;
        params.endVolume = endVolume;
        return new EventInfo(context, getCommonId(), "yy_b01_06", params);
    }

    /**
     * BID_亮度调节事件
     */
    public static EventInfo trackB01_07(Context context, String videoId,
                                         String platformId, String beginBright, String endBright) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        // Brightness works the same way as volume in trackB01_06: the two strings are copied
        // unchanged into beginBright and endBright.
        params.beginBright = beginBright;
        params.endBright = endBright;
        return new EventInfo(context, getCommonId(), "yy_b01_07", params);
    }

    /**
     * BID_分辨率调节事件
     */
    public static EventInfo trackB01_08(Context context, String videoId, String platformId, String clarity) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        // The clarity value is stored as given, with no check against a fixed set of values.
        params.clarity = clarity;
        return new EventInfo(context, getCommonId(), "yy_b01_08", params);
    }

    /**
     * 暂停拖动播放事件
     */
    public static EventInfo trackB01_09(Context context, String videoId,
                                         String platformId, long progress) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        // The seek target long is converted with String.valueOf, so 90000 becomes "90000". The
        // unit is whatever the caller measured in.
        params.progress = String.valueOf(progress);
        return new EventInfo(context, getCommonId(), "yy_b01_09", params);
    }

    /**
     * 用户点击后退按钮，首先退出全屏，如果不是全屏，直接退出播放页面
     */
    public static EventInfo trackB02_01(Context context, String videoId, String platformId) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        // A back press event carries only the clip identifiers and nothing about whether
        // fullscreen was left first.
        params.videoDetailId = platformId;
        return new EventInfo(context, getCommonId(), "yy_b02_01", params);
    }

    /**
     * 剧集选单tab页点击事件
     * @param context 上下文
     * @param currentVideoId 当前播放的id
     * @param postion 该点击事件位于哪个tab
     * @param videoId 点击进入播放页面id
     */
    public static EventInfo trackB02_02(Context context, String currentVideoId, int postion, String videoId) {
        EventInfo.Params params = newParams();
        // Two video ids go into separate fields. currentVideoBaseId holds the one now playing and
        // videoBaseId holds the one that was tapped, so swapping the arguments would swap their
        // meaning.
        params.currentVideoBaseId = currentVideoId;
        params.itemPosition = String.valueOf(postion);
        params.videoBaseId = videoId;
        return new EventInfo(context, getCommonId(), "yy_b02_02", params);
    }

    /**
     * 播放结果事件
     *
     * @param result 结果码
     */
    public static EventInfo trackB01_10(Context context, String videoId,
                                        String platformId, int result) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        // The int result code is stored as its decimal text, so -1 becomes "-1" and 0 becomes "0".
        params.result = String.valueOf(result);
        return new EventInfo(context, getCommonId(), "yy_b01_10", params);
    }

    /**
     * 播放耗费流量事件，仅在移动数据下播放
     */
    public static EventInfo trackB01_11(Context context, String videoId,
                                         String platformId, String currentTime) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        // currentTime here carries the caller's time string for the mobile data play event, with
        // the same field reuse as in trackB01_02.
        params.currentTime = currentTime;
        return new EventInfo(context, getCommonId(), "yy_b01_11", params);
    }

    /**
     * 直播间进入点
     */
    public static EventInfo trackL01_01(Context context) {
        return new EventInfo(context, getCommonId(), "yy_l01_01", newParams());
    }

    /**
     * 周播窗口
     * @param context 上下文
     * @param roomId  直播roomId
     * @param position 陪播位置
     */
    public static EventInfo trackL01_02(Context context, String roomId, int position) {
        EventInfo.Params params = newParams();
        params.roomId = roomId;
        // The position int is converted to text, while roomId is kept as passed.
        params.itemPosition = String.valueOf(position);
        return new EventInfo(context, getCommonId(), "yy_l01_02", params);
    }

    /***
     * GID_消息推送跳转
     * 点击消息推送跳转到首页
     */
    public static EventInfo trackS06(Context context) {
        // A push notification jump carries no params, so only the code and user id describe the
        // event.
        return new EventInfo(context, getCommonId(), "yy_s06", newParams());
    }


    /**
     * 自动退出射事件
     * 点击弹窗中的上台激活观看直播的时候将触发这个事件
     */
    public static EventInfo trackR02(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r02", newParams());
    }

    /**
     * 后台下载流刚刚开始事件
     */
    public static EventInfo trackR03(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r03", newParams());
    }

    public static EventInfo trackB01_12(Context context, String source) {
        EventInfo.Params params = newParams();
        // source is the only field set here, and it goes into the dedicated source field.
        params.source = source;
        return new EventInfo(context, getCommonId(), "yy_b01_12", params);
    }

    /**
     * 窗口化跳转全屏
     */
    public static EventInfo trackB02_03(Context context, String videoId, String platformId) {
        EventInfo.Params params = newParams();
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        return new EventInfo(context, getCommonId(), "yy_b02_03", params);
    }

    /**
     *CA点击鉴权失败（五级错误码）刷新”按钮
     */
    public static EventInfo trackB02_04(Context context, String source,
                                        String videoId, String platformId) {
        EventInfo.Params params = newParams();
        // In this event the source argument is written to the platformId field, while the argument
        // named platformId still goes to videoDetailId. The two names therefore refer to different
        // fields.
        params.platformId = source;
        params.videoBaseId = videoId;
        params.videoDetailId = platformId;
        return new EventInfo(context, getCommonId(), "yy_b02_04", params);
    }

    /**
     * AD_HOC原始码流状态
     */
    public static EventInfo trackB02_05(Context context) {
        return new EventInfo(context, getCommonId(), "yy_b02_05", newParams());
    }

    /**
     * 底部窗口化区域点击事件
     */
    public static EventInfo trackL01_03(Context context, String roomId, String itemPosition, String currentTime) {
        EventInfo.Params params = newParams();
        params.roomId = roomId;
        // Unlike trackL01_02, itemPosition arrives here already as a string and is stored without
        // conversion.
        params.itemPosition = itemPosition;
        params.currentTime = currentTime;
        return new EventInfo(context, getCommonId(), "yy_l01_03", params);
    }

    /**
     * 播放器收到事件
     * @param context 上下文
     * @param roomId 直播roomId
     */
    public static EventInfo trackL01_04(Context context, String roomId) {
        EventInfo.Params params = newParams();
        // Only the room id is recorded for this event.
        params.roomId = roomId;
        return new EventInfo(context, getCommonId(), "yy_l01_04", params);
    }

    /**
     * 弹出的周播相关信息数据的CICC透传，就是直接弹出的一个提示条
     */
    public static EventInfo trackL01_05(Context context, String source, String rid) {
        EventInfo.Params params = newParams();
        // Follows the same mapping as trackB02_04: source goes into the platformId field and rid
        // goes into roomId.
        params.platformId = source;
        params.roomId = rid;
        return new EventInfo(context, getCommonId(), "yy_l01_05", params);
    }

    /***
     *收全屏幕弹出的周播相关的数据模块曝光
     */
    public static EventInfo trackL02_05(Context context, String source, String rid) {
        EventInfo.Params params = newParams();
        params.platformId = source;
        params.roomId = rid;

        // Uses the same fields as trackL01_05. The only difference is the code "yy_l02_05".
        return new EventInfo(context, getCommonId(), "yy_l02_05", params);
    }

    /**
     * 将弹出来的周播相关的信息框关闭了的时候触发的事件
     */
    public static EventInfo trackR01_02(Context context) {
        // The close and dismiss events in this group take no arguments and send empty params.
        return new EventInfo(context, getCommonId(), "yy_r01_02", newParams());
    }

    /**
     * 弹出的时候可点击的下拉的区域被关闭的时候触发的事件
     */
    public static EventInfo trackR01_03(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r01_03", newParams());
    }

    /**
     * 时移回看弹幕关闭按钮事件
     */
    public static EventInfo trackR01_04(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r01_04", newParams());
    }

    /**
     * 收全屏幕下点击了一键反馈的可点击区域触发的事件
     */
    public static EventInfo trackR01_05(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r01_05", newParams());
    }

    /**
     * 设置面板提交按钮点击事件
     */
    public static EventInfo trackR01_06(Context context, String infoData) {
        EventInfo.Params params = newParams();
        // The feedback text is copied verbatim into feedbackResult. Whatever structure it has is
        // set by the caller.
        params.feedbackResult = infoData;
        return new EventInfo(context, getCommonId(), "yy_r01_06", params);
    }

    /**
     *  收全屏幕下拉了返回的可点击区域触发的事件
     */
    public static EventInfo trackR01_07(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r01_07", newParams());
    }


    /**
     * 收全屏幕下一键反馈下的反馈彈幕关闭按钮事件
     */
    public static EventInfo trackR01_08(Context context, String infoData) {
        EventInfo.Params params = newParams();
        // Carries the same feedbackResult field as trackR01_06 under its own code.
        params.feedbackResult = infoData;
        return new EventInfo(context, getCommonId(), "yy_r01_08", params);
    }

    /**
     * 播放部分卡顿触发事件（加载loading） start
     */
    public static EventInfo trackR01_09(Context context) {
        // The r01_09 and r01_10 pair mark the start and stop of a stall. Matching them up is left
        // to the caller, because this factory does not keep track of which events have been built.
        return new EventInfo(context, getCommonId(), "yy_r01_09", newParams());
    }

    /**
     *  播放部分卡顿触发事件 stop
     */
    public static EventInfo trackR01_10(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r01_10", newParams());
    }

    /**
     * 关闭上方一条通知的时候触发的事件
     */
    public static EventInfo trackR01_11(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r01_11", newParams());
    }

    /**
     *  播放视频声画不同步事件
     */
    public static EventInfo trackR01_12(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r01_12", newParams());
    }

    /**
     * 手动点击一键播放内容的时候
     */
    public static EventInfo trackR01_13(Context context,String infodata) {
        EventInfo.Params params=newParams();
        // The one tap play event carries its caller data in feedbackResult, just as the feedback
        // events do.
        params.feedbackResult=infodata;
        return new EventInfo(context, getCommonId(), "yy_r01_13", params);
    }
    /**
     * 开始缓冲时报
     */
    public static EventInfo trackR01_14(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r01_14", newParams());
    }
    /**
     * 缓冲结束时报
     */
    public static EventInfo trackR01_15(Context context) {
        // The r01_14 and r01_15 pair give the start and end of buffering. Per its comment,
        // trackR01_16 is meant to sit between them, but nothing here enforces that order.
        return new EventInfo(context, getCommonId(), "yy_r01_15", newParams());
    }
    /**
     * 播放过程中，出现卡顿时上报此事件，前后分别插入R01_14及R01_15，初始化或者未播放的时候不上报
     */
    public static EventInfo trackR01_16(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r01_16", newParams());
    }

    /**
     * 收全屏幕左上角提示信息切换上一条的时候触发的事件
     */
    public static EventInfo trackR02_01(Context context) {
        // The previous, next and dismiss events for the top left hint carry no params and differ
        // only in their codes.
        return new EventInfo(context, getCommonId(), "yy_r02_01", newParams());
    }

    /**
     * 收全屏幕左上角提示信息切换下一条的时候触发的事件
     */
    public static EventInfo trackR02_02(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r02_02", newParams());
    }

    /**
     * 收全屏幕左上角提示信息消失事件
     */
    public static EventInfo trackR02_03(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r02_03", newParams());
    }

    /**
     * 收全屏幕下直播一键反馈活跃气氛的反馈曝光事件
     */
    public static EventInfo trackR02_04(Context context) {
        return new EventInfo(context, getCommonId(), "yy_r02_04", newParams());
    }

    /***
     *  直播一键反馈活跃气氛相应的用户数据
     */
    public static EventInfo trackR02_05(Context context, String infodata) {
        EventInfo.Params params = newParams();
        // The feedback text is stored verbatim in feedbackResult, as in the other feedback events.
        params.feedbackResult = infodata;
        return new EventInfo(context, getCommonId(), "yy_r02_05", params);
    }
    /**
     * 直播日程浮标曝光事件
     **/
    public static EventInfo trackR02_06(Context context) {
        // This exposure event records no params.
        return new EventInfo(context, getCommonId(), "yy_r02_06", newParams());
    }

    /***
     * 页面显示并截屏事件
     */
    public static EventInfo trackR03_01(Context context, String pageName, String Timestamp) {
        EventInfo.Params params = newParams();
        params.pageName = pageName;
        // The Timestamp string goes into currentTime unchanged, so whoever calls this decides its
        // unit and format.
        params.currentTime = Timestamp;
        return new EventInfo(context, getCommonId(), "yy_r03_01", params);
    }

    /***
     * R04：fps log
     * @param fpsLog fps log记录
     */
    public static EventInfo trackR04_01(Context context, String fpsLog) {
        EventInfo.Params params = newParams();
        // The fps log text is written to the pageName field, so for the code "yy_r04_01" pageName
        // holds log content rather than a page name.
        params.pageName = fpsLog;
        return new EventInfo(context, getCommonId(), "yy_r04_01", params);
    }

    /***
     * 创建事件参数
     */
    private static EventInfo.Params newParams() {
        // Returns a new Params on every call, so fields set for one event never carry over into
        // another. Any field a track method does not set keeps whatever value the Params
        // constructor leaves.
        return new EventInfo.Params();
    }

    public static EventInfo trackZy01(Context context) {
        // The five zy events, numbered 01 to 05, all send empty params and differ only by code.
        return new EventInfo(context, getCommonId(), "yy_zy_01", newParams());
    }

    public static EventInfo trackZy02(Context context) {
        return new EventInfo(context, getCommonId(), "yy_zy_02", newParams());
    }

    public static EventInfo trackZy03(Context context) {
        return new EventInfo(context, getCommonId(), "yy_zy_03", newParams());
    }

    public static EventInfo trackZy04(Context context) {
        return new EventInfo(context, getCommonId(), "yy_zy_04", newParams());
    }

    public static EventInfo trackZy05(Context context) {
        return new EventInfo(context, getCommonId(), "yy_zy_05", newParams());
    }

    public static EventInfo trackYmHuodong(Context context) {
        // The codes from here on use the prefixes "ym_" and "ys_" instead of "yy_".
        return new EventInfo(context, getCommonId(), "ym_huodong", newParams());
    }

    public static EventInfo trackYxgsRecommend(Context context) {
        return new EventInfo(context, getCommonId(), "ym_yxgs_tuijian", newParams());
    }

    public static EventInfo trackYxgsFollow(Context context) {
        return new EventInfo(context, getCommonId(), "ym_yxgs_guanzhu", newParams());
    }

    public static EventInfo trackJdtDelete(Context context) {
        // The three ys_jdt events carry no params, and only their code literals differ.
        return new EventInfo(context, getCommonId(), "ys_jdt_shanchu", newParams());
    }

    public static EventInfo trackJdtCancel(Context context) {
        return new EventInfo(context, getCommonId(), "ys_jdt_chadiao", newParams());
    }

    public static EventInfo trackJdtRefresh(Context context) {
        return new EventInfo(context, getCommonId(), "ys_jdt_shuaxin", newParams());
    }
}
