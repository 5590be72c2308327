package com.brirobex.live.hotspot.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.g.b.e;

/**
 * Layer where the picture is displayed
 */

public class ActivityImageTarget extends e {

    public ActivityImageTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void a(Object resource) {
        showDrawable((Drawable) resource);
    }

    protected void showDrawable(Drawable drawable) {
        ((ImageView) a_5).setImageDrawable(drawable);
        ((ImageView) a_5).setVisibility(View.VISIBLE);
    }
}
