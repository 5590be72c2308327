/*
 * List adapter for episode rows that show an optional display label followed by the title. Unlike
 * the grid adapter, it compares the row position directly with the selected index and tags tv_name
 * with that position, so this list is treated as indexed the same way as PlayerState's index. The
 * selected index is cached in mSelectedIndex, read from PlayerState at construction and again on
 * every notifyDataSetChanged.
 */
package com.brirobex.live.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;

import java.util.List;

/**
 * 综艺选集列表; tv_name 的 tag 保存剧集序号
 */
public class EpisodeListAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mResource;
    private final List<VVideoDetailRspVosInfo> mEpisodes;
    private final ScreenOritation mOrientation;
    /**
     * Public and cached. A value written directly from outside changes the highlight on the next
     * redraw and holds until notifyDataSetChanged reloads it from PlayerState.
     */
    public int mSelectedIndex;

    public EpisodeListAdapter(Context context, int resource, List<VVideoDetailRspVosInfo> episodes, ScreenOritation orientation) {
        mContext = context;
        mResource = resource;
        mEpisodes = episodes;
        mOrientation = orientation;
        mSelectedIndex = PlayerState.getInstance().getIndex();
    }

    @Override
    public int getCount() {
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
    public void notifyDataSetChanged() {
        // Reloaded before super notifies observers, so the redraw they trigger already uses the
        // new index.
        mSelectedIndex = PlayerState.getInstance().getIndex();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        VVideoDetailRspVosInfo episode = getItem(position);
        // A non-empty episodeDisplay gets a trailing space as a separator, so "Ep 3" with title
        // "Finale" reads "Ep 3 Finale". A null or empty label and a null title both become
        // nothing.
        String display = TextUtils.isEmpty(episode.episodeDisplay) ? "" : episode.episodeDisplay + " ";
        name.setText(display + (episode.title == null ? "" : episode.title));
        name.setTag(position);
        boolean selected = position == mSelectedIndex;
        name.setSelected(selected);
        // The selected row is orange; orientation only affects the color of unselected rows.
        name.setTextColor(selected ? 0xFFFF6600 : (mOrientation == ScreenOritation.Horizontal ? 0xFFFFFFFF : 0xFF333333));
        return convertView;
    }
}
