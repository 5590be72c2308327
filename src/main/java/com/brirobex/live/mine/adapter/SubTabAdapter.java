/*
 * Binds a horizontal strip of channel tabs to a RecyclerView, each tab half the screen width and
 * 40dp high. The adapter tracks one selected index, and onBindViewHolder highlights that tab with
 * the accent colour, fake bold text and a visible underline. A tap reports the position and
 * channel to the registered listener and then calls setSelected, which scrolls the strip toward
 * the neighbouring tab and rebinds all rows.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.adapter.ChannelViewHolder;
import com.brirobex.live.theme.Colors;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.webapi.bean.ChannelInfo;

import java.util.ArrayList;

public class SubTabAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

    /**
     * Channel list supplied by the caller; getItemCount treats a null list as empty.
     */
    private ArrayList<ChannelInfo> channels;
    private OnSubTabClickListener listener;
    /**
     * Index of the highlighted tab; it starts at 0, so the first tab is highlighted until
     * setSelected changes it.
     */
    private int selectedPosition;
    /**
     * The strip this adapter feeds, used only to scroll when the selection moves.
     */
    private RecyclerView recyclerView;
    private Context context;

    public SubTabAdapter(Context context, RecyclerView recyclerView, ArrayList<ChannelInfo> channels) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.channels = channels;
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the root's layout params are set in onBindViewHolder.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mine_subtab, null, false);
        return new ChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {

        // Each tab takes half of the screen width
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        // Example: on a 1080-pixel-wide screen each tab is 540 pixels wide, so two tabs fill the
        // width.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(widthPixels/2, Dimens.dp40);
        final RelativeLayout itemLayout = holder.findView(R.id.rl_subtab_item);
        itemLayout.setLayoutParams(relativeParams);

        TextView nameText = holder.findView(R.id.tv_subtab_name);
        // Each bind creates a new listener that captures the bound position.
        nameText.setOnClickListener(new ItemClickListener(position));

        View bottomLine = holder.findView(R.id.v_subtab_bottom_line);

        nameText.setText(channels.get(position).name);
        boolean isSelected = position == selectedPosition;
        nameText.setTextColor(isSelected ? Colors.colorAccent : Colors.colorGray);
        nameText.getPaint().setFakeBoldText(isSelected);
        bottomLine.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    // Scrolls so that the neighbouring tab in the direction of movement stays visible
    public void setSelected(int position) {
        // Selecting the current tab again does nothing. Example with 5 tabs: moving from 0 to 2
        // scrolls to 3; moving to 4 scrolls to 4 because there is no next tab; moving back from 4
        // to 1 scrolls to 0.
        if (selectedPosition != position) {
            if (selectedPosition < position) {
                recyclerView.smoothScrollToPosition(position < getItemCount() - 1 ? position + 1 : position);
            } else {
                recyclerView.smoothScrollToPosition(position > 0 ? position - 1 : position);
            }
            selectedPosition = position;
            // A full rebind is needed because both the old and the new tab change appearance.
            notifyDataSetChanged();
        }
    }

    public void setOnSubTabClickListener(OnSubTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubTabClickListener {
        void onSubTabClick(int position, ChannelInfo channelInfo);
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // With no registered listener, a tap neither reports anything nor changes the
            // selection.
            if (listener != null) {
                listener.onSubTabClick(position, channels.get(position));
                setSelected(position);
            }
        }
    }


}
