package com.brirobex.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.s;
import android.support.v4.app.v;

import com.brirobex.live.base.BaseFragment;

import java.util.List;

public class ChannelPagerAdapter extends v {

    private List<BaseFragment> fragments;

    public ChannelPagerAdapter(s fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
