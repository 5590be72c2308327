/*
 * Shows episodes in a ListView whose layout and row layout depend on screen orientation, and turns
 * a row click into player-wide events. initView runs from both constructors: it inflates the
 * matching layout, binds mListView and attaches an EpisodeListAdapter over mEpisodes. onItemClick
 * then updates PlayerState and posts on the default EventBus, while refresh only redraws the rows.
 */
package com.brirobex.live.player.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.player.adapter.EpisodeListAdapter;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 综艺选集(列表)
 */
public class EpidsodeSelectListView extends RelativeLayout implements AdapterView.OnItemClickListener
{
    private EpisodeListAdapter mAdapter;
    private Context mContext;
    @BindView(R.id.lv_list)
    ListView mListView;

    /**
     * Starts empty for the XML constructor. The other constructor replaces it with the caller's
     * list, which the adapter receives as is.
     */
    private List<VVideoDetailRspVosInfo> mEpisodes=new ArrayList<>();
    private ScreenOritation mOrientation;

    public EpidsodeSelectListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        // XML inflation carries no orientation, so this path always uses the vertical layout.
        this.mOrientation = ScreenOritation.Vertical;
        initView();
    }

    public EpidsodeSelectListView(Context context, List<VVideoDetailRspVosInfo> episodes, ScreenOritation orientation)
    {
        super(context);
        this.mContext = context;
        this.mOrientation = orientation;
        this.mEpisodes = episodes;
        initView();
    }

    public void initView()
    {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Only Vertical and Horizontal bind mListView. For any other value, including null, the
        // field stays null and setting the click listener below throws NullPointerException.
        if (mOrientation == ScreenOritation.Vertical)
        {
            View v = inflater.inflate(R.layout.view_episode_select_list_nomal, this, true);
            ButterKnife.bind(this,v);// 这里是用小刀找id
            mAdapter = new EpisodeListAdapter(mContext, R.layout.listview_item_variety_normal, mEpisodes, mOrientation);
            mListView.setAdapter(mAdapter);
        }
        else if (mOrientation == ScreenOritation.Horizontal)
        {
            View v = inflater.inflate(R.layout.view_episode_select_listl, this, true);
            ButterKnife.bind(this, v);
            mAdapter = new EpisodeListAdapter(mContext, R.layout.listview_item_variety_simple, mEpisodes, mOrientation);
            mListView.setAdapter(mAdapter);
        }
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index, long id)
    {
        // A click on the row the adapter already marks as selected does nothing. Otherwise the row
        // position is posted under eb_change_episode and stored in PlayerState, the rows are
        // redrawn, and this view itself is posted under eb_close_window.
        if (index != mAdapter.mSelectedIndex)
        {
             int episode= (int) view.findViewById(R.id.tv_name).getTag();
            EventBus.getDefault().post(index, "eb_change_episode");
            PlayerState.getInstance().setIndex(index);
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(this, "eb_close_window");
        }
    }

    public void refresh()
    {
        mAdapter.notifyDataSetChanged();
    }
}
