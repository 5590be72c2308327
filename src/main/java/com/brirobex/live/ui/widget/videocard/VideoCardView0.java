/*
 * Lays out one full-width 16:9 video card with an AntiRoundCornerView of the same size behind it.
 * initViews sizes both from the screen width. bind fills the card with the row's first video, or
 * with an empty video when the row has none.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brirobex.live.entity.VideoViewInfo;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.banner.view.AntiRoundCornerView;
import com.brirobex.live.webapi.bean.VideoCardInfo;

public class VideoCardView0 extends BaseVideoCardView {

	private SingleVideoCardView videoCard;

	public VideoCardView0(Context context) {
		this(context, null);
	}

	public VideoCardView0(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoCardView0(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void initViews(AttributeSet attrs) {
		int videoViewWidth = getResources().getDisplayMetrics().widthPixels;  // 播放器宽度
		// A zero screen width falls back to Dimens.dp360 so the sizes below stay positive.
		if (videoViewWidth == 0) {
			videoViewWidth = Dimens.dp360;
		}
		videoCard = SingleVideoCardView.create(getContext(), videoViewWidth , 1, Dimens.dp4Alias,this);
		addView(videoCard);
		int sWidth = videoViewWidth - Dimens.dp4Alias * 2;
		videoCard.setCardType(0,16,9,sWidth);	// 16:9

		videoCard.setOnClickListener(this);
		// 按照尺寸设置专辑平面背景
		AntiRoundCornerView antiRoundCornerView = new AntiRoundCornerView(getContext());
		// sWidth*9/16 is integer division, so the +0.5f is added to an already truncated value.
		// With a 1080-pixel width and a 12-pixel Dimens.dp4Alias, sWidth is 1056 and the height is
		// 594.
		RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(sWidth, (int) (sWidth*9/16 + 0.5f));
		bgParams.setMargins(Dimens.dp4,0,0,0);
		antiRoundCornerView.setLayoutParams(bgParams);
		addView(antiRoundCornerView);
	}

	@Override
	public void bind(VideoViewInfo t, int pageType) {
		int size = t.size();		//  为0则加载空
		videoCard.bind(size>0? t.get(0) : new VideoCardInfo.VideosBean(), pageType, t.mStartIndex);
	}

}
