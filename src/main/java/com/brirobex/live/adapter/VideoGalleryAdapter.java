/*
 * Shows a list of videos as gallery cells, each half the screen width at a 16:9 ratio. Binding
 * sizes the cell, tags the cover with the video's URL and id through VideoClickHelper, loads the
 * cover image and sets the titles. A tap on a cover sends the tagged view back to VideoClickHelper
 * to play. The adapter itself is the one click listener shared by every cover.
 */
package com.brirobex.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.live.R;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.utils.VideoClickHelper;
import com.brirobex.live.webapi.bean.VideoCardInfo;

import java.util.List;

public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.GalleryHolder> implements View.OnClickListener {

    private Context    context;
    private LayoutInflater inflater;
    // 数据
    private List<VideoCardInfo.VideosBean> videos;

    public VideoGalleryAdapter(Context context, List<VideoCardInfo.VideosBean> videos) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.videos = videos;
    }

    public GalleryHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_hot_gallery, parent, false);
        return new GalleryHolder(view);
    }

    public void bindHolder(GalleryHolder holder, int position) {
        adjustCoverSize(holder);
        bindVideo(holder, position);
    }

    /**
     * The size is recomputed on every bind from the current screen width, so it follows rotation
     * or size changes.
     */
    private void adjustCoverSize(GalleryHolder holder) {
        // 根据屏幕计算view高宽
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        // 屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 总间距
        int padding = Dimens.dp20;
        // view实际宽度
        params.width = (screenWidth - padding) / 2;
        // view高宽比
        int whRatio = 9;
        // Example: a screen 1080 px wide and padding of 60 px give a width of (1080 - 60) / 2 =
        // 510 and a height of 510 * 9 / 16 = 286, with integer division.
        params.height = params.width * whRatio / 16;
        // Setting the params back applies the new size at the next layout pass.
        holder.rootView.setLayoutParams(params);
    }

    private void bindVideo(GalleryHolder holder, int position) {
        VideoCardInfo.VideosBean itemBean = videos.get(position);
        // 播放相关数据
        VideoClickHelper.setVideoTags(holder.coverView, itemBean.url, itemBean.videoId);
        // 视频封面
        loadCover(holder.coverView, itemBean.imageUrl);
        // 视频标题
        bindTitles(holder.titleView, holder.subtitleView, itemBean.name, itemBean.subName);
        // 绑定点击监听
        holder.coverView.setOnClickListener(this);
    }

    private void loadCover(ImageView coverView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)) {
            // With no image URL, the default cover is shown centered and unscaled.
            coverView.setScaleType(ImageView.ScaleType.CENTER);
            coverView.setImageResource(R.mipmap.img_default_cover);
        } else {
            // Clears the old picture first, so a recycled cell does not show the previous video's
            // cover while the new one loads.
            coverView.setImageDrawable(null);
            // The URL is converted through ShareHelper, then loaded with the default cover
            // resource and center-crop scaling.
            String coverURL = ShareHelper.toImageUrl((Object) imageUrl);
            ImageLoaderFactory.getInstance().load(
                    context,
                    coverView,
                    coverURL,
                    R.mipmap.img_default_cover,
                    ImageView.ScaleType.CENTER_CROP);
        }
    }

    private void bindTitles(TextView titleView, TextView subtitleView, String title, String subtitle) {
        // An empty title leaves the text already in the view; an empty subtitle is hidden instead.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(GalleryHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Every video in the list gets a cell; there is no cap.
        return videos.size();
    }

    class GalleryHolder extends RecyclerView.ViewHolder {

        View      rootView;
        ImageView coverView;
        TextView  titleView, subtitleView;

        public GalleryHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coverView = (ImageView) itemView.findViewById(R.id.gallery_adapter_img);
            titleView = (TextView) itemView.findViewById(R.id.gallery_adapter_title);
            subtitleView = (TextView) itemView.findViewById(R.id.gallery_adapter_subname);
        }
    }

    @Override
    public void onClick(View view) {
        // Plays whatever video the tags on the tapped cover describe.
        VideoClickHelper.playTaggedVideo(context, view);
    }
}
