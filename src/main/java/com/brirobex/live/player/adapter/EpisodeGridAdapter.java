/*
 * Grid adapter for numbered episode cells, each highlighted when it is the episode PlayerState
 * marks as current. The list given to the adapter may be only part of the full episode list.
 * indexOf therefore maps each item to its position in VideoDetailHolder's full list, and that
 * index is both compared with PlayerState and stored as the tv_name tag for click handlers to
 * read.
 */
package com.brirobex.live.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.player.state.VideoDetailHolder;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;

import java.util.List;

/**
 * 电视剧选集表格; tv_name 的 tag 保存剧集在整部剧中的序号
 */
public class EpisodeGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mResource;
    private final List<VVideoDetailRspVosInfo> mEpisodes;
    private final ScreenOritation mOrientation;

    /**
     * orientation only picks the text color of unselected cells: white for Horizontal, dark gray
     * otherwise.
     */
    public EpisodeGridAdapter(Context context, int resource, List<VVideoDetailRspVosInfo> episodes, ScreenOritation orientation) {
        mContext = context;
        mResource = resource;
        mEpisodes = episodes;
        mOrientation = orientation;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid; getItem assumes a non-null list whenever the count
        // is above 0.
        return mEpisodes == null ? 0 : mEpisodes.size();
    }

    @Override
    public VVideoDetailRspVosInfo getItem(int position) {
        return mEpisodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        VVideoDetailRspVosInfo episode = getItem(position);
        int index = indexOf(episode, position);
        // Uses the episode number from the data when it is positive, and otherwise the 1-based
        // full-list index, so index 4 shows "5".
        name.setText(String.valueOf(episode.episode > 0 ? episode.episode : index + 1));
        name.setTag(index);
        // The selection is read from PlayerState at bind time, so a new current episode appears
        // only after views rebind, for example after notifyDataSetChanged.
        boolean selected = index == PlayerState.getInstance().getIndex();
        name.setSelected(selected);
        name.setTextColor(selected ? 0xFFFF6600 : (mOrientation == ScreenOritation.Horizontal ? 0xFFFFFFFF : 0xFF333333));
        return convertView;
    }

    /**
     * List.indexOf matches by equals. An item not found in the full list, or a missing full list,
     * falls back to the item's position in this adapter's list.
     */
    private int indexOf(VVideoDetailRspVosInfo episode, int position) {
        List<VVideoDetailRspVosInfo> all = VideoDetailHolder.getInstance().getEpisodes();
        int index = all == null ? -1 : all.indexOf(episode);
        return index < 0 ? position : index;
    }
}
