/*
 * Shows episodes as a grid in a player window and switches episode on tap. The constructor
 * inflates one layout and binds the grid. setupGrid then picks the cell layout, column count,
 * width and spacing by orientation and attaches an EpisodeGridAdapter over the caller's list, and
 * only after that is the click listener set. A tap compares the tapped episode with PlayerState
 * and, when they differ, posts it, stores it and redraws.
 */
package com.brirobex.live.player.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.R;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.player.adapter.EpisodeGridAdapter;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 播放器视窗剧集表格
 */
public class EpisodeSelectGridView extends RelativeLayout implements
		AdapterView.OnItemClickListener {
	private Context mContext;
	@BindView(R.id.gv_set)
	GridView mGridView;
	private List<VVideoDetailRspVosInfo> mEpisodes = new ArrayList<>();
	private EpisodeGridAdapter mAdapter;
	private ScreenOritation mOrientation;

	public EpisodeSelectGridView(Context context,
			List<VVideoDetailRspVosInfo> episodes, ScreenOritation orientation) {
		super(context);
		mContext = context;
		mEpisodes = episodes;
		mOrientation = orientation;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_episode_table, this);
		// setupGrid and bindListeners both use mGridView, so they must run after this bind.
		ButterKnife.bind(this, view);
		setupGrid();
		bindListeners();
	}

	private void setupGrid() {
		int resource;
		// Vertical gets 6 columns of 53dp with 5dp horizontal gaps. Any other orientation,
		// including null, gets 4 columns of 40dp with 10dp gaps.
		if (mOrientation == ScreenOritation.Vertical) {
			resource = R.layout.recy_item_episode_tvplay;
			mGridView.setColumnWidth(DensityUtils.dp2px(mContext, 53));
			mGridView.setNumColumns(6);
			mGridView.setHorizontalSpacing(DensityUtils.dp2px(mContext, 5));
			mGridView.setVerticalSpacing(DensityUtils.dp2px(mContext, 10));
		} else {
			resource = R.layout.recy_item_episode_tvplay_hor;
			mGridView.setColumnWidth(DensityUtils.dp2px(mContext, 40));
			mGridView.setNumColumns(4);
			mGridView.setHorizontalSpacing(DensityUtils.dp2px(mContext, 10));
			mGridView.setVerticalSpacing(DensityUtils.dp2px(mContext, 10));
		}

		mAdapter = new EpisodeGridAdapter(mContext, resource, mEpisodes,
				mOrientation);
		mGridView.setAdapter(mAdapter);
	}

	private void bindListeners() {
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 剧集序号保存在 tv_name 的 tag 中
		 int episode=(int) view.findViewById(R.id.tv_name).getTag();
		// Unlike the list view, the value compared, posted and stored is the episode number from
		// the row's tag, not the grid position. A tag that is null or not an Integer makes the
		// cast above throw.
		if (episode != PlayerState.getInstance().getIndex()) {
			EventBus.getDefault().post(episode, "eb_change_episode");
			PlayerState.getInstance().setIndex(episode);
			mAdapter.notifyDataSetChanged();
			EventBus.getDefault().post(this, "eb_close_window");
		}
	}

	public void refresh() {
		mAdapter.notifyDataSetChanged();

	}
}
