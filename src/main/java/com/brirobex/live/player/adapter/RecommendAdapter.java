/*
 * Feeds a recommendation list that mixes three kinds of rows, chosen by each VideoInfo's itemType:
 * videos (the default), ads (2) and section titles (3). getItemViewType maps these to view types
 * 0, 1 and 2, so ListView recycles each kind only into rows of the same layout. Video rows show a
 * name, a subtitle and a cover chosen by coverOf, whose preferred image scale depends on the
 * mVideoType given to setData. Ad rows only load an image, and title rows only set text and cannot
 * be clicked.
 */
package com.brirobex.live.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.entity.VideoType;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.bean.VideoImage;
import com.brirobex.live.webapi.bean.VideoInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 播放页推荐列表: itemType 1 视频, 2 广告, 3 "猜你喜欢"标题
 */
public class RecommendAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Public; a list assigned directly needs notifyDataSetChanged afterwards, which setData does
     * itself.
     */
    public ArrayList<VideoInfo> mVideos;
    /**
     * Stays Single until setData changes it; it only decides which image scale coverOf prefers.
     */
    private VideoType mVideoType = VideoType.Single;
    private VideoCategories mCategory;

    public RecommendAdapter(Context context, ArrayList<VideoInfo> videos) {
        mContext = context;
        mVideos = videos;
    }

    public void setData(VideoType videoType, VideoCategories category, ArrayList<VideoInfo> videos) {
        mVideoType = videoType;
        mCategory = category;
        mVideos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVideos == null ? 0 : mVideos.size();
    }

    @Override
    public VideoInfo getItem(int position) {
        return mVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, which are 0 to 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).itemType;
        // itemType 2 maps to 1 and 3 maps to 2; any other value, including 1, maps to 0 and is
        // drawn as a video.
        return type == 2 ? 1 : (type == 3 ? 2 : 0);
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows are disabled, so ListView ignores clicks on them.
        return getItem(position).itemType != 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoInfo video = getItem(position);
        int viewType = getItemViewType(position);
        // The layout is chosen only when inflating; a recycled convertView already has the right
        // layout, because ListView passes back only views of the same view type.
        if (convertView == null) {
            int layout = viewType == 1 ? R.layout.item_recommend_ad
                    : (viewType == 2 ? R.layout.item_recommend_title : R.layout.item_recommend_video);
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        if (viewType == 2) {
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(video.name);
        } else if (viewType == 1) {
            // The ad picture is loaded from videoUrl rather than from images.
            load((ImageView) convertView.findViewById(R.id.iv_cover), video.videoUrl);
        } else {
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(video.name);
            TextView sub = (TextView) convertView.findViewById(R.id.tv_subtitle);
            // Prefers mark.updateEpisode when mark and that field are both present, then actor,
            // then an empty string.
            sub.setText(video.mark != null && video.mark.updateEpisode != null ? video.mark.updateEpisode
                    : (video.actor == null ? "" : video.actor));
            load((ImageView) convertView.findViewById(R.id.iv_cover), coverOf(video));
        }
        return convertView;
    }

    private String coverOf(VideoInfo video) {
        if (video.images == null || video.images.isEmpty()) {
            return null;
        }
        // Single videos prefer scale-3 images and all other types scale 2. The first image with
        // that scale and a non-null url is used.
        int scale = mVideoType == VideoType.Single ? 3 : 2;
        for (VideoImage image : video.images) {
            if (image.scale == scale && image.url != null) {
                return ShareHelper.toImageUrl(image.url);
            }
        }
        // Falls back to the first image even when a later image of another scale has a url. A null
        // url there returns null, which clears the cover.
        return video.images.get(0).url == null ? null : ShareHelper.toImageUrl(video.images.get(0).url);
    }

    private void load(ImageView view, String url) {
        // Clearing on null keeps a recycled row from still showing the previous row's picture.
        if (url == null) {
            view.setImageDrawable(null);
        } else {
            Glide.with(mContext).load(url).into(view);
        }
    }
}
