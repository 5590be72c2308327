/*
 * Glide target that shows a loaded drawable in its ImageView and makes the view visible.
 */
package com.brirobex.live.hotspot.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Layer where the picture is displayed
 */

public class ActivityImageTarget extends ImageViewTarget {

    public ActivityImageTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Object resource) {
        // The resource is cast to Drawable, so this target suits only loads that deliver
        // drawables.
        showDrawable((Drawable) resource);
    }

    /**
     * Visibility is set after the image, so a view hidden until loading appears only with its
     * picture.
     */
    protected void showDrawable(Drawable drawable) {
        ((ImageView) view).setImageDrawable(drawable);
        ((ImageView) view).setVisibility(View.VISIBLE);
    }
}
