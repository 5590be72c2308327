/*
 * Lists watch-history entries in a RecyclerView so they can be picked for deletion. Each row shows
 * the title, a watched percentage, a progress-bearing cover image and a checkbox set from the
 * entry's checked flag. setData swaps the whole list and redraws. RecyclerView's create and bind
 * callbacks hand off to createHolder and bindItem. A tap on a row flips the checkbox and reports
 * the row position to the select listener, but only when a listener has been set.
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
import com.brirobex.live.webapi.bean.HistoryListInfo;

import java.util.ArrayList;

public class HistoryDeletingAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<HistoryListInfo.WatchHistoriesBean> items;
    private OnPageChangedListener selectListener;
    /**
     * Overwritten by every createHolder call, so it refers to the most recently created holder,
     * not to any particular row.
     */
    public MyHolder currentHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyHolder)holder,position);
    }

    /**
     * Items stay null until setData is called; getItemCount reports 0 until then.
     */
    public HistoryDeletingAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<HistoryListInfo.WatchHistoriesBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public MyHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_deleting, parent, false);
        currentHolder = new MyHolder(view);
        return currentHolder;
    }


    public void bindItem(final MyHolder holder, final int position) {
        // Position must be within the current list; it comes from RecyclerView, which sizes itself
        // with getItemCount.
        final HistoryListInfo.WatchHistoriesBean bean = items.get(position);
        holder.tvName.setText(bean.getTitle());
        // A missing progress or a zero duration shows zero progress, and calculateProgress is
        // never asked to divide by zero.
        if (bean.getProgress() == null || bean.getDuration() == 0) {
            holder.videoView.setProgress(0);
            holder.tvTotalTime.setText(context.getString(R.string.already_watched_0));
        } else {
            // Example: progress "90" with duration 180 gives 0.5, which shows 50%. The clamp keeps
            // the card within 0..1 even when progress exceeds duration or duration is negative.
            float progress = calculateProgress(bean.getProgress(), bean.getDuration());
            if (progress < 0) {
                progress = 0;
            } else if (progress > 1) {
                progress = 1;
            }
            holder.videoView.setProgress(progress);
            // The cast truncates, so 0.999 shows 99, not 100.
            int progressInt = (int) (progress * 100);
            holder.tvTotalTime.setText(String.format(context.getString(R.string.already_watched_percent),
                    String.valueOf(progressInt + "%")));
        }
        // This placeholder is kept when there is no image list or no image matches, and it is
        // passed to ShareHelper.toImageUrl unchanged.
        String url = "null_image";
        if (bean.getImages() != null) {
            // use the first cover image with a 0.5625 scale
            for (int i = 0; i < bean.getImages().size(); i++) {
                // The aspect ratio is compared with exact float equality, so only a value that
                // parses to exactly 0.5625f is picked.
                if (ShareHelper.getAspectRatio(bean.getImages().get(i).getScale()) == 0.5625f) {
                    url = bean.getImages().get(i).getUrl();
                    break;
                }
            }
        }
        Glide.with(context).load(ShareHelper.toImageUrl(url)).error(R.mipmap.mine_history_err).into(holder.videoView);
        holder.cbVideo.setChecked(bean.isChecked());
        // The checkbox is made non-clickable, so its state changes only through the row click
        // below and from the bean on rebind.
        holder.cbVideo.setClickable(false);
        // The listener captures the position as it was at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Only the view's check state is flipped here; the bean's checked flag is left
                    // for the listener to update, and a rebind restores the view from the bean.
                    holder.cbVideo.setChecked(!holder.cbVideo.isChecked());
                    selectListener.onPageChanged(position);
                }
            }
        });
    }

    public void setSelectListener(OnPageChangedListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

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

        MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Parses progress as an integer and divides by duration, for example "30" / 120 = 0.25. A
     * string that is not an integer, such as "12.5", throws inside the try, and 0 is returned.
     */
    private float calculateProgress(String progress, int duration) {
        float result = 0;
        try {
            float history = Integer.valueOf(progress);
            result = history / duration;
        } catch (Exception e) {
            return result;
        }
        return result;
    }
}
