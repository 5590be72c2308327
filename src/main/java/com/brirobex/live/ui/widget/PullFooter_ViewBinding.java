/*
 * Binder that ButterKnife uses for PullFooter. The constructor looks up both required child views
 * in source and stores them in the footer's public fields, and unbind clears them.
 */
package com.brirobex.live.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class PullFooter_ViewBinding implements Unbinder {
    private PullFooter target;

    public PullFooter_ViewBinding(PullFooter target, View source) {
        this.target = target;

        target.mLoadIv = Utils.findRequiredViewAsType(source, R.id.iv_pull_footer_load, "field 'mLoadIv'", ImageView.class);
        target.mTextTv = Utils.findRequiredViewAsType(source, R.id.tv_pull_footer_text, "field 'mTextTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PullFooter target = this.target;
        // Because target is cleared before the fields, a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadIv = null;
        target.mTextTv = null;
    }
}
