/*
 * Implements ImageLoader with Glide's request builder, starting each request from Glide.with on a
 * Context or a Fragment. Every load uses DiskCacheStrategy.ALL, so both the source and the
 * transformed result are cached on disk. The alias methods forward to the primary loads and add
 * nothing. DrawableImageTarget puts placeholder and error drawables straight on the view.
 * ScaleTypeImageTarget shows the placeholder with CENTER scaling and switches to the caller's
 * scale type when the image arrives.
 */
package com.brirobex.basic.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.brirobex.basic.image.ImageLoader;
import com.brirobex.basic.log.AppLog;

public class GlideImageLoader implements ImageLoader {

    /**
     * The placeholder shows from the start of the request, and errorDrawable replaces it if the
     * load fails.
     */
    @Override
    public void loadWithPlaceholder(Context context, ImageView target, String url, int placeholderDrawable, int errorDrawable) {
    	Glide.with(context)
        		.load(url)
        		.diskCacheStrategy(DiskCacheStrategy.ALL)
        		.placeholder(placeholderDrawable)
        		.error(errorDrawable)
        		.into(new DrawableImageTarget(target));
    }
   
    /**
     * No placeholder is set here, so onLoadStarted receives null and clears whatever the view
     * showed before.
     */
    @Override
    public void load(Context context, ImageView target, String url) {
    	Glide.with(context)
    		.load(url)
    		.diskCacheStrategy(DiskCacheStrategy.ALL)
    		.into(new DrawableImageTarget(target));
    }
    
    
    /**
     * Glide.with(Fragment) ties the request to the fragment, so the request pauses and is cleared
     * along with that fragment.
     */
    @Override
    public void loadFragment(Fragment context, ImageView target, String url) {
    	Glide.with(context)
    	    .load(url)
    	    .diskCacheStrategy(DiskCacheStrategy.ALL)
    	    .into(new DrawableImageTarget(target));
    }
    
    /**
     * The circle crop is applied to the decoded bitmap before caching and display, so the view
     * receives an already circular image.
     */
    @Override
    public void loadCircle(Context context, ImageView target, String url, int placeholderDrawable, int errorDrawable) {
    	Glide.with(context)
    		.load(url)
    		.diskCacheStrategy(DiskCacheStrategy.ALL)
    		.placeholder(placeholderDrawable)
    		.error(errorDrawable)
    		.transform(new BitmapTransformation[]{new CircleCropTransformation(context)})
    		.into(new DrawableImageTarget(target));
    }
    
    /**
     * The caller's Target receives the result directly, so none of the placeholder or scale-type
     * handling below applies.
     */
    @Override
    public void loadInto(Context context, String url, Target target) {
    	Glide.with(context)
    	    .load(url)
    	    .diskCacheStrategy(DiskCacheStrategy.ALL)
    	    .into(target);
    }

    /**
     * No error drawable is set, and ScaleTypeImageTarget switches the scale type between the
     * loading phase and the ready phase.
     */
    @Override
    public void loadWithScaleType(Context context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType) {
    	Glide.with(context)
    		.load(url)
    		.diskCacheStrategy(DiskCacheStrategy.ALL)
    		.placeholder(placeholderDrawable)
    		.into(new ScaleTypeImageTarget(target, "", scaleType));
    }
    
    @Override
    public void loadFragmentWithScaleType(Fragment context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType) {
    	Glide.with(context)
    		.load(url)
    		.diskCacheStrategy(DiskCacheStrategy.ALL)
    		.placeholder(placeholderDrawable)
    		.into(new ScaleTypeImageTarget(target, "", scaleType));
    }
        
    @Override
    public void display(Context context, ImageView target, String url) {
        load(context, target, url);
    }

    @Override
    public void displayImage(Fragment context, ImageView target, String url) {
        loadFragment(context, target, url);
    }

    @Override
    public void displayImage(Context context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType) {
        loadWithScaleType(context, target, url, placeholderDrawable, scaleType);
    }

    @Override
    public void load(Context context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType) {
        loadWithScaleType(context, target, url, placeholderDrawable, scaleType);
    }

    @Override
    public void loadImage(Context context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType) {
        loadWithScaleType(context, target, url, placeholderDrawable, scaleType);
    }

    @Override
    public void loadImage(Context context, ImageView target, String url, int placeholderDrawable, int errorDrawable) {
        loadWithPlaceholder(context, target, url, placeholderDrawable, errorDrawable);
    }

    @Override
    public void loadImage(Context context, String url, Target target) {
        loadInto(context, url, target);
    }

    /**
     * Replaces the default start and failure handling so that the given drawable is set on the
     * view directly.
     */
    class DrawableImageTarget extends GlideDrawableImageViewTarget{

		public DrawableImageTarget(ImageView view) {
			super(view);
		}
		
		@Override
		protected void setResource(GlideDrawable bitmap) {
			super.setResource(bitmap);
		}

		@Override
		public void onLoadStarted(Drawable drawable) {
			((ImageView) view).setImageDrawable(drawable);
		}
		
		@Override
		public void onResourceReady(GlideDrawable resource,
				GlideAnimation<? super GlideDrawable> glideAnimation) {
			super.onResourceReady(resource, glideAnimation);
		}

		/**
		 * Logs the message when Glide supplies an exception, then shows errorDrawable, which is
		 * null if no error drawable was configured.
		 */
		@Override
		public void onLoadFailed(Exception e, Drawable errorDrawable) {
			if (e != null)
				AppLog.debug("onLoadFailed", e.getMessage());
			((ImageView) view).setImageDrawable(errorDrawable);
		}
	}

    /**
     * Holds a scale type so the view can show its placeholder unscaled and the loaded image with
     * the caller's choice.
     */
    private class ScaleTypeImageTarget extends GlideDrawableImageViewTarget {

        private String caption;
        private ImageView.ScaleType scaleType;
                
        ScaleTypeImageTarget(ImageView imageView, String caption, ImageView.ScaleType scaleType) {
            super(imageView);
            this.caption = caption;
            this.scaleType = scaleType;
        }

        /**
         * Sets the scale type before passing the image on, so it is already in effect when the
         * drawable is set.
         */
        @Override
        public void onResourceReady(GlideDrawable resource,
				GlideAnimation<? super GlideDrawable> glideAnimation) {
        	((ImageView) view).setScaleType(scaleType);
            super.onResourceReady(resource, glideAnimation);
        }

        /**
         * The CENTER reset after super matters for reused views that kept a scale type from an
         * earlier load. The placeholder is then set again so it shows at its own size.
         */
        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
            ((ImageView) view).setImageDrawable(placeholder);
        }
    }
}
