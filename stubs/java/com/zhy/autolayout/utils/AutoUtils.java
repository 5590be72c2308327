// Stand-in for AutoLayout 1.4.x com.zhy.autolayout.utils.AutoUtils (not served by Maven Central; the app's
// decompiled BannerHolder calls it by its obfuscated name com.zhy.autolayout.c.b.d). With plain layouts
// there is no design-width scaling, so a view keeps the sizes its layout gives it.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
        // plain layouts: nothing to rescale
    }
}
