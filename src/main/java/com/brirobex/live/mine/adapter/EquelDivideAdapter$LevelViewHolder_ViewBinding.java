/*
 * Binds the level row holder's three view fields to views found by id in the row and clears them
 * on unbind. The constructor sets every field. unbind drops its own reference before nulling them,
 * so a second unbind throws instead of repeating.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class EquelDivideAdapter$LevelViewHolder_ViewBinding implements Unbinder {
    private EquelDivideAdapter.LevelViewHolder holder;

    public EquelDivideAdapter$LevelViewHolder_ViewBinding(EquelDivideAdapter.LevelViewHolder levelViewHolder, View target) {
        this.holder = levelViewHolder;
        // The separator is fetched as a plain View, so its type is not checked, while the point
        // and label are checked against ImageView and TextView.
        levelViewHolder.vItemRightLine = Utils.findRequiredView(target, R.id.v_item_right_line, "field 'vItemRightLine'");
        levelViewHolder.ivItemPoint = Utils.findRequiredViewAsType(target, R.id.iv_item_point, "field 'ivItemPoint'", ImageView.class);
        levelViewHolder.tvItemLevel = Utils.findRequiredViewAsType(target, R.id.tv_item_level, "field 'tvItemLevel'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        EquelDivideAdapter.LevelViewHolder levelViewHolder = this.holder;
        if (levelViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this reference first is what makes the null check above reject a repeated
        // unbind.
        this.holder = null;
        levelViewHolder.vItemRightLine = null;
        levelViewHolder.ivItemPoint = null;
        levelViewHolder.tvItemLevel = null;
    }
}
