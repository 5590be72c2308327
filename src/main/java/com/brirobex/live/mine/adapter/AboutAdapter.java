/*
 * Feeds an AdapterView with rows built from parallel title and icon arrays, reusing each inflated
 * row through a holder kept in the view's tag. The row count is the length of titles, and getView
 * reads both arrays at the same index, so icons must have at least as many entries as titles.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;

public class AboutAdapter extends BaseAdapter {


    String[] titles = new String[]{"联系方式"};
    int[] icons = new int[]{R.mipmap.about_item_contact, R.mipmap.about_item_tele};

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A null view means there is no recycled row, so one is inflated. The ViewHolder
        // constructor binds its fields and stores itself as the tag, which the else branch reads
        // back on reuse.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(),
                    R.layout.item_mine_fragment,
                    null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvItemTitle.setText(titles[i]);
        holder.ivItemIcon.setImageResource(icons[i]);


        return view;
    }


    class ViewHolder {
        @BindView(R.id.iv_item_icon)
        ImageView ivItemIcon;
        @BindView(R.id.tv_item_title)
        TextView tvItemTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
