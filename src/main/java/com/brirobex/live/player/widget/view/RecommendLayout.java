/*
 * Shows a titled grid of recommended videos and forwards taps to a VideoClickListener. Every
 * constructor runs init, which inflates and binds the layout and starts the adapter on an empty
 * list. setData later hands the adapter the real list together with its video type and category.
 * onItemClick reads from that same list to find the tapped video.
 */
package com.brirobex.live.player.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.live.R;
import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.entity.VideoType;
import com.brirobex.live.player.adapter.RecommendAdapter;
import com.brirobex.live.ui.widget.CustomGridView;
import com.brirobex.live.webapi.bean.VideoInfo;

import java.util.ArrayList;

//推荐视图
public class RecommendLayout extends FrameLayout implements AdapterView.OnItemClickListener {

	private RecommendAdapter mAdapter;
	private Context mContext;
	@BindView(R.id.gv_recommend_list)
	public CustomGridView mGridView;
	private VideoCategories mCategory;
	@BindView(R.id.tv_recommend_title)
	public TextView mTitleTv;
	private VideoClickListener mItemClickListener;
	private VideoType mVideoType;

	public RecommendLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RecommendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecommendLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.recommend, this, true);
		ButterKnife.bind(this, view);
		mAdapter = new RecommendAdapter(mContext, new ArrayList<VideoInfo>());
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mTitleTv.setText(mContext.getString(R.string.recommend_splendid));
	}

	public void setData(VideoType videoType, VideoCategories category,
			ArrayList<VideoInfo> videos) {
		mVideoType = videoType;
		mCategory = category;
		if (videos != null) {
			// onItemClick indexes mAdapter.mVideos, so the list is set here directly as well as
			// through setData. A null list leaves the previous videos in place, while the type and
			// category are still replaced.
			mAdapter.mVideos = videos;
			mAdapter.setData(videoType, category, videos);
		}
	}

	public interface VideoClickListener {
		void onVideoClick(VideoInfo video, int index);
	}

	/**
	 * Sizes the grid to show every video in one column without scrolling, using the type stored by
	 * setData. Nothing happens when there is no grid, no adapter or zero videos.
	 */
	private void setHeight(int countOfVideos) {
		if (mGridView != null && mGridView.getAdapter() != null
				&& countOfVideos != 0) {
			int titleHeight = DimenUtils.dpToPxBase(getContext(), 50);
			int itemHeight = 0;

				if (mVideoType == VideoType.Single) {
					itemHeight = titleHeight
							+ (int) (DimenUtils.dpToPx(getContext(), 230) * 1.5f);
					mGridView.setVerticalSpacing(DimenUtils.dpToPx(
							getContext(), 35));
				} else {
					itemHeight = titleHeight
							+ (int) (DimenUtils.dpToPx(getContext(), 350) * 0.56f);
					mGridView.setVerticalSpacing(DimenUtils.dpToPx(
							getContext(), 30));
				}

			// With one column, the row count equals the video count.
			int screenCount = 0;
			if(countOfVideos%1 == 0){
				screenCount = countOfVideos/1;
			} else {
				screenCount = (countOfVideos/1)+1;
			}
			int height = 0;

			for (int i = 0; i < screenCount; i++) {
				height += itemHeight;
			}

			// Height is the number of rows times the item height, plus one gap between each pair
			// of rows. Example: Single type with 3 videos gives 3 items, each the title plus 1.5
			// times 230dp, plus 2 gaps of 35dp. The grid's layout params must be
			// LinearLayout.LayoutParams, or this cast throws.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView
					.getLayoutParams();
			params.height = height + mGridView.getVerticalSpacing()
					* (screenCount - 1);
				mGridView.setNumColumns(1);
			mGridView.setLayoutParams(params);
		}
	}

	public void setOnItemClickListener(VideoClickListener listener) {
		mItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored until a listener is set. The listener receives the video at the tapped
		// position and the position itself.
		if (mItemClickListener != null) {
			mItemClickListener.onVideoClick(mAdapter.mVideos.get(position),
					position);
		}
	}
}
