/*
 * Lays out two half-width 16:9 video cards side by side, each with an AntiRoundCornerView of the
 * same size behind it. bind gives the left card the row's first video and the right card the
 * second. It substitutes an empty video for any that is missing and passes each card its own index
 * counted from mStartIndex.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brirobex.live.entity.VideoViewInfo;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.banner.view.AntiRoundCornerView;
import com.brirobex.live.webapi.bean.VideoCardInfo;

public class VideoCardView1 extends BaseVideoCardView {

	private SingleVideoCardView leftCard;
	private SingleVideoCardView rightCard;

	public VideoCardView1(Context context) {
		this(context, null);
	}

	public VideoCardView1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoCardView1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initViews(AttributeSet attrs) {
		int videoViewWidth = getResources().getDisplayMetrics().widthPixels;  // 播放器宽度
		if (videoViewWidth == 0) {
			videoViewWidth = Dimens.dp360;
		}
		leftCard = SingleVideoCardView.create(getContext(), videoViewWidth / 2, 0, Dimens.dp4Alias,this);
		addView(leftCard);

		rightCard = SingleVideoCardView.create(getContext(), videoViewWidth / 2, 2, Dimens.dp4Alias,this);
		addView(rightCard);
		// Each card's width is half the screen less the outer Dimens.dp4Alias inset and a
		// Dimens.dp2 gap. With 1080 px, 12 and 6, sWidth is 522, and the background height is
		// 522*9/16 = 293 after integer division, plus 1, so 294.
		int sWidth = videoViewWidth/2 - Dimens.dp4Alias - Dimens.dp2;

		// Both cards use card type 2. VideoCardView2 builds the same layout with type 0.
		leftCard.setCardType(2, 16, 9, sWidth);  // 16:9
		rightCard.setCardType(2, 16, 9, sWidth);  // 16:9


		// 按照尺寸设置专辑平面背景
		AntiRoundCornerView leftAntiRoundCornerView = new AntiRoundCornerView(getContext());
		LayoutParams leftParams = new LayoutParams(sWidth, (int) (sWidth *9/16 + 1f));
		leftParams.setMargins(Dimens.dp4,0,0,0);
		leftAntiRoundCornerView.setLayoutParams(leftParams);
		addView(leftAntiRoundCornerView);

		// 按照尺寸设置专辑平面背景
		AntiRoundCornerView rightAntiRoundCornerView = new AntiRoundCornerView(getContext());
		LayoutParams rightParams = new LayoutParams(sWidth, (int) (sWidth *9/16 + 1f));
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.setMargins(0,0,Dimens.dp4,0);
		rightAntiRoundCornerView.setLayoutParams(rightParams);
		addView(rightAntiRoundCornerView);
	}

	@Override
	public void bind(VideoViewInfo t, int pageType) {
		int size = t.size();		//  为0则加载空
		leftCard.bind(size>0? t.get(0) : new VideoCardInfo.VideosBean(), pageType, t.mStartIndex);
		rightCard.bind(size>1? t.get(1) : new VideoCardInfo.VideosBean(), pageType, t.mStartIndex+1);
	}

}
