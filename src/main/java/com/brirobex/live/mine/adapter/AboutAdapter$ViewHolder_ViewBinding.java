/*
 * Wires an AboutAdapter.ViewHolder to its row view: the constructor fills the holder's icon and
 * title fields by view id, and unbind clears them.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class AboutAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AboutAdapter.ViewHolder target;

    public AboutAdapter$ViewHolder_ViewBinding(AboutAdapter.ViewHolder target, View source) {
        this.target = target;
        // Fails with an exception if the row lacks this id or the view there has another type. The
        // quoted text names the field in that message.
        target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'ivItemIcon'", ImageView.class);
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivItemIcon = null;
        target.tvItemTitle = null;
    }
}
