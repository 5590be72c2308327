/*
 * Image view that always takes the full screen width and a height of 7/18 of that width, cropping
 * its image from the centre to fill the box.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VideoRecommendADView extends AppCompatImageView {

    public VideoRecommendADView(Context context) {
        this(context, null);
    }

    public VideoRecommendADView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecommendADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are measured here but not used, since setMeasuredDimension
        // below replaces the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer math: a screen 1080 px wide gives 1080*7/18 = 420 px.
        int height = width*7/18;
        setMeasuredDimension(width, height);
    }
}
