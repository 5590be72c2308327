/*
 * Lays out a row of level labels, each with a round marker, and highlights the entry that equals
 * the user's stored level. Levels arrive through setLevels, which replaces the list and redraws
 * every row. Until then the count is zero. The separator line is hidden only on the last item.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.theme.Dimens;

import java.util.List;

public class EquelDivideAdapter extends RecyclerView.Adapter<EquelDivideAdapter.LevelViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> levels;

    public EquelDivideAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * The list is kept by reference. Later edits by the caller appear only after another notify.
     */
    public void setLevels(List<String> levels) {
        this.levels = levels;
        notifyDataSetChanged();
    }

    @Override
    public EquelDivideAdapter.LevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View view = this.inflater.inflate(R.layout.item_equel_divide, viewGroup, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int index) {
        holder.tvItemLevel.setText(this.levels.get(index));
        // the user's current level gets the larger yellow point
        if (UserPrefs.getLevel().equals(this.levels.get(index))) {
            // Both branches reset size, image and text color every time, because a recycled holder
            // may still carry the other state. UserPrefs.getLevel() must not return null, since
            // equals is called on it.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Dimens.dp20, Dimens.dp20);
            // Rule 15 is RelativeLayout.CENTER_VERTICAL, which keeps the marker centered whatever
            // its size.
            lp.addRule(15);
            holder.ivItemPoint.setLayoutParams(lp);
            holder.ivItemPoint.setImageResource(R.drawable.shape_circle_yello);
            holder.tvItemLevel.setTextColor(-17152);
        } else {
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(Dimens.dp15, Dimens.dp15);
            lp2.addRule(15);
            holder.ivItemPoint.setLayoutParams(lp2);
            holder.ivItemPoint.setImageResource(R.drawable.shape_circle_grey);
            holder.tvItemLevel.setTextColor(-6118750);
        }
        // With one level, index 0 is also the last, so that single row gets no separator.
        if (index == getItemCount() - 1) {
            // 8 is View.GONE, so the hidden line takes no space at all.
            holder.vItemRightLine.setVisibility(8);
        } else {
            holder.vItemRightLine.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.levels == null) {
            return 0;
        }
        return this.levels.size();
    }

    class LevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_item_right_line)
        View vItemRightLine;
        @BindView(R.id.iv_item_point)
        ImageView ivItemPoint;
        @BindView(R.id.tv_item_level)
        TextView tvItemLevel;

        public LevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
