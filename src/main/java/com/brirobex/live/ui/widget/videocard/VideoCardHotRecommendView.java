/*
 * A clickable row that shows one recommended video's title, with a play icon at the right. bind
 * stores the video's url and id on the row through VideoClickHelper.setVideoTags and then sets the
 * title. A click on the row passes the row itself to VideoClickHelper.playTaggedVideo.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.utils.VideoClickHelper;
import com.brirobex.live.webapi.bean.VideoCardInfo;

public class VideoCardHotRecommendView extends RelativeLayout implements View.OnClickListener {

	private TextView titleText;
	private ImageView playIcon;
	private Context mContext;

	public static VideoCardHotRecommendView create(Context context) {
		return new VideoCardHotRecommendView(context);
	}

	public VideoCardHotRecommendView(Context context) {
		this(context,null);
	}

	public VideoCardHotRecommendView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public VideoCardHotRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		// The row listens to its own clicks, so onClick receives this view, the same one that bind
		// tagged.
		setOnClickListener(this);
		setGravity(Gravity.CENTER_VERTICAL);
		initViews();
	}

	private void initViews() {
		playIcon = new ImageView(mContext);
		LayoutParams playParam = new LayoutParams(Dimens.dp22, Dimens.dp22);
		playParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		playParam.setMargins(0, 0, Dimens.dp10, 0);
		playIcon.setLayoutParams(playParam);
		// The id must be set before the title's LEFT_OF rule below reads it. The title then
		// stretches from the left edge up to the icon.
		playIcon.setId(R.id.video_recommend_play);
		playIcon.setImageResource(R.mipmap.home_play);
		addView(playIcon);

		titleText = new TextView(mContext);
		LayoutParams titleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParam.addRule(RelativeLayout.LEFT_OF, playIcon.getId());
		titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleParam.setMargins(Dimens.dp8,0,0,0);
		titleText.setLayoutParams(titleParam);
		titleText.setTypeface(null, Typeface.NORMAL);
		// COMPLEX_UNIT_PX makes the size be read as pixels rather than scaled again as sp.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSp14);
		titleText.setSingleLine();
		titleText.setTextColor(getResources().getColor(R.color.text_hot_recommend));
		addView(titleText);
	}

	/**
	 * A null video changes nothing. Tags are written before the title, and a null or empty name
	 * keeps whatever title the row showed before.
	 */
	public void bind(VideoCardInfo.VideosBean t) {
		if(t == null)
			return;
		openVideo(t.url,t.videoId);
		setRecommendTitle(t.name);
	}

	private void openVideo(String url,String videoId) {
		VideoClickHelper.setVideoTags(this,url,videoId);
	}

	private void setRecommendTitle(String title) {
		if(!TextUtils.isEmpty(title))
			titleText.setText(title);
	}

	@Override
	public void onClick(View v) {
		VideoClickHelper.playTaggedVideo(mContext,v);
	}
}
