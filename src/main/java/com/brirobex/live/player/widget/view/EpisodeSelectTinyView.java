/*
 * Shows a horizontal strip of episodes in the player's small window, with a title row and a
 * description row. The constructor stores the category, list and description text. initView then
 * inflates a category-specific layout and binds it, and attaches a horizontal LinearLayoutManager,
 * a spacing decoration and a category-specific adapter that reports drags back to this view. A
 * drag start on a new position posts that position on the default EventBus, and a tap on the
 * description row posts a separate event. refresh redraws the strip and scrolls to the index held
 * in PlayerState.
 */
package com.brirobex.live.player.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.listener.EndlessScrollListener;
import com.brirobex.basic.log.AppLog;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.R;
import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.listener.OnViewDragListener;
import com.brirobex.live.player.adapter.EpisodeSelectTinyTeleplayAdapter;
import com.brirobex.live.player.adapter.EpisodeSelectTinyVarietyAdapter;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 播放器界面的小窗剧集列表
 *
 */
public class EpisodeSelectTinyView extends RelativeLayout implements
		View.OnClickListener, OnViewDragListener {

	@BindView(R.id.tv_title)
	TextView tvTitle;

	// 正片描述
	@BindView(R.id.tv_desc)
	TextView mDescTextView;
	@BindView(R.id.llt_desc)
	LinearLayout mDescLlt;
	@BindView(R.id.rv_spisode_list)
	RecyclerView mEpisodeView;

	private Context mContext;
	private VideoCategories mCategory;
	private String mDescText = "";
	private List<VVideoDetailRspVosInfo> mEpisodes;
	private RecyclerView.Adapter mAdapter;
	private EndlessScrollListener mScrollListener;

	public EpisodeSelectTinyView(
			Context context,
			VideoCategories category,
			List<VVideoDetailRspVosInfo> episodes,
			String descText) {
		super(context);
		mContext = context;
		mCategory = category;
		mEpisodes = episodes;
		mDescText = descText;

		// As shown, this listener only logs when onLoadMore fires. initView attaches it as its
		// last step.
		mScrollListener = new EndlessScrollListener(new LinearLayoutManager(mContext)) {

			@Override
			public void onLoadMore() {
				AppLog.debug("onLoadMore", "");
			}
		};
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view;
		// Only Variety picks the variety layout. Every other category, including null, uses the
		// teleplay layout and, further down, the teleplay adapter.
		if (mCategory == VideoCategories.Variety) {
			view = inflater.inflate(R.layout.view_player_episode_horizonta_variety, this, true);
		} else {
			view = inflater.inflate(R.layout.view_player_episode_horizontal_tvplay, this, true);
		}
		ButterKnife.bind(this, view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置为横向显示
		mEpisodeView.setLayoutManager(linearLayoutManager);
		mEpisodeView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Spacing is added only for Teleplay. Non-Variety categories other than Teleplay
				// therefore share the teleplay adapter without the 3dp gap on each side.
				if (mCategory == VideoCategories.Teleplay) {
					outRect.left = DensityUtils.dp2px(mContext, 3);
					outRect.right = DensityUtils.dp2px(mContext, 3);
				}
			}
		});
		// 向eposide适配器传递参数,得到view
		if (mCategory == VideoCategories.Variety) {
			tvTitle.setText("剧集");
			mAdapter = new EpisodeSelectTinyVarietyAdapter(mContext, mEpisodes);
			((EpisodeSelectTinyVarietyAdapter) mAdapter).setDragListener(this);
			mEpisodeView.setAdapter(mAdapter);
			mDescTextView.setText("更多");
		} else { // 电视剧
			tvTitle.setText("剧集");
			mAdapter = new EpisodeSelectTinyTeleplayAdapter(mContext, mEpisodes);
			((EpisodeSelectTinyTeleplayAdapter) mAdapter).setDragListener(this);
			mEpisodeView.setAdapter(mAdapter);
			// The variety branch shows fixed text in the description row, while this branch shows
			// the caller's description text.
			mDescTextView.setText(mDescText);
		}
		mDescLlt.setOnClickListener(this);
		mEpisodeView.addOnScrollListener(mScrollListener);
	}

	/* 开始拖动的时候 */
	@Override
	public void onViewDragStart(View view, int direction,
								int position)
	{
		// The two branches differ only in the adapter type they read mSelectedPosition from.
		// Nothing is posted for a drag on the already selected position, at an index not below the
		// list size, or on a null entry. The position itself is posted, and this method does not
		// write PlayerState.
		if (mCategory == VideoCategories.Variety) {
			if (position != ((EpisodeSelectTinyVarietyAdapter) mAdapter).mSelectedPosition) {
				if (mEpisodes.size() > position) {
					VVideoDetailRspVosInfo episode=mEpisodes.get(position);

					// 通过 eb_change_episode 通知订阅端切换剧集
					if (episode != null) {
						EventBus.getDefault().post(position, "eb_change_episode");
						AppLog.debug("episode_click_tiny", ""
								+ episode.episode);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			if (position != ((EpisodeSelectTinyTeleplayAdapter) mAdapter).mSelectedPosition) {
				if (mEpisodes.size() > position) {
					VVideoDetailRspVosInfo episode=mEpisodes.get(position);
					// 通过 eb_change_episode 通知订阅端切换剧集
					if (episode != null) {
						EventBus.getDefault().post(position, "eb_change_episode");
						AppLog.debug("episode_click_tiny", ""
								+ episode.episode);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Drag end is ignored, because episode switching happens at drag start.
	 */
	@Override
	public void onViewDragEnd(View view, int direction, int position) {
	}

	@Override
	public void onClick(View v) {
		// mDescLlt is the only view given this listener in initView, and the tapped view is passed
		// along with the event.
		EventBus.getDefault().post(v, "eb_pop_ver_window");
	}

	public void refresh() {
		mAdapter.notifyDataSetChanged();
		// Reading PlayerState after the redraw scrolls the strip to the stored index, which the
		// grid and list views write when tapped.
		int selectedIndex = PlayerState.getInstance().getIndex();
		mEpisodeView.scrollToPosition(selectedIndex);
	}
}
