/*
 * Binds the five views of a deleting-history row holder to views found in an inflated row, and
 * clears them again. The constructor fills the holder's fields by view id, and unbind nulls them.
 * Unbind is meant to run once per binding.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.ProgressVideoCard;

public class HistoryDeletingAdapter$MyHolder_ViewBinding implements Unbinder {
    private HistoryDeletingAdapter.MyHolder holder;

    public HistoryDeletingAdapter$MyHolder_ViewBinding(HistoryDeletingAdapter.MyHolder target, View source) {
        this.holder = target;

        // Each lookup needs a view with this id and of the given type to be present in the row;
        // otherwise ButterKnife throws, and the quoted field name appears in the error message.
        target.cbVideo = Utils.findRequiredViewAsType(source, R.id.cb_video_part, "field 'cbVideo'", CheckBox.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.iv_item_cover, "field 'videoView'", ProgressVideoCard.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tvTotalTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder reference is read and then nulled before the fields are cleared, so a second
        // unbind call finds null and throws instead of clearing twice.
        HistoryDeletingAdapter.MyHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        target.cbVideo = null;
        target.tvName = null;
        target.videoView = null;
        target.tvProgress = null;
        target.tvTotalTime = null;
    }
}
