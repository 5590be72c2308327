/*
 * Connects an AboutMeAdapter.InfoViewholder to the profile info row: the constructor fills its
 * four text fields (level, sex, age, area) from views found by id, and unbind releases them.
 */
package com.brirobex.live.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class AboutMeAdapter$InfoViewholder_ViewBinding implements Unbinder {
    private AboutMeAdapter.InfoViewholder target;

    public AboutMeAdapter$InfoViewholder_ViewBinding(AboutMeAdapter.InfoViewholder target, View source) {
        this.target = target;
        // Each required lookup throws if its id is absent from the inflated layout or the view
        // there is not a TextView, so the layout must hold all four ids.
        target.tvFragmentAboutLevel = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_level, "field 'tvFragmentAboutLevel'", TextView.class);
        target.tvFragmentAboutSex = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_sex, "field 'tvFragmentAboutSex'", TextView.class);
        target.tvFragmentAboutAge = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_age, "field 'tvFragmentAboutAge'", TextView.class);
        target.tvFragmentAboutArea = Utils.findRequiredViewAsType(source, R.id.tv_fragment_about_area, "field 'tvFragmentAboutArea'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutMeAdapter.InfoViewholder target = this.target;
        // unbind may run only once per binding; target is nulled on the first call, so a second
        // call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvFragmentAboutLevel = null;
        target.tvFragmentAboutSex = null;
        target.tvFragmentAboutAge = null;
        target.tvFragmentAboutArea = null;
    }
}
