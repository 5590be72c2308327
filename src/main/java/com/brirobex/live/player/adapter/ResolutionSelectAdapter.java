/*
 * Lists quality names in reverse order of the given list, with the last entry on the top row, and
 * labels each row through QualityUtils. The highlighted row is the one whose list index, not row
 * position, equals PlayerState's quality, so every conversion between rows and entries goes
 * through the same reversal.
 */
package com.brirobex.live.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.utils.QualityUtils;

import java.util.List;

/**
 * 清晰度选择: 最高清晰度排在最上面(第 position 行 = 第 size-1-position 个清晰度)
 */
public class ResolutionSelectAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mResolutions;

    public ResolutionSelectAdapter(Context context, List<String> resolutions) {
        mContext = context;
        mResolutions = resolutions;
    }

    @Override
    public int getCount() {
        return mResolutions == null ? 0 : mResolutions.size();
    }

    @Override
    public String getItem(int position) {
        // Reverses the order: with 3 entries, row 0 reads index 2 and row 2 reads index 0.
        return mResolutions.get(getCount() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the row position, not the list index; a caller that needs the entry has to
        // reverse it the same way.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_resolution_option, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(QualityUtils.getQualityLabel(getItem(position)));
        // Maps the row back to a list index before comparing. With 3 entries, quality 0 highlights
        // row 2.
        boolean selected = getCount() - 1 - position == PlayerState.getInstance().getQuality();
        name.setSelected(selected);
        name.setTextColor(selected ? 0xFFFF6600 : 0xFFFFFFFF);
        return convertView;
    }
}
