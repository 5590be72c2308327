/*
 * Shows one ad item as a banner image and plays that item's video when tapped. bind gives the
 * item's url and videoId to VideoClickHelper, which stores them on this view. onClick hands the
 * view back to VideoClickHelper so it can start playback from those tags.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.live.R;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.utils.VideoClickHelper;
import com.brirobex.live.webapi.bean.VideoCardInfo;

public class VideoCardHotADView extends AppCompatImageView implements View.OnClickListener {
    public VideoCardHotADView(Context context) {
        this(context, null);
    }

    public VideoCardHotADView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCardHotADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height =  width * 7 / 18 ;
        this.setMeasuredDimension(width,height);
    }

    /**
     * A null bean changes nothing, so the previous image and tags remain.
     */
    public void bind(VideoCardInfo.VideosBean bean) {
        if(bean != null){
            //bind video
            VideoClickHelper.setVideoTags(this,bean.url,bean.videoId);

            //bind image
            loadImage(this,bean.imageUrl);
        }

    }





    @Override
    public void onClick(View v) {
        if(null != v){
            VideoClickHelper.playTaggedVideo(getContext(), v);
        }
    }

    /**
     * An empty url shows the default cover centred. Otherwise the drawable is cleared, and the
     * loader fetches the image with the default cover as placeholder and FIT_XY scaling.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.mipmap.img_default_cover);
        } else {
            imageView.setImageDrawable(null);
            ImageLoaderFactory.getInstance().displayImage(getContext(), imageView, ShareHelper.toImageUrl((Object) imageUrl), R.mipmap.img_default_cover,ImageView.ScaleType.FIT_XY);
        }

    }
}
