/*
 * Application that stores itself in a static field for global context access and sets up app-wide
 * services when it starts: routing, screen metrics, activity tracking, push registration, the
 * default share image, event upload and timing, and the activity configuration request. It also
 * holds an activity counter and the current activity configuration, which other code reads and
 * changes.
 */
package com.brirobex.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirobex.live.event.EventUploader;
import com.brirobex.live.event.timer.EventTimer;
import com.brirobex.live.helper.ActivityHolder;
import com.brirobex.live.hotspot.activityconfig.ActivityConfigManager;
import com.brirobex.live.push.DXPushIntentService;
import com.brirobex.live.push.PushMessageHandler;
import com.brirobex.live.utils.ScreenUtils;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.bean.ActivityConfigInfo;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DXApplication extends Application {

    /**
     * Set in onCreate; null until the application has been created.
     */
    public static DXApplication instance;

    private int activityCount;
    private ActivityConfigInfo activityConfig;

    public static Context getContext() {
        return instance;
    }

    public static DXApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup calls below, so any of them that reaches getContext() gets
        // this instance.
        instance = this;
        // The routing library is set up before any activity starts routing.
        ARouter.init(this);
        ScreenUtils.initScreenMetrics();
        registerActivityLifecycleCallbacks(new ActivityTracker());

        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(DXPushIntentService.class);
        pushAgent.setNotificationClickHandler(new PushMessageHandler());
        // Registers with a null callback, so the result of the registration is not observed here.
        pushAgent.register(null);

        writeDefaultShareImage();
        EventUploader.start();
        EventTimer.getInstance().restart();
        ActivityConfigManager.getInstance().requestConfig();
    }

    /**
     * Returns the count after the change; e.g. from 0 the first call returns 1.
     */
    public int incrementActivityCount() {
        return ++activityCount;
    }

    public int decrementActivityCount() {
        return --activityCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public ActivityConfigInfo getActivityConfig() {
        return activityConfig;
    }

    public void setActivityConfig(ActivityConfigInfo activityConfig) {
        this.activityConfig = activityConfig;
    }

    public void clearActivityConfig() {
        activityConfig = null;
    }

    /** share checks for cacheDir/default_share_img.png: write it once from the app's resource */
    private void writeDefaultShareImage() {
        File file = ShareHelper.getDefaultShareImage();
        // Skips the copy when the file already exists, so the copy runs at most once for each
        // cached file.
        if (file.exists()) return;
        // try-with-resources closes both streams even when the copy fails.
        try (InputStream in = getResources().openRawResource(R.raw.default_share_img);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 4 KB chunks and writes only the n bytes each read returned; the loop stops
            // when read returns -1 at the end.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            // Failures are only printed, so startup continues without the image.
            e.printStackTrace();
        }
    }

    /** keeps the foreground activity for LoginInterceptor */
    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Records each activity as it resumes, so the holder refers to the latest one in the
            // foreground.
            ActivityHolder.getInstance().setActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
