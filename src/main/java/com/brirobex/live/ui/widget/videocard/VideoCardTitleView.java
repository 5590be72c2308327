/*
 * Builds a section header with relative-layout rules: a one-pixel divider across the top, a bold
 * single-line name below it and a 'more' icon at the right. The whole header is its own click
 * listener. bind stores the item's position and subtitle as view tags and shows the icon only when
 * the item's hasSubtitle flag is set.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.entity.TextItem;
import com.brirobex.live.theme.Dimens;

/**
 * 视频专辑-标题栏目
 *
 */
public class VideoCardTitleView extends BaseVideoCardTitleView {

	private TextView nameView;
	private ImageView moreIcon;

	public VideoCardTitleView(Context context) {
		this(context, null);
	}

	public VideoCardTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoCardTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void initViews() {
		setPadding(Dimens.dp6,0,0,0);

		View divideView = new View(getContext());
		divideView.setId(R.id.v_video_card_title_view_divide);
		// A height of 1 is one pixel, not a dp value. The name and the icon are placed BELOW this
		// id, so the id must be set before their rules are built.
		divideView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,1));
		divideView.setBackgroundColor(Color.parseColor("#D8D8D8"));
		addView(divideView);

		nameView = new TextView(getContext());
		nameView.setId(R.id.tv_video_card_title_view_name);
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,Dimens.dp60);
		nameParams.addRule(RelativeLayout.BELOW, divideView.getId());
		// The right margin equals the icon's Dimens.dp44 width, so a long name ends in an ellipsis
		// before it can run under the icon.
		nameParams.rightMargin = Dimens.dp44;
		nameView.setLayoutParams(nameParams);
		nameView.setPadding(0,Dimens.dp8,0,0);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.getPaint().setFakeBoldText(true);
		nameView.setSingleLine();
		nameView.setMaxLines(1);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSp16);
		nameView.setTextColor(Color.parseColor("#111111"));
		addView(nameView);

		moreIcon = new ImageView(getContext());
		moreIcon.setId(R.id.iv_video_card_title_view_more);
		LayoutParams moreParams = new LayoutParams(Dimens.dp44, Dimens.dp44);
		moreParams.addRule(RelativeLayout.BELOW, divideView.getId());
		moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreIcon.setPadding(0,Dimens.dp11,0,0);
		moreIcon.setLayoutParams(moreParams);
		moreIcon.setScaleType(ImageView.ScaleType.CENTER);
		moreIcon.setImageResource(R.mipmap.ic_tag_title_more);
		addView(moreIcon);

		setOnClickListener(this);
	}

	public void bind(TextItem item, int position) {
		setTag(R.id.key_position, position);
		// A null subtitle is stored as an empty string, so the key_url tag is never null. The item
		// itself must not be null.
		setTag(R.id.key_url, item.subtitle == null ? "" : item.subtitle);
		nameView.setText(item.title);
		moreIcon.setVisibility(item.hasSubtitle ? VISIBLE : GONE);
	}


}
