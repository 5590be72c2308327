/*
 * Binder that ButterKnife uses for UploadView. The constructor finds each of the eight required
 * child views in source, casts it to its field type and stores it on the target. unbind nulls the
 * same fields.
 */
package com.brirobex.live.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.RoundProgressBar;

public class UploadView_ViewBinding implements Unbinder {
    private UploadView target;

    /**
     * Each lookup fails with an error naming the field if the id is absent or the view has another
     * type, so the ids in the inflated layout must match these.
     */
    public UploadView_ViewBinding(UploadView target, View source) {
        this.target = target;

        target.iconIv = Utils.findRequiredViewAsType(source, R.id.iv_upload_icon, "field 'iconIv'", ImageView.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.iv_upload_error, "field 'errorIv'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_upload_bar, "field 'progressBar'", RoundProgressBar.class);
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_upload_progress, "field 'progressTv'", TextView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_upload_tip, "field 'tipTv'", TextView.class);
        target.errorTv = Utils.findRequiredViewAsType(source, R.id.tv_upload_error, "field 'errorTv'", TextView.class);
        target.cancelIv = Utils.findRequiredViewAsType(source, R.id.iv_upload_cancel, "field 'cancelIv'", ImageView.class);
        target.deleteIv = Utils.findRequiredViewAsType(source, R.id.iv_upload_delete, "field 'deleteIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        UploadView target = this.target;
        // Because target is cleared before the fields, a second unbind throws instead of
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconIv = null;
        target.errorIv = null;
        target.progressBar = null;
        target.progressTv = null;
        target.tipTv = null;
        target.errorTv = null;
        target.cancelIv = null;
        target.deleteIv = null;
    }
}
