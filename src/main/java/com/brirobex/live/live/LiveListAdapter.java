/*
 * Binds a list of live-room items to a RecyclerView and picks one of two row layouts per item from
 * its bEmpty flag. setData replaces the whole list, addData appends a page after removing
 * placeholder items, and addItem appends a single item; each one notifies the RecyclerView. A room
 * row shows the title and subtitle, a state label and a count chosen by liveStatus, and a cover
 * image loaded with Glide. A click passes the bound item and its current adapter position to the
 * listener set through setOnItemClickListener.
 */
package com.brirobex.live.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.webapi.bean.LiveListInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间列表
 */
public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a normal room row, which uses item_live_list.
     */
    private static final int TYPE_ROOM = 0;
    /**
     * View type for a placeholder item (bEmpty true), which uses item_live_empty and binds no
     * data.
     */
    private static final int TYPE_EMPTY = 1;

    private final Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before any data arrives. getData returns this
     * same list, so a caller that changes it changes the adapter's rows without any notify.
     */
    private List<LiveListInfo.LiveItemInfo> items = new ArrayList<>();
    private LiveListAdapterListener<LiveListInfo.LiveItemInfo> itemClickListener;

    public LiveListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(LiveListAdapterListener<LiveListInfo.LiveItemInfo> listener) {
        this.itemClickListener = listener;
    }

    public List<LiveListInfo.LiveItemInfo> getData() {
        return items;
    }

    public void setData(List<LiveListInfo.LiveItemInfo> list) {
        // A new list is built rather than keeping the caller's, so later edits to the caller's
        // list do not reach the adapter. A null argument leaves the adapter empty.
        items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加一页
     */
    public void addData(List<LiveListInfo.LiveItemInfo> list) {
        if (list != null) {
            // Placeholders are dropped only when a real page arrives, so an empty-state row is not
            // left among the appended rooms. A null page removes nothing but still triggers a full
            // notify.
            removeEmptyItem();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(LiveListInfo.LiveItemInfo item) {
        items.add(item);
        // Only the new last position is announced, so existing rows are not rebound. Placeholders
        // are left in place here.
        notifyItemInserted(items.size() - 1);
    }

    private void removeEmptyItem() {
        // Walks from the end so that removing index i does not shift the indexes still to be
        // checked. For example, [room, empty, empty] removes index 2 and then index 1.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).bEmpty) {
                items.remove(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows each item's bEmpty flag, so placeholders and rooms can sit in the
        // same list.
        return items.get(position).bEmpty ? TYPE_EMPTY : TYPE_ROOM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.item_live_empty, parent, false));
        }
        return new RoomHolder(LayoutInflater.from(context).inflate(R.layout.item_live_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing to bind.
        if (!(holder instanceof RoomHolder)) {
            return;
        }
        final LiveListInfo.LiveItemInfo item = items.get(position);
        RoomHolder room = (RoomHolder) holder;
        room.title.setText(item.title);
        room.subTitle.setText(item.subTitle);
        // The constants are the receivers of equals, so a null liveStatus matches neither and
        // falls to the preview branch ("预告" with the interested count).
        if (LiveListInfo.LiveItemInfo.LIVE_STATE_LIVING.equals(item.liveStatus)) {
            room.state.setText(R.string.living);
            room.count.setText(item.watching + "人在看");
        } else if (LiveListInfo.LiveItemInfo.LIVE_STATE_LIVED.equals(item.liveStatus)) {
            room.state.setText(R.string.live_playback);
            room.count.setText(item.watched + "人已看");
        } else {
            room.state.setText("预告");
            room.count.setText(item.interested + "人想看");
        }
        String cover = item.displayImageUrl;
        if (cover != null && !cover.startsWith("http")) {
            cover = "https://image.example/" + cover;
        }
        if (cover == null) {
            // With no cover, the drawable is cleared so that a recycled holder does not keep the
            // image of the row it showed before.
            room.cover.setImageDrawable(null);
        } else {
            Glide.with(context).load(cover).into(room.cover);
        }
        // A new listener is set on each bind and captures that bind's item. The position is read
        // at click time through getAdapterPosition, so it can differ from the bind-time position
        // after inserts.
        room.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Click callback that receives the clicked view, the bound item and the adapter position at
     * click time.
     */
    public interface LiveListAdapterListener<T> {
        void onItemClick(View view, T item, int position);
    }

    /**
     * Looks up the five row views once, when the holder is created, so that binding only sets
     * values.
     */
    static class RoomHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView subTitle;
        TextView state;
        TextView count;

        RoomHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_live_cover);
            title = (TextView) itemView.findViewById(R.id.tv_live_title);
            subTitle = (TextView) itemView.findViewById(R.id.tv_live_subtitle);
            state = (TextView) itemView.findViewById(R.id.tv_live_state);
            count = (TextView) itemView.findViewById(R.id.tv_live_count);
        }
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
