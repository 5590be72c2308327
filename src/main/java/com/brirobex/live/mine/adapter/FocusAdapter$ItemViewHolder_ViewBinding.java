/*
 * Binds the followed-user row holder's avatar and nickname fields to views found by id, and clears
 * them on unbind. Both lookups are required and type-checked, so a layout missing either id throws
 * while the row is being created.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class FocusAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private FocusAdapter.ItemViewHolder holder;

    public FocusAdapter$ItemViewHolder_ViewBinding(FocusAdapter.ItemViewHolder itemViewHolder, View target) {
        this.holder = itemViewHolder;
        itemViewHolder.ivFocusIcon = Utils.findRequiredViewAsType(target, R.id.iv_focus_icon, "field 'ivFocusIcon'", ImageView.class);
        itemViewHolder.tvFocusNickname = Utils.findRequiredViewAsType(target, R.id.tv_focus_nickname, "field 'tvFocusNickname'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FocusAdapter.ItemViewHolder itemViewHolder = this.holder;
        if (itemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the holder first makes the null check above reject any second unbind.
        this.holder = null;
        itemViewHolder.ivFocusIcon = null;
        itemViewHolder.tvFocusNickname = null;
    }
}
