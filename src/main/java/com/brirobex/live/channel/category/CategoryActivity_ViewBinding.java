/*
 * Connects CategoryActivity's view fields to views found by id under a given root view. The
 * constructor fills all five fields, and unbind clears them and drops the activity reference.
 */
package com.brirobex.live.channel.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.CommonTitleBar;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.ui.widget.category.CategoryContainer;

public class CategoryActivity_ViewBinding implements Unbinder {
    private CategoryActivity target;

    /**
     * Each lookup fails if the id is missing or the view has another type; the quoted field name
     * goes into that failure's message.
     */
    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.llt_container, "field 'mContainer'", LinearLayout.class);
        target.mCategoryContainer = Utils.findRequiredViewAsType(source, R.id.cc_category, "field 'mCategoryContainer'", CategoryContainer.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_category, "field 'mTitleBar'", CommonTitleBar.class);
        target.mRcvResult = Utils.findRequiredViewAsType(source, R.id.rcv_result, "field 'mRcvResult'", RecyclerView.class);
        target.mRefreshL = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshL'", DXRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CategoryActivity target = this.target;
        // A second unbind call throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mCategoryContainer = null;
        target.mTitleBar = null;
        target.mRcvResult = null;
        target.mRefreshL = null;
    }
}
