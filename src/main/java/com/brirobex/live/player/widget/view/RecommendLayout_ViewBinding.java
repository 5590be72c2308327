/*
 * Assigns and clears RecommendLayout's title and grid fields, both public on the target. init
 * binds them right after inflating its layout.
 */
package com.brirobex.live.player.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.CustomGridView;

public class RecommendLayout_ViewBinding implements Unbinder
{
    private RecommendLayout target;

    public RecommendLayout_ViewBinding(RecommendLayout target, View view)
    {
        this.target = target;
        // Each lookup throws if the inflated view lacks the id or holds another type, so init
        // fails before the adapter is attached.
        target.mTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_recommend_title, "field 'mTitleTv'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(view, R.id.gv_recommend_list, "field 'mGridView'", CustomGridView.class);
    }

    @Override
    public void unbind()
    {
        RecommendLayout recommendlayout = target;
        // target is cleared first, so a second unbind throws instead of clearing the fields again.
        if (recommendlayout == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            recommendlayout.mTitleTv = null;
            recommendlayout.mGridView = null;
            return;
        }
    }
}
