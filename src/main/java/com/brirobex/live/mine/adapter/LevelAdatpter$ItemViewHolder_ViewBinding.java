/*
 * Binds the three views of a level row holder to views found in an inflated row, and clears them
 * in unbind. The holder reference marks whether the binding is still live, so unbind may be called
 * once.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class LevelAdatpter$ItemViewHolder_ViewBinding implements Unbinder {
    private LevelAdatpter.ItemViewHolder holder;

    public LevelAdatpter$ItemViewHolder_ViewBinding(LevelAdatpter.ItemViewHolder target, View source) {
        this.holder = target;

        // The icon is bound as a CheckBox, so its checked state can mark the current level. A
        // missing view or a wrong type throws an error naming the field.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_level, "field 'mIcon'", CheckBox.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'mTvLevel'", TextView.class);
        target.mTvExpScope = Utils.findRequiredViewAsType(source, R.id.tv_exp_scope, "field 'mTvExpScope'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling the holder first makes any later unbind throw instead of repeating the clear.
        LevelAdatpter.ItemViewHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        target.mIcon = null;
        target.mTvLevel = null;
        target.mTvExpScope = null;
    }
}
