/*
 * Receives share outcomes from both the ShareSDK platforms and the QQ client and turns them into
 * feedback. A completed share shows a success toast and posts an "EB_SHARE_VIDEO" event on
 * EventBus, while errors and cancellations both show the failure toast. The context is held
 * weakly, so a pending callback does not keep the screen alive. setVideoId and setEpisodeIndex
 * must be called before the share completes to shape the posted payload.
 */
package com.brirobex.live.share;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import anet.channel.util.StringUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.live.R;
import com.brirobex.live.player.state.PlayerState;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class ShareListener implements PlatformActionListener, IUiListener {

    private WeakReference<Context> contextRef;
    private String videoId;
    /**
     * Stays "0" when setEpisodeIndex is never called.
     */
    private String episodeIndex = "0";
    public ShareListener(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    //ShareSDK 微信、微信朋友圈、新浪
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        showToast(R.string.share_success);
        Log.d("ShareListener", "ShareListeneronComplete");
        // With a video id set, the event carries an empty string; otherwise it carries the
        // player's current id and the episode, so "abc" and "2" give "abc,2", and nothing is
        // posted when the current id is blank.
        if(videoId != null){
            EventBus.getDefault().post("", "EB_SHARE_VIDEO");
        }else{
            Log.d("ShareListener", "ShareListener1EB_SHARE_VIDEO");
            String letId = PlayerState.getInstance().getCurrentId();
            if(!StringUtils.isBlank(letId)) {
                letId = letId + "," + episodeIndex;
                EventBus.getDefault().post(letId, "EB_SHARE_VIDEO");
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast(R.string.share_failure);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast(R.string.share_failure);
    }

    //QQ 分享 (IUiListener)
    @Override
    public void onComplete(Object o) {
        // Follows the same posting rules as the ShareSDK completion above.
        showToast(R.string.share_success);
        if(videoId != null){
            EventBus.getDefault().post("", "EB_SHARE_VIDEO");
        }else {
            Log.d("ShareListener", "ShareListenerEB_SHARE_VIDEO");
            String letId = PlayerState.getInstance().getCurrentId();
            if(!StringUtils.isBlank(letId)) {
                letId = letId + "," + episodeIndex;
                EventBus.getDefault().post(letId, "EB_SHARE_VIDEO");
            }
        }
    }

    @Override
    public void onError(UiError uiError) {
        showToast(R.string.share_failure);
    }

    @Override
    public void onCancel() {
        showToast(R.string.share_failure);
    }

    private void showToast(int resId) {
        // Nothing is shown once the context has been garbage-collected.
        final Context context = contextRef.get();
        if (context != null) {
            // Off the main thread the context must be an Activity so the toast can be moved onto
            // the UI thread; any other context makes the cast throw ClassCastException.
            if (Looper.getMainLooper().getThread().getId() !=
                    Thread.currentThread().getId()) {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(context.getApplicationContext(),
                                context.getString(resId));
                    }
                });
            } else {
                ToastUtils.show(context.getApplicationContext(), context.getString(resId));
            }
        }
    }

    public void setVideoId(String videoId){
        this.videoId = videoId;
    }

    public void setEpisodeIndex(String currentIndex){
        this.episodeIndex = currentIndex;
    }

}
