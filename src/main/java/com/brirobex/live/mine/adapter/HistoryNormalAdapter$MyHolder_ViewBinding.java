/*
 * Binds the nine views of a normal history row holder to views found in an inflated row, and
 * clears them all in unbind. The constructor does one required, typed lookup per field. The holder
 * reference doubles as the bound/unbound flag, so unbind works once per binding.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.ProgressVideoCard;

public class HistoryNormalAdapter$MyHolder_ViewBinding implements Unbinder {
    private HistoryNormalAdapter.MyHolder holder;

    public HistoryNormalAdapter$MyHolder_ViewBinding(HistoryNormalAdapter.MyHolder target, View source) {
        this.holder = target;

        // Each lookup requires the view to exist with this id and type; otherwise ButterKnife
        // throws an error naming the quoted field.
        target.rlVideoPart = Utils.findRequiredViewAsType(source, R.id.rl_video_part, "field 'rlVideoPart'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.itemContent = Utils.findRequiredViewAsType(source, R.id.fl_item_content, "field 'itemContent'", FrameLayout.class);
        // The field itemRight receives the view with id tv_item_delete.
        target.itemRight = Utils.findRequiredViewAsType(source, R.id.tv_item_delete, "field 'itemRight'", TextView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.iv_item_cover, "field 'videoView'", ProgressVideoCard.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tvTotalTime'", TextView.class);
        // The flHeadDevider field is set from fl_head_devider; bindItem toggles its visibility by
        // row position.
        target.flHeadDevider = Utils.findRequiredViewAsType(source, R.id.fl_head_devider, "field 'flHeadDevider'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The binding's reference is cleared before the view fields, so a repeated unbind throws
        // instead of silently doing nothing.
        HistoryNormalAdapter.MyHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        target.rlVideoPart = null;
        target.tvName = null;
        target.itemContent = null;
        target.itemRight = null;
        target.llItem = null;
        target.videoView = null;
        target.tvProgress = null;
        target.tvTotalTime = null;
        target.flHeadDevider = null;
    }
}
