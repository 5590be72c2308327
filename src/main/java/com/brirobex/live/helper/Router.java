package com.brirobex.live.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.a.a;
import com.alibaba.android.arouter.facade.a.b;
import com.brirobex.live.R;
import com.brirobex.live.webapi.bean.CategoryGroupSelectedVoInfo;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.bean.ShortVideoInfo;

import java.util.ArrayList;

public class Router {

    private static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static void openMain(Activity activity, b callback) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/main")
                    .a(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .a(activity, 2, callback);
        }
    }

    public static void openSearchDetail(Activity activity, String searchText, boolean isSearch){
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/search_detail")
                    .a("search_text", searchText)
                    .a("is_search", isSearch)
                    .a(activity, 3);
        }
    }

    public static void openWatchHistory(Activity activity) {
        if (isActivityAlive(activity)) {
            //跳转观看历史
            a.a().a("/activitys/watch_history")
                    .a(activity, 15);
        }
    }

    public static void openCollection(Activity activity) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/collection")
                    .a(activity, 16);
        }
    }

    public static void openSetting(Activity activity) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/setting")
                    .a(activity, 4);
        }
    }

    public static void openAbout(Activity activity) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/about")
                    .a(activity, 6);
        }
    }

    public static void openVideoDetail(Activity activity, EventPlay videoInfo, String fromPage) {
        if (isActivityAlive(activity) && videoInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("video_info", videoInfo);
            bundle.putString("from_page", fromPage);
            a.a().a("/activitys/video_detail")
                    .a("video_info", bundle)
                    .a(activity, 7);
        }
    }

    public static void openCategory(Activity activity, CategoryGroupSelectedVoInfo categoryGroupSelectedVoInfo) {
        if (isActivityAlive(activity) && categoryGroupSelectedVoInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("search_category", categoryGroupSelectedVoInfo);
            a.a().a("/activitys/category")
                    .a("search_category", bundle)
                    .a(activity, 8);
        }
    }

    public static void openWebView(Activity activity,boolean isNeedTitle, String pagetitle, String webUrl) {
        if (isActivityAlive(activity) && !TextUtils.isEmpty(webUrl)) {
            String title = pagetitle;
            if (!TextUtils.isEmpty(pagetitle))
                title = pagetitle;
            else if (!isNeedTitle)
                title = activity.getString(R.string.webactivity_title_default);
            a.a().a("/activitys/webview")
                    .a("is_need_web_title", isNeedTitle)
                    .a("title", title)
                    .a("url", webUrl)
                    .a(activity, 5);
        }

    }

    public static void openWebVideo(Activity activity,String pagetitle, String webUrl) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/web_video")
                    .a("url", webUrl)
                    .a("title", pagetitle)
                    .a(activity, 5);
        }

    }

    public static void openLiveDetailFromWeb(Activity activity, String roomId, boolean isFromWeb) {
        openLiveDetail(activity, roomId, -1, isFromWeb);
    }

    public static void openLiveDetail(Activity activity, String roomId, int fromGroupPosition, boolean isFromWeb) {
        if (isActivityAlive(activity) && !TextUtils.isEmpty(roomId)) {
            a.a().a("/activitys/lived_etail")
                    .a("room_id", roomId)
                    .a("from_position", fromGroupPosition)
                    .a("is_from_web", isFromWeb)
                    .a(activity, 10);
        }

    }

    public static void openNicknameEdit(Activity activity, int type, String title, int limitNumber, String text) {
        if (isActivityAlive(activity)) {
            //进入修改用户昵称界面
            a.a().a("/activitys/nickname_edit")
                    .a("type", type)
                    .a("title", title)
                    .a("limit_num", limitNumber)
                    .a("default_content", text).a(activity, 11);
        }
    }

    public static void openLogin(Activity activity) {
        if (isActivityAlive(activity)) {
            //跳转到登陆界面
            a.a().a("/activitys/login").a(activity);
        }
    }

    public static void openRegisterFind(Activity activity, int typeFlag) {
        if (isActivityAlive(activity)) {
            //跳转注册获取验证码界面
            a.a().a("/activitys/register_find").a("type_flag", typeFlag).a(activity);
        }
    }

    public static void openNextStep(Activity activity, String mobile, int typeFlag) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/next_step").
                    a("mobile", mobile).a("type_flag", typeFlag).a(activity);
        }
    }

    public static void openSetPassword(Activity activity, String mobile, String verifyCode, int typeFlag) {
        if (isActivityAlive(activity)) {
            //跳转到设置密码界面
            a.a().a("/activitys/set_password").a("mobile", mobile).a("VERIFY_CODE", verifyCode)
                    .a("type_flag", typeFlag).a(activity);
        }
    }

    public static void openUserCenter(Activity activity) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/user_center").a(activity);
        }
    }

    public static void openEditUserCenter(Activity activity){
        if (isActivityAlive(activity)){
            a.a().a("/activitys/edit_user_center").a(activity,13);
        }

    }

    public static void openSetOk(Activity activity, int typeFlag) {
        if (isActivityAlive(activity)) {
            //获取验证码或者设置完密码后展示界面
            a.a().a("/activitys/set_ok").a("type_flag", typeFlag).a(activity);
        }
    }

    //选择音频界面
    public static void openAudioSelect(Activity activity, int from) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/txvideoaudioselect").a("audio_from", from).a(activity);
        }
    }

    //播放短视频
    public static void openShortVideoPlay(Activity activity, String shortVideoId) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/txvideoplay").a("video_short_id", shortVideoId).a(activity);
        }
    }

    public static void openShortVideoList(Activity activity,
                                          String shortVideoId,
                                          ArrayList<ShortVideoInfo.VideoShortVosBean> list) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/txvideoplay")
                    .a("video_short_id", shortVideoId)
                    .a("video_short_list", list)
                    .a(activity);
        }
    }

    public static void openShortVideoListFrom(Activity activity,
                                              String shortVideoId, String from,
                                              ArrayList<ShortVideoInfo.VideoShortVosBean> list) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/txvideoplay")
                    .a("video_short_id", shortVideoId)
                    .a("video_short_list", list)
                    .a("video_short_from", from).a(activity);
        }
    }

    public static void openAttentionFans(Activity activity, String uid, int flag) {
        if (isActivityAlive(activity)) {
            //进入我或他人的关注界面
            a.a().a("/activitys/atten_fans")
                    .a("activity_type", flag)
                    .a("uid", uid).a(activity);
        }
    }

    //进入签到界面
    public static void openQd(Activity activity) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/qd").a(activity);
        }
    }

    //进入积分界面
    public static void openScore(Activity activity) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/score").a(activity);
        }
    }

    //进入等级界面
    public static void openLevel(Activity activity) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/level").a(activity);
        }
    }

    //积分明细界面
    public static void openScoreDetail(Activity activity) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/score_detail").a(activity);
        }
    }

    //我的等级界面
    public static void openMyLevel(Activity activity) {
        if (isActivityAlive(activity)) {
            a.a().a("/activitys/my_level").a(activity);
        }
    }

}
