/*
 * A horizontal row with an icon and a bold title, used as a card header. bindTitle fills both
 * parts. It uses a bundled default icon when no icon address is given, and otherwise loads the
 * icon through the shared image loader.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.live.R;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.utils.ShareHelper;

public class VideoCardHotTitleView extends LinearLayout {

	private ImageView iconView;
	private TextView titleText;
	private Context mContext;

	public static VideoCardHotTitleView create(Context context) {
		return new VideoCardHotTitleView(context);
	}

	public VideoCardHotTitleView(Context context) {
		this(context,null);
	}

	public VideoCardHotTitleView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public VideoCardHotTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		// Centres the icon and the title vertically within the row's height.
		setGravity(Gravity.CENTER_VERTICAL);
		initViews();
	}

	private void initViews() {
		iconView = new ImageView(mContext);
		LayoutParams iconParam = new LayoutParams(Dimens.dp30,Dimens.dp30);
		iconParam.setMargins(Dimens.dp5, 0, Dimens.dp5, 0);
		iconView.setLayoutParams(iconParam);
		addView(iconView);

		titleText = new TextView(mContext);
		titleText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSp17);
		titleText.setTypeface(null, Typeface.BOLD);
		titleText.setTextColor(getResources().getColor(R.color.text_hot_title));
		addView(titleText);
	}

	/**
	 * An empty or null title returns early, so neither the icon nor the text changes and the row
	 * keeps its previous content.
	 */
	public void bindTitle(String icon,String title) {
		if(TextUtils.isEmpty(title))
			return;
		setTitleIcon(icon);
		setTitle(title);
	}

	private void setTitleIcon(String icon) {
		if(TextUtils.isEmpty(icon)) {
			iconView.setImageResource(R.mipmap.home_default_icon);
		} else {
			// The address goes through ShareHelper.toImageUrl before loading. img_default_cover is
			// passed to the loader, and the image is fitted centred in the Dimens.dp30 square.
			ImageLoaderFactory.getInstance().loadImage(mContext,iconView, ShareHelper.toImageUrl((Object) icon), R.mipmap.img_default_cover, ImageView.ScaleType.FIT_CENTER);
		}
	}

	private void setTitle(String title) {
		titleText.setText(title);
	}
}
