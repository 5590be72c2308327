/*
 * Fixed palette of opaque colors, each parsed once from a hex string into an ARGB int when the
 * class is first loaded.
 */
package com.brirobex.live.theme;

import android.graphics.Color;

/**
 * 颜色资源存储类
 */
public class Colors {
    public static final int colorDarkText = Color.parseColor("#222222");
    public static final int colorWhite = Color.parseColor("#FFFFFF");
    public static final int colorAccent = Color.parseColor("#FABE00");
    public static final int colorGray = Color.parseColor("#343434");
    public static final int colorBronze = Color.parseColor("#917936");
}
