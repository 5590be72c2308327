/*
 * Builds a white hot-video card from a title row, a one-line recommended video and a gallery.
 * initViews creates and adds the three children that bind later fills. bind sorts the card's
 * videos by their scale value into two reused lists. It shows the first scale-0 video in the
 * recommend row and hands the scale-1 videos to the gallery, hiding either part when its list is
 * empty.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brirobex.live.R;
import com.brirobex.live.entity.VideoCardItem;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.webapi.bean.VideoCardInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoCardHotNTView extends BaseVideoCardHotView {

	private VideoCardHotTitleView titleView;
	private VideoCardHotRecommendView recommendView;
	private VideoCardHotGalleryView galleryView;
	private List<VideoCardInfo.VideosBean> singleVideos;
	private List<VideoCardInfo.VideosBean> galleryVideos;

	public VideoCardHotNTView(Context context) {
		this(context,null);
	}

	public VideoCardHotNTView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public VideoCardHotNTView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBackgroundColor(getResources().getColor(R.color.white));
	}

	@Override
	void initViews() {
		titleView = VideoCardHotTitleView.create(mContext);
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels,Dimens.dp50);
		titleParam.setMargins(0,Dimens.dp10,0,0);
		titleView.setLayoutParams(titleParam);
		addView(titleView);

		recommendView = VideoCardHotRecommendView.create(mContext);
		LinearLayout.LayoutParams height = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,Dimens.dp22);
		height.setMargins(0,0,0, Dimens.dp7);
		recommendView.setLayoutParams(height);
		addView(recommendView);

		galleryView = VideoCardHotGalleryView.create(mContext);
		LinearLayout.LayoutParams galleryParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		galleryParam.setMargins(Dimens.dp4,0,0,0);
		galleryView.setLayoutParams(galleryParam);
		addView(galleryView);
	}

	@Override
	public void bind(VideoCardItem t) {
		// The title is set before the video list is checked. A card with no videos still updates
		// its title, but it returns before the recommend row and gallery are touched, so they keep
		// what the previous bind set.
		if (t == null || t.videoCard == null)
			return;

		titleView.bindTitle(t.label,t.videoCard.title);

		List<VideoCardInfo.VideosBean> videos = t.videoCard.videos;
		if(videos == null || videos.size() <= 0)
			return;
		resetLists();

		// Videos with any scale other than 0 or 1 are dropped. For example, scales 0, 1, 1, 0 give
		// two single videos and two gallery videos, but only the first single one is shown.
		for (VideoCardInfo.VideosBean videosBean:videos) {
			if(videosBean.scale == 0) {
				singleVideos.add(videosBean);
			} else if(videosBean.scale == 1) {
				galleryVideos.add(videosBean);
			}
		}

		if(singleVideos.size() > 0) {
			recommendView.setVisibility(View.VISIBLE);
			recommendView.bind(singleVideos.get(0));
		} else {
			recommendView.setVisibility(View.GONE);
		}
		if(galleryVideos.size() > 0) {
			galleryView.setVisibility(View.VISIBLE);
			galleryView.setVideos(galleryVideos);
		} else {
			galleryView.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates the lists on first use and empties them on every bind, so one bind's videos never
	 * carry into the next.
	 */
	private void resetLists() {
		if(singleVideos == null)
			singleVideos = new ArrayList<>();
		if(galleryVideos == null)
			galleryVideos = new ArrayList<>();
		singleVideos.clear();
		galleryVideos.clear();
	}

}
