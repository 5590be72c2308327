/*
 * Caches display metrics in static fields and scales text sizes from a 750 by 1334 design to the
 * current screen. initScreenMetrics must run first, because setAdaptiveTextSize reads the cached
 * sizes and divides by scaledDensity.
 */
package com.brirobex.live.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirobex.basic.log.AppLog;
import com.brirobex.live.DXApplication;

public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static float scaledDensity;

    public static void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) DXApplication.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);
        scaledDensity = dm.scaledDensity;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        AppLog.debug("hyx", "screenheight = " + ScreenUtils.screenHeight + ",screenwidth = "+ ScreenUtils.screenWidth
        +",sacleDensity = "+ ScreenUtils.scaledDensity);
    }

    public static void setAdaptiveTextSize(View view,float baseTextSize){
        if (view instanceof TextView){
            int baseWidth = 750;
            int baseHeight = 1334;

            int baseSize = Math.min(baseWidth,baseHeight);
            int screenSize = Math.min(screenWidth,screenHeight);

            // Uses the shorter side of both design and screen, so orientation does not change the
            // result, and divides by scaledDensity to turn pixels into sp. Example: 28 on the
            // design and a 1080 by 1920 screen with scaledDensity 3 give 28/750*1080/3 = 13.44 sp.
            float sp =  (baseTextSize/baseSize)*screenSize/scaledDensity;

            ((TextView) view).setTextSize(sp);
        }
    }
}
