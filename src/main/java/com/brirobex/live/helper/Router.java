/*
 * Opens app screens through ARouter path strings, with one static method per screen that passes
 * its arguments as intent extras. Every method first checks that the calling Activity is non-null
 * and not finishing, and some also require a non-null bean or a non-empty string; otherwise the
 * call does nothing. Many methods pass a request code to navigation, so the caller's
 * onActivityResult receives the result under that code, while the others start the screen without
 * one.
 */
package com.brirobex.live.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirobex.live.R;
import com.brirobex.live.webapi.bean.CategoryGroupSelectedVoInfo;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.bean.ShortVideoInfo;

import java.util.ArrayList;

public class Router {

    /**
     * Guard used by every method, so no screen is started from a page that is already closing.
     */
    private static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, and the callback receives ARouter's navigation events (found,
     * lost, arrival, interrupt) for request code 2.
     */
    public static void openMain(Activity activity, NavigationCallback callback) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/main")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(activity, 2, callback);
        }
    }

    /**
     * searchText is passed unchecked and may be null; isSearch is sent beside it under is_search.
     */
    public static void openSearchDetail(Activity activity, String searchText, boolean isSearch){
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/search_detail")
                    .withString("search_text", searchText)
                    .withBoolean("is_search", isSearch)
                    .navigation(activity, 3);
        }
    }

    public static void openWatchHistory(Activity activity) {
        if (isActivityAlive(activity)) {
            //跳转观看历史
            ARouter.getInstance().build("/activitys/watch_history")
                    .navigation(activity, 15);
        }
    }

    public static void openCollection(Activity activity) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/collection")
                    .navigation(activity, 16);
        }
    }

    public static void openSetting(Activity activity) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/setting")
                    .navigation(activity, 4);
        }
    }

    public static void openAbout(Activity activity) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/about")
                    .navigation(activity, 6);
        }
    }

    /**
     * The bean and fromPage are packed into a Bundle stored under the key video_info, so the
     * detail screen reads that bundle first and then the video_info and from_page entries inside
     * it; nothing happens when videoInfo is null.
     */
    public static void openVideoDetail(Activity activity, EventPlay videoInfo, String fromPage) {
        if (isActivityAlive(activity) && videoInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("video_info", videoInfo);
            bundle.putString("from_page", fromPage);
            ARouter.getInstance().build("/activitys/video_detail")
                    .withBundle("video_info", bundle)
                    .navigation(activity, 7);
        }
    }

    /**
     * Same nesting as openVideoDetail: a Bundle under search_category holds the bean under that
     * same key.
     */
    public static void openCategory(Activity activity, CategoryGroupSelectedVoInfo categoryGroupSelectedVoInfo) {
        if (isActivityAlive(activity) && categoryGroupSelectedVoInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("search_category", categoryGroupSelectedVoInfo);
            ARouter.getInstance().build("/activitys/category")
                    .withBundle("search_category", bundle)
                    .navigation(activity, 8);
        }
    }

    /**
     * Title choice: a non-empty pagetitle is sent as is, an empty one with isNeedTitle false
     * becomes the default string resource, and an empty one with isNeedTitle true is sent
     * unchanged, for example null. An empty webUrl cancels the whole call.
     */
    public static void openWebView(Activity activity,boolean isNeedTitle, String pagetitle, String webUrl) {
        if (isActivityAlive(activity) && !TextUtils.isEmpty(webUrl)) {
            String title = pagetitle;
            // The first branch assigns the value title already holds; only the else-if branch
            // changes it.
            if (!TextUtils.isEmpty(pagetitle))
                title = pagetitle;
            else if (!isNeedTitle)
                title = activity.getString(R.string.webactivity_title_default);
            ARouter.getInstance().build("/activitys/webview")
                    .withBoolean("is_need_web_title", isNeedTitle)
                    .withString("title", title)
                    .withString("url", webUrl)
                    .navigation(activity, 5);
        }

    }

    /**
     * Unlike openWebView, webUrl is not checked here, and both methods use request code 5.
     */
    public static void openWebVideo(Activity activity,String pagetitle, String webUrl) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/web_video")
                    .withString("url", webUrl)
                    .withString("title", pagetitle)
                    .navigation(activity, 5);
        }

    }

    /**
     * Sends -1 as from_position, marking an entry that comes with no group position.
     */
    public static void openLiveDetailFromWeb(Activity activity, String roomId, boolean isFromWeb) {
        openLiveDetail(activity, roomId, -1, isFromWeb);
    }

    public static void openLiveDetail(Activity activity, String roomId, int fromGroupPosition, boolean isFromWeb) {
        if (isActivityAlive(activity) && !TextUtils.isEmpty(roomId)) {
            // The route is spelled lived_etail and must match the path registered on the target
            // screen exactly.
            ARouter.getInstance().build("/activitys/lived_etail")
                    .withString("room_id", roomId)
                    .withInt("from_position", fromGroupPosition)
                    .withBoolean("is_from_web", isFromWeb)
                    .navigation(activity, 10);
        }

    }

    /**
     * type, limit_num and default_content configure the editor, and its result returns under
     * request code 11.
     */
    public static void openNicknameEdit(Activity activity, int type, String title, int limitNumber, String text) {
        if (isActivityAlive(activity)) {
            //进入修改用户昵称界面
            ARouter.getInstance().build("/activitys/nickname_edit")
                    .withInt("type", type)
                    .withString("title", title)
                    .withInt("limit_num", limitNumber)
                    .withString("default_content", text).navigation(activity, 11);
        }
    }

    public static void openLogin(Activity activity) {
        if (isActivityAlive(activity)) {
            //跳转到登陆界面
            ARouter.getInstance().build("/activitys/login").navigation(activity);
        }
    }

    /**
     * The same type_flag extra is accepted by openNextStep, openSetPassword and openSetOk, so a
     * flow can carry one mode value across all its screens.
     */
    public static void openRegisterFind(Activity activity, int typeFlag) {
        if (isActivityAlive(activity)) {
            //跳转注册获取验证码界面
            ARouter.getInstance().build("/activitys/register_find").withInt("type_flag", typeFlag).navigation(activity);
        }
    }

    public static void openNextStep(Activity activity, String mobile, int typeFlag) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/next_step").
                    withString("mobile", mobile).withInt("type_flag", typeFlag).navigation(activity);
        }
    }

    /**
     * The verification code travels under the upper-case key VERIFY_CODE, unlike the lower-case
     * keys beside it.
     */
    public static void openSetPassword(Activity activity, String mobile, String verifyCode, int typeFlag) {
        if (isActivityAlive(activity)) {
            //跳转到设置密码界面
            ARouter.getInstance().build("/activitys/set_password").withString("mobile", mobile).withString("VERIFY_CODE", verifyCode)
                    .withInt("type_flag", typeFlag).navigation(activity);
        }
    }

    public static void openUserCenter(Activity activity) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/user_center").navigation(activity);
        }
    }

    public static void openEditUserCenter(Activity activity){
        if (isActivityAlive(activity)){
            ARouter.getInstance().build("/activitys/edit_user_center").navigation(activity,13);
        }

    }

    public static void openSetOk(Activity activity, int typeFlag) {
        if (isActivityAlive(activity)) {
            //获取验证码或者设置完密码后展示界面
            ARouter.getInstance().build("/activitys/set_ok").withInt("type_flag", typeFlag).navigation(activity);
        }
    }

    //选择音频界面
    public static void openAudioSelect(Activity activity, int from) {
        if (isActivityAlive(activity)) {
            // Started without a request code; from is sent as audio_from.
            ARouter.getInstance().build("/activitys/txvideoaudioselect").withInt("audio_from", from).navigation(activity);
        }
    }

    //播放短视频
    public static void openShortVideoPlay(Activity activity, String shortVideoId) {
        if (isActivityAlive(activity)) {
            // openShortVideoPlay, openShortVideoList and openShortVideoListFrom all open this same
            // route, adding only the id, then the list, then the source tag.
            ARouter.getInstance().build("/activitys/txvideoplay").withString("video_short_id", shortVideoId).navigation(activity);
        }
    }

    public static void openShortVideoList(Activity activity,
                                          String shortVideoId,
                                          ArrayList<ShortVideoInfo.VideoShortVosBean> list) {
        if (isActivityAlive(activity)) {
            // The list goes as one Serializable extra, so its items must be serializable as well.
            ARouter.getInstance().build("/activitys/txvideoplay")
                    .withString("video_short_id", shortVideoId)
                    .withSerializable("video_short_list", list)
                    .navigation(activity);
        }
    }

    public static void openShortVideoListFrom(Activity activity,
                                              String shortVideoId, String from,
                                              ArrayList<ShortVideoInfo.VideoShortVosBean> list) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/txvideoplay")
                    .withString("video_short_id", shortVideoId)
                    .withSerializable("video_short_list", list)
                    .withString("video_short_from", from).navigation(activity);
        }
    }

    /**
     * uid and flag are forwarded as uid and activity_type, with no request code.
     */
    public static void openAttentionFans(Activity activity, String uid, int flag) {
        if (isActivityAlive(activity)) {
            //进入我或他人的关注界面
            ARouter.getInstance().build("/activitys/atten_fans")
                    .withInt("activity_type", flag)
                    .withString("uid", uid).navigation(activity);
        }
    }

    //进入签到界面
    public static void openQd(Activity activity) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/qd").navigation(activity);
        }
    }

    //进入积分界面
    public static void openScore(Activity activity) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/score").navigation(activity);
        }
    }

    //进入等级界面
    public static void openLevel(Activity activity) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/level").navigation(activity);
        }
    }

    //积分明细界面
    public static void openScoreDetail(Activity activity) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/score_detail").navigation(activity);
        }
    }

    //我的等级界面
    public static void openMyLevel(Activity activity) {
        if (isActivityAlive(activity)) {
            ARouter.getInstance().build("/activitys/my_level").navigation(activity);
        }
    }

}
