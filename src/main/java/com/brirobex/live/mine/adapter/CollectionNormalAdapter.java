/*
 * Shows the user's collected videos in a plain list: each row gets the title, a cover card with
 * watched progress and a watched-percentage text. A header divider appears only above the first
 * row. setVideos swaps in a new list and redraws all rows. onBindViewHolder derives the progress
 * ratio, picks a cover image and hands it to Glide.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.ProgressVideoCard;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.bean.CollectionListInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 我的收藏界面
 */

public class CollectionNormalAdapter extends RecyclerView.Adapter<CollectionNormalAdapter.MyHolder> {

    private ArrayList<CollectionListInfo.VideoCollectionsBean> videos;
    private Context context;

    public CollectionNormalAdapter(Context context) {
        this.context = context;
    }

    public void setVideos(ArrayList<CollectionListInfo.VideoCollectionsBean> videos) {
        this.videos = videos;
        this.notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        CollectionListInfo.VideoCollectionsBean video = videos.get(position);
        holder.tvName.setText(video.getTitle());
        // Rows are recycled, so the divider must be hidden on every other position, not only shown
        // on row 0.
        holder.flHeadDevider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        float progress = 0;
        // Null progress or zero duration shows the zero-watched string and an empty bar without
        // calling calculateProgress.
        if(video.getProgress() == null || video.getDuration() == 0){
            holder.videoView.setProgress(0f);
            holder.tvTotalTime.setText(R.string.already_watched_0);
        }else{
            progress = calculateProgress(video.getProgress(), video.getDuration());
            if(progress < 0){
                progress = 0;
            }else if(progress > 1.0f){
                progress = 1.0f;
            }
            holder.videoView.setProgress(progress);
            // The bar gets the clamped ratio, while the text gets its whole percent truncated by
            // the int cast, e.g. 0.25 shows 25%.
            holder.tvTotalTime.setText(context.getString(R.string.already_watched) + (int) (progress * 100) + "%");
        }

        // Uses the same cover choice as the deleting list: the first image whose ratio equals
        // 0.5625f, else the placeholder name, with mine_history_err shown on load failure.
        String url="null_image";
        if(video.getImages()!=null){
            for (int i = 0; i < video.getImages().size(); i++) {
                float scale = ShareHelper.getAspectRatio(video.getImages().get(i).getScale());
                if(0.5625f==scale){
                    url=video.getImages().get(i).getUrl();
                    break;
                }
            }
        }
        Glide.with(context)
                .load(ShareHelper.toImageUrl(url))
                .error(R.mipmap.mine_history_err)
                .into(holder.videoView);
    }

    /**
     * Parses progress as a float and rounds the ratio to two decimals through DecimalFormat, which
     * rounds half-even by default. For example, "50" over 300 gives 0.1666…, formatted as ".17"
     * and parsed back to 0.17. Locale.US forces a '.' separator so parseFloat accepts the text;
     * any parse failure leaves 0.
     */
    private float calculateProgress(String progress, int duration) {
        float prog = 0;
        try {
            float video_progress = Float.valueOf(progress);
            //进度保留2位小数
            prog = Float.parseFloat(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(video_progress / duration));
        } catch (Exception e) {
        }
        return prog;

    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }


    public static class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View view) {
            super(view);
            // itemView is already set by the super call, so binding against it is the same as
            // binding against view.
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.rl_video_part)
        public RelativeLayout rlVideoPart;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.fl_item_content)
        public FrameLayout itemContent;
        @BindView(R.id.tv_item_delete)
        public TextView itemRight;
        @BindView(R.id.ll_item)
        public LinearLayout llItem;
        @BindView(R.id.iv_item_cover)
        public ProgressVideoCard videoView;
        @BindView(R.id.tv_progress)
        public TextView tvProgress;
        @BindView(R.id.tv_totalTime)
        public TextView tvTotalTime;
        @BindView(R.id.fl_head_devider)
        FrameLayout flHeadDevider;
    }
}
