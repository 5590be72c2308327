/*
 * RecyclerView adapter for a horizontal strip of variety episodes, where each item shows an
 * episode label and a title. Like the teleplay strip, every bind refreshes mSelectedPosition from
 * PlayerState and highlights the matching position. A click is passed to the OnViewDragListener as
 * onViewDragStart with the holder's current adapter position, and does nothing while no listener
 * is set.
 */
package com.brirobex.live.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.listener.OnViewDragListener;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;

import java.util.List;

/**
 * 播放页下方横向综艺选集条
 */
public class EpisodeSelectTinyVarietyAdapter extends RecyclerView.Adapter<EpisodeSelectTinyVarietyAdapter.Holder> {
    private final Context mContext;
    private final List<VVideoDetailRspVosInfo> mEpisodes;
    private OnViewDragListener mDragListener;
    /**
     * Overwritten on every bind from PlayerState, so a value written from outside lasts only until
     * the next bind.
     */
    public int mSelectedPosition;

    public EpisodeSelectTinyVarietyAdapter(Context context, List<VVideoDetailRspVosInfo> episodes) {
        mContext = context;
        mEpisodes = episodes;
        mSelectedPosition = PlayerState.getInstance().getIndex();
    }

    public void setDragListener(OnViewDragListener listener) {
        mDragListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_episode_tiny_variety, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Read per bind so that recycled items follow the current episode after the adapter is
        // notified.
        mSelectedPosition = PlayerState.getInstance().getIndex();
        VVideoDetailRspVosInfo episode = mEpisodes.get(position);
        // Only a null episodeDisplay falls back to the 1-based position; any non-null value is
        // shown as it is.
        holder.name.setText(episode.episodeDisplay == null ? String.valueOf(position + 1) : episode.episodeDisplay);
        // A null title leaves the title view blank, because TextView shows null text as empty.
        holder.title.setText(episode.title);
        boolean selected = position == mSelectedPosition;
        holder.name.setSelected(selected);
        // Only the label is recolored; the title keeps the color from the layout.
        holder.name.setTextColor(selected ? 0xFFFF6600 : 0xFF333333);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at click time rather than captured at bind time, so
                // it stays correct after items move.
                if (mDragListener != null) {
                    mDragListener.onViewDragStart(v, 0, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip, so onBindViewHolder never reads it.
        return mEpisodes == null ? 0 : mEpisodes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView title;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
