/*
 * Lists collected videos for selection: each row shows the title, a cover card with a
 * watched-progress bar, a percentage text and a checkbox. setVideos replaces the list and redraws
 * every row. Once a listener is set, a tap on a row flips its checkbox and reports the position
 * through the OnPageChangedListener. Each bind restores the checkbox from the bean's checked flag.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirobex.live.R;
import com.brirobex.live.listener.OnPageChangedListener;
import com.brirobex.live.mine.wigdet.ProgressVideoCard;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.bean.CollectionListInfo;

import java.util.ArrayList;

/**
 * 我的收藏界面
 */

public class CollectionDeletingAdapter extends RecyclerView.Adapter<CollectionDeletingAdapter.MyHolder> {


    private ArrayList<CollectionListInfo.VideoCollectionsBean> videos;
    private Context context;
    private OnPageChangedListener clickListener;

    public CollectionDeletingAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, so later changes to it need another notify call before they
     * show.
     */
    public void setVideos(ArrayList<CollectionListInfo.VideoCollectionsBean> videos) {
        this.videos = videos;
        this.notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_deleting, parent, false);
        lastHolder = new MyHolder(view);
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        CollectionListInfo.VideoCollectionsBean video = videos.get(position);
        holder.tvName.setText(video.getTitle());

        float progress = 0;
        // A missing progress string or a zero duration skips the division and shows the
        // zero-watched text.
        if(video.getProgress() == null || video.getDuration() == 0){
            holder.videoView.setProgress(0f);
            holder.tvTotalTime.setText(context.getString(R.string.already_watched_0));
        }else{
            // The ratio is clamped to 0..1; for example, progress "90" over duration 60 gives 1.5,
            // shown as a full bar and 100%.
            progress = calculateProgress(video.getProgress(), video.getDuration());
            if(progress < 0){
                progress = 0;
            }else if(progress > 1.0f){
                progress = 1.0f;
            }
            holder.videoView.setProgress(progress);
            holder.tvTotalTime.setText(String.format(context.getString(R.string.already_watched_percent),(int) (progress * 100) + "%"));
        }

        // Picks the first image whose aspect ratio equals 0.5625f exactly. With no match or no
        // images, the placeholder name goes to toImageUrl, and Glide shows mine_history_err if
        // loading fails.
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

        holder.cbVideo.setChecked(videos.get(position).isChecked());
        // The checkbox is not clickable, so taps reach itemView's listener, which toggles the box
        // and fires the callback together.
        holder.cbVideo.setClickable(false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    holder.cbVideo.setChecked(!holder.cbVideo.isChecked());
                    // position is the value captured at bind time, not a live adapter position.
                    clickListener.onPageChanged(position);
                }
            }
        });

    }

    public void setClickListener(OnPageChangedListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * Divides the integer progress by the duration in float; for example, "30" over 120 gives
     * 0.25. A non-integer string such as "12.5" throws, and the result stays 0.
     */
    private float calculateProgress(String progress, int duration) {
        float prog = 0;
        try {
            prog = Integer.valueOf(progress) * 1f / duration;
        } catch (Exception e) {
        }
        return prog;
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.cb_video_part)
        CheckBox cbVideo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_item_cover)
        ProgressVideoCard videoView;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        @BindView(R.id.tv_totalTime)
        TextView tvTotalTime;
    }

    /**
     * Set to the most recently created holder; it is not tied to any particular row.
     */
    public MyHolder lastHolder;
}
