/*
 * Holds the banner row of a recycler list: it finds the Banner in the inflated row, registers the
 * given index-change listener on it once, and scales the row with AutoUtils.
 */
package com.brirobex.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirobex.live.R;
import com.brirobex.live.listener.OnIndexChangedListener;
import com.brirobex.live.ui.widget.banner.view.Banner;

class BannerHolder extends RecyclerView.ViewHolder {
    Banner banner;

    BannerHolder(View itemView, OnIndexChangedListener onIndexChangedListener) {
        super(itemView);
        banner = (Banner) itemView.findViewById(R.id.banner);
        banner.setOnIndexChangedListener(onIndexChangedListener);
        com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
    }
}
