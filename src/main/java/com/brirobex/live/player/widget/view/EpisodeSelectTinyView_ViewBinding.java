/*
 * Assigns and clears the four views EpisodeSelectTinyView uses. They are looked up in whichever of
 * its two layouts initView inflated, so both layouts must contain all four ids.
 */
package com.brirobex.live.player.widget.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class EpisodeSelectTinyView_ViewBinding implements Unbinder
{
    private EpisodeSelectTinyView target;

    public EpisodeSelectTinyView_ViewBinding(EpisodeSelectTinyView target, View view)
    {
        this.target = target;
        // Each required lookup throws if its id is missing or the view has another type. Binding
        // therefore fails at once instead of leaving a null field for initView to hit.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mDescTextView = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'mDescTextView'", TextView.class);
        target.mDescLlt = Utils.findRequiredViewAsType(view, R.id.llt_desc, "field 'mDescLlt'", LinearLayout.class);
        target.mEpisodeView = Utils.findRequiredViewAsType(view, R.id.rv_spisode_list, "field 'mEpisodeView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
    	EpisodeSelectTinyView episodeselecttinyview = target;
        // Unbinding nulls target before clearing the four fields, so a repeat call throws.
        if (episodeselecttinyview == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            episodeselecttinyview.tvTitle = null;
            episodeselecttinyview.mDescTextView = null;
            episodeselecttinyview.mDescLlt = null;
            episodeselecttinyview.mEpisodeView = null;
            return;
        }
    }
}
