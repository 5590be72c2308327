/*
 * Static helpers that send share content to other apps: WeChat and WeChat Moments as web-page
 * shares and Sina Weibo as an image share through ShareSDK, and QQ through a lazily created
 * Tencent client. Each ShareSDK helper builds ShareParams only for the platform name it handles,
 * passes the caller's listener to the platform and returns whether a share request was sent.
 * Outcomes arrive later through that listener.
 */
package com.brirobex.live.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brirobex.basic.utils.AppUtils;
import com.brirobex.basic.utils.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

public class ShareHelper {

    /**
     * Created on the first shareToQQ2 call and reused after that, so the appId passed on later
     * calls is ignored.
     */
    private static Tencent tencentInstance;

    /**
     * 分享到微信好友/朋友圈
     */
    public static boolean shareToWechat(Context context,String platform, String title, String description,
                                        String imageUrl, String icon, String url, PlatformActionListener listener) {
        boolean success = false;
        Platform.ShareParams params = null;
        // Any name other than Wechat.NAME or WechatMoments.NAME leaves params null and the method
        // returns false; a null platform throws.
        if (platform.equals(Wechat.NAME)) {
            // A checkPackage result of 1 shows the toast and skips the share; with a null context
            // the check is skipped and the share goes ahead.
            if(context != null && (AppUtils.checkPackage(context, "com.tencent.mm") ==1)){
                ToastUtils.show(context.getApplicationContext(), "未检测到微信客户端");
            }else{
                params = new Platform.ShareParams();
            }
        } else if (platform.equals(WechatMoments.NAME)) {
            if(context != null && (AppUtils.checkPackage(context, "com.tencent.mm") ==1)){
                ToastUtils.show(context.getApplicationContext(), "未检测到微信客户端");
            }else{
                params = new Platform.ShareParams();
            }
        }

        if (params != null) {
            params.setTitle(title);
            params.setText(description);
            params.setUrl(url);
            params.setShareType(Platform.SHARE_WEBPAGE);

            // With no image URL, icon is used as a local image path; an empty string counts as
            // missing.
            if (TextUtils.isEmpty(imageUrl)) {
                params.setImagePath(icon);
            } else {
                params.setImageUrl(imageUrl);
            }

            Platform p = ShareSDK.getPlatform(platform);
            p.setPlatformActionListener(listener);
            p.share(params);
            // true means the request was handed to ShareSDK, not that the share itself succeeded.
            success = true;
        }
        return success;
    }

    /**
     * 分享到新浪微博
     */
    public static boolean shareToWeibo(Context context, String platformName, String description,
                                     String imgUrl, String icon, PlatformActionListener listener) {
        boolean success = false;
        Platform.ShareParams params = null;
        if (platformName.equals(SinaWeibo.NAME)) {
            params = new Platform.ShareParams();
        }

        if (params != null) {
            params.setText(description);
            // When checkPackage reports 1 the local icon is used even if imgUrl is set; otherwise
            // imgUrl wins unless it is empty. context is not null-checked in this method.
            if(AppUtils.checkPackage(context, "com.sina.weibo") ==1){
                params.setImagePath(icon);
            }else{
                if (TextUtils.isEmpty(imgUrl)) {
                    params.setImagePath(icon);
                } else {
                    params.setImageUrl(imgUrl);
                }
            }
            params.setShareType(Platform.SHARE_IMAGE);
            Platform p = ShareSDK.getPlatform(platformName);
            p.setPlatformActionListener(listener);
            p.share(params);
            success = true;
        }
        return success;
    }

    private static Tencent getTencent(Context context, String appId) {
        if (tencentInstance == null) {
            // Only the application context is passed to the client, so the cached client does not
            // hold the caller's activity.
            tencentInstance = Tencent.createInstance(appId , context.getApplicationContext());
        }
        return tencentInstance;
    }

    public static void releaseTencent(){
        // Releases the cached client's resources if one was created; the field keeps its
        // reference.
        if (tencentInstance != null) {
            tencentInstance.releaseResource();
        }
    }
    /**
     * 分享到QQ
     */
    public static void shareToQQ2(Activity activity,String appId,String title, String description,String webPageUrl,
                                  String imgUrl, String icon, String appName, ShareListener mShareListener) {
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webPageUrl);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
        if (TextUtils.isEmpty(imgUrl)) {
            // When imgUrl is empty, QQ receives icon through the same image URL key.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, icon);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        // Callbacks for this share go to mShareListener through its IUiListener methods.
        getTencent(activity, appId).shareToQQ(activity, params, mShareListener);
    }

    /**
     * 检测是否安装新浪微博
     */
    public static boolean isWeiboInstalled(Context context) {
        if (context == null) {
            return false;
        }
        // Treats a checkPackage result of 0 as installed.
        return AppUtils.checkPackage(context, "com.sina.weibo") == 0;
    }

}
