/*
 * Fills the fragment's RecyclerView and refresh layout fields from the inflated view, failing if
 * either id is missing or has another type. unbind nulls those fields and drops the target, so a
 * second unbind throws instead of silently doing nothing.
 */
package com.brirobex.live.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.DXRefreshLayout;

public class ChannelSubFragment_ViewBinding implements Unbinder {
    private ChannelSubFragment target;

    public ChannelSubFragment_ViewBinding(ChannelSubFragment target, View source) {
        this.target = target;

        target.mRcvChannel = Utils.findRequiredViewAsType(source, R.id.rcv_channel, "field 'mRcvChannel'", RecyclerView.class);
        target.mRefreshL = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshL'", DXRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChannelSubFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRcvChannel = null;
        target.mRefreshL = null;
    }
}
