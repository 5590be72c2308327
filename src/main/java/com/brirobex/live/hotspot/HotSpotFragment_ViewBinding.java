/*
 * Looks up HotSpotFragment's views by id, stores them in its fields and wires the home icon and
 * close button to onClickIcon and onClickClose. unbind reverses this by clearing the fields and
 * removing the listeners. The constructor needs the inflated layout, since each lookup fails if a
 * required view is missing.
 */
package com.brirobex.live.hotspot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.ui.widget.HomeTitleBar;

public class HotSpotFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone, and a second unbind
     * throws.
     */
    private HotSpotFragment target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View iconView;
    private View closeView;

    public HotSpotFragment_ViewBinding(final HotSpotFragment target, View source) {
        this.target = target;

        View view;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
        target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'", RecyclerView.class);
        target.mHotspotTitleBar = Utils.findRequiredViewAsType(source, R.id.hotspot_title_bar, "field 'mHotspotTitleBar'", HomeTitleBar.class);
        target.mRefreshL = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshL'", DXRefreshLayout.class);
        // The icon view is found once and used both as the field value and as the click source;
        // the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.iv_home_icon, "field 'ivHomeIcon' and method 'onClickIcon'");
        target.ivHomeIcon = Utils.castView(view, R.id.iv_home_icon, "field 'ivHomeIcon'", ImageView.class);
        iconView = view;
        // The debouncing listener drops taps that come in quick succession, so onClickIcon runs
        // once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickIcon();
            }
        });
        target.rlHomeTop = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rlHomeTop'", RelativeLayout.class);
        closeView = Utils.findRequiredView(source, R.id.iv_home_close, "method 'onClickClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        HotSpotFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootView = null;
        target.mHomeRecyclerView = null;
        target.mHotspotTitleBar = null;
        target.mRefreshL = null;
        target.ivHomeIcon = null;
        target.rlHomeTop = null;

        // Listeners are removed so the views no longer call into the fragment after unbind.
        iconView.setOnClickListener(null);
        iconView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
