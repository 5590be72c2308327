/*
 * Defines how images are loaded from a URL into an ImageView or a Glide Target. Variants add
 * placeholders, error images, scale types, Fragment lifecycles and circular cropping. The methods
 * after the comment are alternative names, and in GlideImageLoader each one forwards to one of the
 * earlier loads.
 */
package com.brirobex.basic.image;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

/**
 * @description 图片加载器
 */
public interface ImageLoader {
    
    /**
     * Load the image at {@code url} into {@code target}.
     */
    void load(Context context, ImageView target, String url);
    
    void loadWithPlaceholder(Context context, ImageView target, String url, int placeholderDrawable, int errorDrawable);
        
    /**
     * In GlideImageLoader the placeholder is shown with CENTER scaling, and scaleType is applied
     * only when the image is ready.
     */
    void loadWithScaleType(Context context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType);

    void loadInto(Context context, String url, Target target);

    /**
     * Takes a Fragment so the request follows that fragment's lifecycle rather than a Context's.
     */
    void loadFragment(Fragment context, ImageView target, String url);
    
    void loadFragmentWithScaleType(Fragment context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType);

    void loadCircle(Context context, ImageView target, String url, int placeholderDrawable, int errorDrawable);

    // names used by the app's callers for the loads above
    void display(Context context, ImageView target, String url);

    void displayImage(Fragment context, ImageView target, String url);

    void displayImage(Context context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType);

    void load(Context context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType);

    void loadImage(Context context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType);

    void loadImage(Context context, ImageView target, String url, int placeholderDrawable, int errorDrawable);

    void loadImage(Context context, String url, Target target);

}
