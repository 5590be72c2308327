/*
 * Serves a list of fragments to a view pager, one page per entry, in list order. The list
 * reference is stored as given, so later changes to that list change the pages.
 */
package com.brirobex.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirobex.live.base.BaseFragment;

import java.util.List;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public ChannelPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
