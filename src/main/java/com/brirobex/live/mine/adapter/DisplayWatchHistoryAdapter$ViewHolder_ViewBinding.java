/*
 * Binds the watch-history row holder's five view fields to views located by id in the inflated row
 * and clears them again on unbind. All fields are set in the constructor, before the holder is
 * used. unbind nulls its own reference before the fields, so the binding can be released only
 * once.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.banner.view.AntiRoundCornerView;

public class DisplayWatchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DisplayWatchHistoryAdapter.ViewHolder holder;

    public DisplayWatchHistoryAdapter$ViewHolder_ViewBinding(DisplayWatchHistoryAdapter.ViewHolder viewHolder, View target) {
        this.holder = viewHolder;
        // Each call is a required lookup. A missing id, or a view of another type, makes the
        // helper throw an error that names the field from the quoted description.
        viewHolder.rlAdapterVideoContainer = Utils.findRequiredViewAsType(target, R.id.rl_adapter_video_container, "field 'rlAdapterVideoContainer'", RelativeLayout.class);
        viewHolder.ivAdapterVideoIcon = Utils.findRequiredViewAsType(target, R.id.iv_adapter_video_icon, "field 'ivAdapterVideoIcon'", ImageView.class);
        viewHolder.avAdapterVideoCorner = Utils.findRequiredViewAsType(target, R.id.av_adapter_video_corner, "field 'avAdapterVideoCorner'", AntiRoundCornerView.class);
        viewHolder.tvAdapterVideoSub = Utils.findRequiredViewAsType(target, R.id.tv_adapter_video_sub, "field 'tvAdapterVideoSub'", TextView.class);
        viewHolder.tvAdapterVideoName = Utils.findRequiredViewAsType(target, R.id.tv_adapter_video_name, "field 'tvAdapterVideoName'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DisplayWatchHistoryAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the holder reference first is what lets the null check above reject a repeated
        // unbind with IllegalStateException.
        this.holder = null;
        viewHolder.rlAdapterVideoContainer = null;
        viewHolder.ivAdapterVideoIcon = null;
        viewHolder.avAdapterVideoCorner = null;
        viewHolder.tvAdapterVideoSub = null;
        viewHolder.tvAdapterVideoName = null;
    }
}
