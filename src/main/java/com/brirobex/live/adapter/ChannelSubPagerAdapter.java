package com.brirobex.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.s;
import android.support.v4.app.w;

import com.brirobex.live.channel.ChannelSubFragment;
import com.brirobex.live.webapi.bean.ChannelInfo;

import java.util.List;

public class ChannelSubPagerAdapter extends w {

    List<ChannelSubFragment> fragments;
    List<ChannelInfo> channels;

    public ChannelSubPagerAdapter(s fm, List<ChannelSubFragment> fragments,List<ChannelInfo> channels) {
        super(fm);
        this.fragments = fragments;
        this.channels =channels;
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
