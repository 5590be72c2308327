/*
 * Shows a horizontal row of channel tabs and tracks which one is selected. Clicking a tab's name
 * reports the position and its ChannelInfo to the registered listener, then selectChannel scrolls
 * the row and moves the selection. Each bind paints a tab as selected (accent color, fake bold,
 * visible bottom line) or unselected (white, normal weight, invisible line). selectedPosition is
 * shared by binding and selection, and every change redraws the whole row.
 */
package com.brirobex.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.theme.Colors;
import com.brirobex.live.webapi.bean.ChannelInfo;

import java.util.ArrayList;

public class ChannelTabAdapter extends  RecyclerView.Adapter<ChannelViewHolder>{

    /**
     * Index of the highlighted tab; it starts at 0, so the first tab shows as selected before any
     * click.
     */
    private int selectedPosition;
    private ArrayList<ChannelInfo> channels;
    private Context context;
    private RecyclerView recyclerView;

    private OnChannelSelectedListener listener;

    public ChannelTabAdapter(Context context, RecyclerView recyclerView, ArrayList<ChannelInfo> channels) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.channels = channels;
    }

    public void setChannels(ArrayList<ChannelInfo> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ChannelViewHolder createItemHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_subtab, null, false);
        return new ChannelViewHolder(view);
    }
    public void bindItemHolder(ChannelViewHolder holder, final int position){
        TextView nameView = holder.findView(R.id.tv_subtab_name);
        // A new listener holding this position is set on every bind, because a recycled view may
        // now show a different tab.
        nameView.setOnClickListener(new ItemClickListener(position));
        View bottomLine = holder.findView(R.id.v_subtab_bottom_line);
        nameView.setText(channels.get(position).name);
        // Only the tab whose position equals selectedPosition is drawn as selected.
        boolean selected = position == selectedPosition;
        nameView.setTextColor(selected ? Colors.colorAccent : Colors.colorWhite);
        nameView.getPaint().setFakeBoldText(selected);
        bottomLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    public void selectChannel(int position) {
        // Selecting the tab that is already selected does nothing: no scroll and no redraw.
        if(selectedPosition != position) {
            // 滚动时多露出一个相邻的频道
            if (selectedPosition < position) {
                // Example: moving right from tab 2 to tab 5 of 8 scrolls to 6, so the next tab
                // also shows; at the last tab it scrolls to that tab itself.
                recyclerView.smoothScrollToPosition( position < getItemCount() - 1 ? position + 1 : position);
            } else {
                // Example: moving left from tab 5 to tab 2 scrolls to 1; at tab 0 it scrolls to 0.
                recyclerView.smoothScrollToPosition(position > 0 ? position - 1 : position);
            }
            selectedPosition = position;
            // A full redraw repaints both the old and the new selected tab.
            notifyDataSetChanged();
        }
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(int position, ChannelInfo channelInfo);
    }

    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, a click neither reports the channel nor changes the selection.
            if(listener !=null){
                listener.onChannelSelected(position, channels.get(position));
                selectChannel(position);
            }
        }
    }
}
