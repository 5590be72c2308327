/*
 * Gives the height of a screen-wide cover at 16:9, e.g. width 1080 times 0.5625 is 607.5, rounded
 * to 608.
 */
package com.brirobex.live.utils;

import android.content.Context;

import com.brirobex.basic.utils.DensityUtils;

public class ScreenRatioUtils {
    /**
     * 获取封面图的宽高比为16:9时候高度
     */
    public static int getCoverHeight(Context context) {
        int imageW = DensityUtils.getScreenWidth(context);
        float aspecRatio = 9 * 1.0f / 16;
        return Math.round(imageW * aspecRatio);
    }
}
