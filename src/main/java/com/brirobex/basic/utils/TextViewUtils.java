package com.brirobex.basic.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * One line that scrolls when it is too long.
     */
    public static void startMarquee(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setHorizontallyScrolling(true);
        textView.setSelected(true);
    }

    /**
     * Keeps the title on one line ending in "…", so that devices which measure text differently don't wrap or clip it.
     */
    public static void optimizeText(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
    }
}
