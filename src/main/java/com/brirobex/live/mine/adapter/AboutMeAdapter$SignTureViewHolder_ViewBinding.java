/*
 * Connects an AboutMeAdapter.SignTureViewHolder to the signature row by finding its single text
 * view by id, and clears that field again in unbind.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class AboutMeAdapter$SignTureViewHolder_ViewBinding implements Unbinder {
    private AboutMeAdapter.SignTureViewHolder target;

    public AboutMeAdapter$SignTureViewHolder_ViewBinding(AboutMeAdapter.SignTureViewHolder target, View source) {
        this.target = target;
        target.tvFragmentAboutSign = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_sign, "field 'tvFragmentAboutSign'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutMeAdapter.SignTureViewHolder target = this.target;
        // A second unbind finds target already null and throws here instead of clearing the field
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvFragmentAboutSign = null;
    }
}
