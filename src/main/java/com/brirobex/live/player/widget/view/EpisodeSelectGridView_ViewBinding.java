/*
 * Assigns and clears the GridView field that EpisodeSelectGridView's constructor binds before it
 * configures the grid.
 */
package com.brirobex.live.player.widget.view;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class EpisodeSelectGridView_ViewBinding implements Unbinder
{
    private EpisodeSelectGridView target;

    public EpisodeSelectGridView_ViewBinding(EpisodeSelectGridView target, View view)
    {
        this.target = target;
        // Throws if the inflated layout lacks a gv_set GridView, so the grid constructor fails
        // before setupGrid runs.
        target.mGridView = Utils.findRequiredViewAsType(view, R.id.gv_set, "field 'mGridView'", GridView.class);
    }

    @Override
    public void unbind()
    {
        EpisodeSelectGridView episodeselectgridview = target;
        // Once target is nulled, a later unbind throws rather than clearing again.
        if (episodeselectgridview == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            episodeselectgridview.mGridView = null;
            return;
        }
    }
}
