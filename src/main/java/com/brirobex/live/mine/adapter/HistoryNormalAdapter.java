/*
 * Shows watch history as a read-only RecyclerView list. Each row gets the title, a
 * watched-percentage text, progress on the cover card and a cover image, and only the first row
 * shows a header divider. setData replaces the list and redraws. RecyclerView's callbacks hand off
 * to createHolder and bindItem. This adapter sets no click handling on the rows.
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
import com.brirobex.live.webapi.bean.HistoryListInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class HistoryNormalAdapter extends RecyclerView.Adapter {

    private Context  context;
    private ArrayList<HistoryListInfo.WatchHistoriesBean> items;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyHolder)holder,position);
    }

    /**
     * The list is null until setData runs, and getItemCount returns 0 until then.
     */
    public HistoryNormalAdapter(Context context) {
        this.context=context;
    }

    public void setData(ArrayList<HistoryListInfo.WatchHistoriesBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public MyHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history,parent,false);
        return new MyHolder(view);
    }

    public void bindItem(final MyHolder holder, int position) {
        // Position must lie within the current list, as reported by getItemCount.
        HistoryListInfo.WatchHistoriesBean bean = items.get(position);
        holder.tvName.setText(bean.getTitle());
        // Both branches are needed because holders are recycled; without the GONE branch, a holder
        // reused from row 0 would keep showing the divider further down.
        if (position == 0) {
            holder.flHeadDevider.setVisibility(View.VISIBLE);
        } else {
            holder.flHeadDevider.setVisibility(View.GONE);
        }

            // A null progress or a zero duration shows 0 and skips the division in
            // calculateProgress.
            if (bean.getProgress() == null || bean.getDuration() == 0) {
                holder.videoView.setProgress(0);
                holder.tvTotalTime.setText(R.string.already_watched_0);
            } else {
                // The result is already rounded to two decimals; the clamp then keeps it in 0..1
                // for the card, for example when progress exceeds duration.
                float progress = calculateProgress(bean.getProgress(), bean.getDuration());
                if (progress < 0) {
                    progress = 0;
                } else if (progress > 1) {
                    progress = 1;
                }
                holder.videoView.setProgress(progress);
                int progressInt = (int) (progress * 100);
                // Appends the truncated percent to the localized prefix; a progress of 0.33 gives
                // the prefix followed by "33%".
                holder.tvTotalTime.setText(context.getString(R.string.already_watched) + progressInt + "%");
            }

        // This placeholder stays when no image list exists or no image has the wanted ratio, and
        // it goes to ShareHelper.toImageUrl unchanged.
        String url = "null_image";
        if (bean.getImages() != null) {
            // use the first cover image with a 0.5625 scale
            for (int i = 0; i < bean.getImages().size(); i++) {
                // Exact float equality: only a ratio that parses to exactly 0.5625f matches, and
                // the first match wins.
                if (ShareHelper.getAspectRatio(bean.getImages().get(i).getScale()) == 0.5625f) {
                    url = bean.getImages().get(i).getUrl();
                    break;
                }
            }
        }
        Glide.with(context).load(ShareHelper.toImageUrl(url)).error(R.mipmap.mine_history_err).into(holder.videoView);
    }

    /**
     * Unlike the deleting list, progress is parsed as a float, so "12.5" is accepted. The ratio is
     * rounded to two decimals: "100" / 300 = 0.3333 formats as ".33" and parses back as 0.33. Any
     * parse failure returns 0.
     */
    private float calculateProgress(String progress, int duration) {
        float result = 0;
        try {
            float history = Float.valueOf(progress);
            // Locale.US makes the decimal separator a dot, which Float.parseFloat requires; in a
            // comma locale, parsing would throw and give 0.
            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            result = Float.parseFloat(df.format(history / duration));
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field from the row view.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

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

        public MyHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
