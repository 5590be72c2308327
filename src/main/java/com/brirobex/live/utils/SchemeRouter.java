/*
 * Routes a URL string to a screen. Plain http and https links open the in-app web view. Links
 * starting with either app scheme host have their query string parsed: the first parameter's value
 * picks the action, and later parameters supply its arguments through getQueryParam and
 * parseCategoryGroup. Each action hands off to a private open method that calls Router, starts an
 * external activity, or shares from the current activity. Any other URL, and any action not listed
 * in the switch, is ignored.
 */
package com.brirobex.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.live.R;
import com.brirobex.live.RouterActivity;
import com.brirobex.live.base.BaseShareActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.webapi.bean.CategoryGroupSelectedVoInfo;
import com.brirobex.live.webapi.bean.EventPlay;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URLDecoder;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SchemeRouter {
    /**
     * Same as openUrlWithFlag with isMSite set to false.
     */
    public static void openUrl(Activity activity, String url) {
        openUrlWithFlag(activity, url, false);
    }

    public static void openUrlWithFlag(Activity activity, String url, boolean isMSite) {
        handleScheme(activity, url, false, isMSite);
    }

    /**
     * asActivity is passed on as the web view's needResult flag, and isMSite travels to the video
     * and live screens.
     */
    public static void handleScheme(Activity activity, String url, boolean asActivity, boolean isMSite) {

        if (!TextUtils.isEmpty(url)) {
            // Trimming before the prefix checks lets URLs with surrounding spaces still match.
            url = url.trim();
            if (url.startsWith("http:") || url.startsWith("https:")) {
                openWebView(activity, asActivity, url);
            } else if (url.startsWith("appscheme://mainhost.example") || url.startsWith("appscheme://althost.example")) {
                // Limit 2 splits only at the first '?', so a '?' inside a parameter value stays in
                // the query. Example: the query "action=videoPlay&videoId=12&videoDetailId=34"
                // then splits on '&' into three parts.
                String[] tmp = url.split("\\?", 2);
                if (tmp.length >= 2) {
                    String qs = tmp[1];
                    String[] queries = qs.split("&");
                    if (queries.length >= 1) {
                        // Only the first parameter's value is read as the action, whatever its
                        // key; in the example, "action=videoPlay" gives "videoPlay".
                        String[] action = queries[0].split("=");
                        if (action.length >= 2) {
                            // 首个查询参数为 action，决定跳转类型
                            RouterActivity.currentTab = action[1];
                            switch (action[1]) {
                                case "videoList":
                                    openVideoList(activity, parseCategoryGroup(queries));
                                    break;
                                case "videoPlay":
                                    String videoId = getQueryParam(queries, "videoId");
                                    String videoDetailId = getQueryParam(queries, "videoDetailId");
                                    openPlay(activity, videoId, videoDetailId, isMSite);
                                    break;
                                case "shortVideo":
                                    String sid = getQueryParam(queries, "id");
                                    openShortVideo(activity, sid);
                                    break;
                                case "webView":
                                    String link = getQueryParam(queries, "url");
                                    openWebView(activity, asActivity, link);
                                    break;
                                case "webViewExternal":
                                    String externalLink = getQueryParam(queries, "url");
                                    openExternalUrl(activity, externalLink);
                                    break;
                                case "home":
                                    openHome(activity);
                                    break;
                                case "livePlay":
                                    String roomId = getQueryParam(queries, "id");
                                    // Live rooms accept the id under either "id" or "roomId", and
                                    // "id" takes precedence when both are present.
                                    if (TextUtils.isEmpty(roomId))
                                        roomId = getQueryParam(queries, "roomId");
                                    String roomType = getQueryParam(queries, "roomType");
                                    openLive(activity, roomId, roomType, isMSite);
                                    break;
                                case "all":
                                    if (!(activity instanceof BaseShareActivity)) break; // e.g. RouterActivity: no share panel
                                    // Title and description are URL-decoded before sharing, while
                                    // the share link is passed as received and the icon is a fixed
                                    // image address.
                                    String shareTitle = getQueryParam(queries, "title");
                                    String shareContent = getQueryParam(queries, "desc");
                                    String shareUrl = getQueryParam(queries, "url");
                                    String shareIcon = "https://image.streamsite.example/ic_launcher.png";
                                    ((BaseShareActivity) activity).shareSingle(false, URLDecoder.decode(shareTitle), URLDecoder.decode(shareContent), shareIcon, shareUrl);
                                    break;
                            }

                        }
                    }
                }
            }
        }
    }

    private static void openLive(Activity activity, String roomId, String roomType, boolean isMSite) {
        // A missing roomType counts as "1". "2" opens the main screen without the room id, "1"
        // opens the room itself, and any other value does nothing.
        if (TextUtils.isEmpty(roomType))
            roomType = "1"; // 默认类型为 1
        if ("2".equals(roomType)) {
            // 进入首页
            openDefault(activity, roomId);
        } else if ("1".equals(roomType)) {
            // 直接进入直播间
            openLiveRoom(activity, roomId, isMSite);
        }
    }

    private static void openExternalUrl(Activity act, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            // Checked before starting, since startActivity with no matching activity would throw
            // ActivityNotFoundException; a toast is shown instead.
            if (canHandleIntent(act, intent)) {

                act.startActivity(intent);
            } else {
                ToastUtils.show(act.getApplicationContext(), act.getString(R.string.not_installbrowser));
            }
        }
    }

    private static void openHome(final Activity act) {
        // The EventBus event with value 1 and tag "eb_open_main_tab" is posted only after
        // navigation has arrived at the main screen.
        Router.openMain(act, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                EventBus.getDefault().post(1, "eb_open_main_tab");
            }
        });
    }


    private static void openLiveRoom(Activity act, String liveId, boolean isMSite) {
        Router.openLiveDetailFromWeb(act, liveId, isMSite);
    }

    private static void openDefault(Activity act, final String liveId) {
        Router.openMain(act, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }
        });
    }

    /**
     * 是否可以接受Intent
     * Indicates whether the specified action can be used as an intent. This
     * method queries the package manager for installed packages that
     * can respond to an intent with the specified action. If no suitable
     * package is found, this method returns false.
     *
     * @param context The application's environment.
     * @param intent  The Intent to check for availability.
     * @return True if an Intent with the specified action can be sent and
     * responded to, false otherwise.
     */
    private static boolean canHandleIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, which
        // is what startActivity needs to resolve an implicit intent, so a positive count means the
        // start call has a target.
        PackageManager manager = context.getPackageManager();
        List infos = manager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private static void openWebView(Activity activity, boolean needResult, String url) {
        Router.openWebView(activity, needResult, "", url);
    }

    private static void openVideoList(Activity activity, CategoryGroupSelectedVoInfo groupSelectedVoInfo) {
        Router.openCategory(activity, groupSelectedVoInfo);
    }

    /**
     * An empty videoId cancels navigation; the source label is filled in only for M-site opens.
     */
    private static void openPlay(Activity act, String videoId, String videoDetailId, boolean isMSite) {
        if (TextUtils.isEmpty(videoId)){
            return;
        }

        Router.openVideoDetail(act, new EventPlay(videoId, videoDetailId, 0,isMSite), isMSite ? "M站" : "");
    }

    /**
     * As with openPlay, an empty id opens nothing.
     */
    private static void openShortVideo(Activity act, String videoId) {
        if (TextUtils.isEmpty(videoId)){
            return;
        }
        Router.openShortVideoPlay(act, videoId);
    }

    /**
     * Reads only the second query part, whatever its key, and parses its value as JSON into the
     * selection. A missing part, a blank value or malformed JSON yields null, which openVideoList
     * still hands to Router.openCategory.
     */
    private static CategoryGroupSelectedVoInfo parseCategoryGroup(String[] param) {
        // param[0] holds the action, so at least two parts are needed.
        if (param != null && param.length >= 2) {
            String[] second = param[1].split("=", 2);
            if (second.length >= 2) {
                if (!TextUtils.isEmpty(second[1])) {
                    // The second emptiness check catches values that held only whitespace.
                    second[1] = second[1].trim();
                    if (!TextUtils.isEmpty(second[1])) {
                        Gson gson = new Gson();
                        try {
                            CategoryGroupSelectedVoInfo selectedVoInfo = gson.fromJson(second[1], CategoryGroupSelectedVoInfo.class);
                            return selectedVoInfo;
                        } catch (JsonSyntaxException e) {
                        }

                    }
                }
            }
        }

        return null;
    }

    /**
     * Searches from index 1 because index 0 holds the action, and the first part whose key matches
     * wins; limit 2 on '=' keeps any '=' inside the value. Example: with parts "action=livePlay",
     * "id=" and "roomId=8", key "id" returns "", so livePlay falls back to roomId "8"; a key
     * written without '=' also returns "".
     */
    private static String getQueryParam(String[] params, String key) {
        if (params == null || params.length <= 1 || TextUtils.isEmpty(key))
            return "";
        for (int i = 1; i < params.length; i++) {
            String action = params[i];
            String[] item = action.split("=", 2);
            if (key.equals(item[0])) {
                String value = item.length > 1 ? item[1] : null;
                return value == null ? "" : value;
            }
        }
        return "";
    }
}
