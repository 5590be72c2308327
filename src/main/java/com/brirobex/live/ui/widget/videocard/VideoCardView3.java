/*
 * Lays out three equal video cards across the screen, left, centre and right, each with a
 * same-sized AntiRoundCornerView that is one and a half times as tall as it is wide. initViews
 * derives one width shared by all the cards and backgrounds. bind fills the cards with the row's
 * first three videos, substituting an empty video for any missing one and passing indexes
 * mStartIndex to mStartIndex+2.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brirobex.live.entity.VideoViewInfo;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.banner.view.AntiRoundCornerView;
import com.brirobex.live.webapi.bean.VideoCardInfo;

public class VideoCardView3 extends BaseVideoCardView {

	private SingleVideoCardView leftCard;
	private SingleVideoCardView centerCard;
	private SingleVideoCardView rightCard;

	public VideoCardView3(Context context) {
		this(context, null);
	}

	public VideoCardView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoCardView3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void initViews(AttributeSet attrs) {
		int videoViewWidth = getResources().getDisplayMetrics().widthPixels;  // 播放器宽度
		if (videoViewWidth == 0) {
			videoViewWidth = Dimens.dp360;
		}
		leftCard = SingleVideoCardView.create(getContext(), videoViewWidth / 3, 0, Dimens.dp4Alias,this);
		addView(leftCard);
		centerCard = SingleVideoCardView.create(getContext(), videoViewWidth / 3, 1, Dimens.dp4Alias,this);
		addView(centerCard);

		rightCard = SingleVideoCardView.create(getContext(), videoViewWidth / 3, 2, Dimens.dp4Alias,this);
		addView(rightCard);
		// The width is the screen minus two outer insets and four Dimens.dp2 gaps, split three
		// ways. With 1080 px, a 12-px inset and a 6-px gap, sWidth is (1080 - 24 - 24) / 3 = 344.
		int sWidth = (videoViewWidth - Dimens.dp4Alias * 2 - Dimens.dp2 * 4)/3;
		leftCard.setCardType(1,2, 3, sWidth);  // 3:2
		centerCard.setCardType(1,2, 3, sWidth);  // 3:2
		rightCard.setCardType(1,2, 3, sWidth);  // 3:2

		// 按照尺寸设置专辑平面背景
		AntiRoundCornerView antiRoundCornerView0 = new AntiRoundCornerView(getContext());
		// sWidth*3/2 uses integer division, then 1 is added. For an sWidth of 344, the height is
		// 516 + 1 = 517 px.
		LayoutParams bgParams0 = new LayoutParams(sWidth, (int) (sWidth*3/2 + 1f));
		bgParams0.setMargins(Dimens.dp4,0,0,0);
		antiRoundCornerView0.setLayoutParams(bgParams0);
		addView(antiRoundCornerView0);

		// 按照尺寸设置专辑平面背景
		AntiRoundCornerView antiRoundCornerView1 = new AntiRoundCornerView(getContext());
		LayoutParams bgParams1 = new LayoutParams(sWidth, (int) (sWidth*3/2 + 1f));
		// The middle background is centred horizontally, between the two backgrounds aligned to
		// the parent's edges.
		bgParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bgParams1.setMargins(Dimens.dp4,0,0,0);
		antiRoundCornerView1.setLayoutParams(bgParams1);
		addView(antiRoundCornerView1);

		// 按照尺寸设置专辑平面背景
		AntiRoundCornerView antiRoundCornerView2 = new AntiRoundCornerView(getContext());
		LayoutParams bgParams2 = new LayoutParams(sWidth, (int) (sWidth*3/2 + 1f));
		bgParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bgParams2.setMargins(0,0,Dimens.dp4,0);
		antiRoundCornerView2.setLayoutParams(bgParams2);
		addView(antiRoundCornerView2);
	}

	@Override
	public void bind(VideoViewInfo t, int pageType) {
		int size = t.size();		//  为0则加载空
		leftCard.bind(size>0? t.get(0) : new VideoCardInfo.VideosBean(), pageType, t.mStartIndex);
		centerCard.bind(size>1? t.get(1) : new VideoCardInfo.VideosBean(), pageType, t.mStartIndex+1);
		// For a row with only two videos, the right card binds an empty VideosBean at index
		// mStartIndex+2.
		rightCard.bind(size>2? t.get(2) : new VideoCardInfo.VideosBean(), pageType, t.mStartIndex+2);
	}

}
