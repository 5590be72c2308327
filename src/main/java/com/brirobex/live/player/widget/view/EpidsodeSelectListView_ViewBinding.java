/*
 * Assigns and clears the single ListView field that EpidsodeSelectListView binds in its initView.
 */
package com.brirobex.live.player.widget.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class EpidsodeSelectListView_ViewBinding implements Unbinder
{
    private EpidsodeSelectListView target;

    public EpidsodeSelectListView_ViewBinding(EpidsodeSelectListView target, View view)
    {
        this.target = target;
        // Throws at bind time if the inflated layout has no lv_list ListView, so both orientation
        // layouts must contain that id.
        target.mListView = Utils.findRequiredViewAsType(view, R.id.lv_list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind()
    {
        EpidsodeSelectListView epidsodeselectlistview = target;
        // A second unbind throws, because target is nulled on the first call.
        if (epidsodeselectlistview == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            epidsodeselectlistview.mListView = null;
            return;
        }
    }
}
