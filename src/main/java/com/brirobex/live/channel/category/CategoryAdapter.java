/*
 * Binds the shared videos list into a grid of video cards. Each row inflates item_category and
 * shows a cover, quality, score and episode tags and the video name, with the cover sized at about
 * 2:3. A click opens either the in-app detail page or the first episode's source in a web player.
 */
package com.brirobex.live.channel.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.banner.view.AntiRoundCornerView;
import com.brirobex.live.ui.widget.videocard.SingleVideoCardView;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.bean.VideoInfo;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    protected LayoutInflater inflater;
    /**
     * This is the activity's own list, not a copy; changes made there show up after
     * notifyDataSetChanged.
     */
    List<VideoInfo> videos;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItem(viewGroup, i);
    }

    public CategoryAdapter(Context context, List<VideoInfo> videos) {
        this.context = context;
        this.videos = videos;
    }
    /**
     * viewType is ignored, since every row uses the same layout.
     */
    public ItemViewHolder createItem(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_category,parent,false);
        return new ItemViewHolder(view);
    }

    public void bindItem(ItemViewHolder holder, int position) {

        VideoInfo video = videos.get(position);

        // The cover is the first image whose scale is 3, or null if none matches; images must not
        // be null.
        String coverImg = null;
            for (int i = 0;i <video.images.size();i++) {
                if (video.images.get(i).scale == 3) {
                    coverImg = video.images.get(i).url;
                    break;
                }
            }
        String qualityTag = null;
        String scoreTag = null;
        String episodeTag = null;
        // Without a mark, all three tags stay null.
        if (video.mark != null) {
            qualityTag = video.mark.clarity;
            scoreTag = video.mark.sign;
            episodeTag = video.mark.updateEpisode;
        }
        holder.cardView.bindMarks(coverImg, qualityTag, scoreTag, episodeTag);
        holder.cardView.setVideoDescription(video.name, null);
        holder.cardView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the in-app detail page when platforms is missing, empty or contains 0.
                // Otherwise the first episode's sourceUrl opens in a web view, and with no
                // episodes a toast reports an invalid play URL.
                if (video.platforms == null || video.platforms.size() <= 0?true: video.platforms.contains(0)) {
                    // The card's context is cast to BaseActivity, so this list must sit inside
                    // such an activity.
                    Router.openVideoDetail((BaseActivity) holder.cardView.getContext(), new EventPlay(video.id), "视频筛选页");
                } else {
                    if (video.episodes != null && !video.episodes.isEmpty() && video.episodes.size() > 0) {
                        Router.openWebVideo((BaseActivity) holder.cardView.getContext(), "", video.episodes.get(0).sourceUrl);
                    } else {
                        ToastUtils.show(DXApplication.getInstance(), R.string.prompt_invalid_video_play_url);
                    }
                }
            }
        });

        int widthPx = Dimens.dp112;
        ViewGroup.LayoutParams layoutParams = holder.coverView.getLayoutParams();
        layoutParams.width = widthPx;
        // The height is 1.5 times the width, with integer division done before the +1. Example: a
        // width of 335 gives 1005 / 2 = 502, and then 503.
        layoutParams.height = (int) (widthPx * 3 / 2 + 1.0F);
        holder.coverView.setLayoutParams(layoutParams);


    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up the card and its cover view once, when the row is created.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        SingleVideoCardView cardView;
        AntiRoundCornerView coverView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            cardView = (SingleVideoCardView) itemView.findViewById(R.id.vv_category_result);
            coverView = (AntiRoundCornerView) itemView.findViewById(R.id.vv_category_result_cover);

        }
    }
}
