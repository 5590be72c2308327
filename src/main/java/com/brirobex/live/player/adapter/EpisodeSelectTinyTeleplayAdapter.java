/*
 * RecyclerView adapter for a horizontal strip of numbered episode items. Each bind copies the
 * current index from PlayerState into mSelectedPosition and highlights the item whose position
 * matches it. A click does not switch episodes here: it is passed to the OnViewDragListener as
 * onViewDragStart with the item's adapter position, and clicks do nothing while no listener is
 * set.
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
 * 播放页下方横向电视剧选集条
 */
public class EpisodeSelectTinyTeleplayAdapter extends RecyclerView.Adapter<EpisodeSelectTinyTeleplayAdapter.Holder> {
    private final Context mContext;
    private final List<VVideoDetailRspVosInfo> mEpisodes;
    private OnViewDragListener mDragListener;
    /**
     * Overwritten on every bind, so a value written from outside lasts only until the next item is
     * bound.
     */
    public int mSelectedPosition;

    public EpisodeSelectTinyTeleplayAdapter(Context context, List<VVideoDetailRspVosInfo> episodes) {
        mContext = context;
        mEpisodes = episodes;
        mSelectedPosition = PlayerState.getInstance().getIndex();
    }

    public void setDragListener(OnViewDragListener listener) {
        mDragListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_episode_tiny_teleplay, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Reading PlayerState per bind keeps recycled items correct after the episode changes, as
        // long as the adapter is notified so that items rebind.
        mSelectedPosition = PlayerState.getInstance().getIndex();
        VVideoDetailRspVosInfo episode = mEpisodes.get(position);
        // Uses the episode number from the data when it is positive, and otherwise the 1-based
        // position.
        holder.name.setText(String.valueOf(episode.episode > 0 ? episode.episode : position + 1));
        boolean selected = position == mSelectedPosition;
        holder.name.setSelected(selected);
        holder.name.setTextColor(selected ? 0xFFFF6600 : 0xFF333333);
        // A new listener is attached on each bind. getAdapterPosition is read at click time, so it
        // reflects moves made after binding and is NO_POSITION (-1) while the item has no position
        // in the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDragListener != null) {
                    mDragListener.onViewDragStart(v, 0, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip; onBindViewHolder is then never called, so it can index
        // the list safely.
        return mEpisodes == null ? 0 : mEpisodes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
