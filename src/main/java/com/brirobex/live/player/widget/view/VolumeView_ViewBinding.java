/*
 * Assigns VolumeView's icon and progress bar fields from the inflated layout by id, and clears
 * both in unbind.
 */
package com.brirobex.live.player.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

/**
 * 音量控件
 */
public class VolumeView_ViewBinding implements Unbinder {
    private VolumeView target;

    public VolumeView_ViewBinding(VolumeView target, View source) {
        this.target = target;

        target.mIconIv = Utils.findRequiredViewAsType(source, R.id.iv_player_volume_icon, "field 'mIconIv'", ImageView.class);
        target.mProgressSb = Utils.findRequiredViewAsType(source, R.id.sb_player_volume_progress, "field 'mProgressSb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        VolumeView target = this.target;
        // The target is nulled just after this check, so only the first unbind succeeds and later
        // calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconIv = null;
        target.mProgressSb = null;
    }
}
