/*
 * Pages a list of channel sub-fragments in a view pager, one page per fragment. As a
 * FragmentStatePagerAdapter it may drop off-screen fragments and keep only their saved state.
 */
package com.brirobex.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brirobex.live.channel.ChannelSubFragment;
import com.brirobex.live.webapi.bean.ChannelInfo;

import java.util.List;

public class ChannelSubPagerAdapter extends FragmentStatePagerAdapter {

    List<ChannelSubFragment> fragments;
    List<ChannelInfo> channels;

    public ChannelSubPagerAdapter(FragmentManager fm, List<ChannelSubFragment> fragments,List<ChannelInfo> channels) {
        super(fm);
        this.fragments = fragments;
        this.channels =channels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list alone; the channel list stored alongside does
        // not change it.
        return fragments.size();
    }
}
