package com.brirobex.basic.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.g.a.c;
import com.bumptech.glide.g.b.e;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.b.b;
import com.bumptech.glide.load.resource.bitmap.d;
import com.brirobex.basic.image.ImageLoader;
import com.brirobex.basic.log.AppLog;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void loadWithPlaceholder(Context context, ImageView target, String url, int placeholderDrawable, int errorDrawable) {
    	i_2.b(context)
        		.a(url)
        		.a(DiskCacheStrategy.ALL)
        		.a(placeholderDrawable)
        		.b(errorDrawable)
        		.a(new DrawableImageTarget(target));
    }
   
    @Override
    public void load(Context context, ImageView target, String url) {
    	i_2.b(context)
    		.a(url)
    		.a(DiskCacheStrategy.ALL)
    		.a(new DrawableImageTarget(target));
    }
    
    
    @Override
    public void loadFragment(Fragment context, ImageView target, String url) {
    	i_2.a(context)
    	    .a(url)
    	    .a(DiskCacheStrategy.ALL)
    	    .a(new DrawableImageTarget(target));
    }
    
    @Override
    public void loadCircle(Context context, ImageView target, String url, int placeholderDrawable, int errorDrawable) {
    	i_2.b(context)
    		.a(url)
    		.a(DiskCacheStrategy.ALL)
    		.a(placeholderDrawable)
    		.b(errorDrawable)
    		.a(new d[]{new CircleCropTransformation(context)})
    		.a(new DrawableImageTarget(target));
    }
    
    @Override
    public void loadInto(Context context, String url, e target) {
    	i_2.b(context)
    	    .a(url)
    	    .a(DiskCacheStrategy.ALL)
    	    .a(target);
    }

    @Override
    public void loadWithScaleType(Context context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType) {
    	i_2.b(context)
    		.a(url)
    		.a(DiskCacheStrategy.ALL)
    		.a(placeholderDrawable)
    		.a(new ScaleTypeImageTarget(target, "", scaleType));
    }
    
    @Override
    public void loadFragmentWithScaleType(Fragment context, ImageView target, String url, int placeholderDrawable, ImageView.ScaleType scaleType) {
    	i_2.a(context)
    		.a(url)
    		.a(DiskCacheStrategy.ALL)
    		.a(placeholderDrawable)
    		.a(new ScaleTypeImageTarget(target, "", scaleType));
    }
        
    class DrawableImageTarget extends com.bumptech.glide.g.b.d{

		public DrawableImageTarget(ImageView view) {
			super(view);
		}
		
		@Override
		protected void a(b bitmap) {
			super.a(bitmap);
		}

		@Override
		public void c(Drawable drawable) {
			((ImageView) a_5).setImageDrawable(drawable);
		}
		
		@Override
		public void a(b resource,
				c<? super b> glideAnimation) {
			super.a(resource, glideAnimation);
		}

		@Override
		public void a(Exception e, Drawable errorDrawable) {
			if (e != null)
				AppLog.debug("onLoadFailed", e.getMessage());
			((ImageView) a_5).setImageDrawable(errorDrawable);
		}
	}

    private class ScaleTypeImageTarget extends com.bumptech.glide.g.b.d {

        private String caption;
        private ImageView.ScaleType scaleType;
                
        ScaleTypeImageTarget(ImageView imageView, String caption, ImageView.ScaleType scaleType) {
            super(imageView);
            this.caption = caption;
            this.scaleType = scaleType;
        }

        @Override
        public void a(b resource,
				c<? super b> glideAnimation) {
        	((ImageView) a_5).setScaleType(scaleType);
            super.a(resource, glideAnimation);
        }

        @Override
        public void c(Drawable placeholder) {
            super.c(placeholder);
            ((ImageView) a_5).setScaleType(ImageView.ScaleType.CENTER);
            ((ImageView) a_5).setImageDrawable(placeholder);
        }
    }
}
