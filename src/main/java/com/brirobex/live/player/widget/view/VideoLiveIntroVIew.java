/*
 * An empty RelativeLayout subclass with the two standard view constructors, so it can be created
 * in code or from XML.
 */
package com.brirobex.live.player.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoLiveIntroVIew extends RelativeLayout {
    public VideoLiveIntroVIew(Context context) {
        super(context);
    }

    public VideoLiveIntroVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
