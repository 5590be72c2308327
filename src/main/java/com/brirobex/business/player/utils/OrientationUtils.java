/*
 * Static helpers that set an activity's requested orientation and hide or show the status and
 * navigation bars. The status bar is toggled through the window's fullscreen flag and the
 * navigation bar through the decor view's system UI visibility bits; the combined methods call
 * both. setupOrientation and setupWindow group these calls for a landscape, full-screen page that
 * keeps the screen on.
 */
package com.brirobex.business.player.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

/**
 * 横竖屏与系统栏工具
 */
public class OrientationUtils {

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flags into the current ones so other visibility bits are kept; sticky immersive
        // mode lets a swipe show the bar for a moment without clearing the flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clears only these two bits and leaves the rest unchanged.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    public static void hideSystemBars(Activity activity) {
        hideStatusBar(activity);
        hideNavigationBar(activity);
    }

    public static void showSystemBars(Activity activity) {
        showStatusBar(activity);
        showNavigationBar(activity);
    }

    public static void setLandscape(Activity activity) {
        // Sensor landscape follows the device between both landscape directions.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** 引导页: 跟随横屏 */
    public static void setupOrientation(Activity activity) {
        setLandscape(activity);
    }

    /** 引导页: 全屏, 保持屏幕常亮 */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemBars(activity);
    }
}
