/*
 * A header view that shows the user's avatar and level, a progress ring toward the next level with
 * a points-needed line, and a row of level data. Construction inflates the layout, binds it, and
 * seeds avatar and level from UserPrefs; callers then supply progress values and data through the
 * setters. A click on the level-rule row opens the score screen.
 */
package com.brirobex.live.mine.wigdet;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.live.R;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.utils.ShareHelper;

import java.util.List;

public class MyLevelTopView extends RelativeLayout {

    public MyLevelTopView(Context context) {
        this(context, null);
    }

    public MyLevelTopView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public MyLevelTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Binding must come before the two setters, because both write to bound views.
     */
    private void initViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_level_top, this);
        ButterKnife.bind(this, inflate);
        setIcon(UserPrefs.getAvatarUrl());
        setLevel(UserPrefs.getLevel());

    }

    /**
     * A null or empty url shows the default icon centered. Otherwise the url goes through
     * ShareHelper.toImageUrl, and the old drawable is cleared so a previous avatar does not stay
     * while the new one loads. The default icon then serves as both placeholder and error image.
     */
    public void setIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            ivLevelTopIcon.setScaleType(ImageView.ScaleType.CENTER);
            ivLevelTopIcon.setImageResource(R.mipmap.mine_default_circle_icon);
        } else {
            ivLevelTopIcon.setImageDrawable(null);
            ImageLoaderFactory.getInstance()
                .loadImage(getContext(), ivLevelTopIcon, ShareHelper.toImageUrl((Object) url), R.mipmap.mine_default_circle_icon,
                    R.mipmap.mine_default_circle_icon);
        }
    }

    public void setLevel(String level) {
        tvLevelTopLevel.setText("当前等级：" + (TextUtils.isEmpty(level) ? "" : level));
        // Only this exact level string shows the star and hides the progress container; null or
        // any other value leaves both as they are.
        if ("有象之星".equals(level)) {
            ivStar.setVisibility(VISIBLE);
            rlProgressContainer.setVisibility(GONE);
        }

    }

    /**
     * desc is the points still missing: with desc 120, the second line reads a fixed prefix, then
     * 120, then a fixed infix, then level.
     */
    public void setProgressText(String level, int desc) {
        tvViewRecentLevel.setText(TextUtils.isEmpty(level) ? "" : level);
        tvViewRecentPoint.setText("差" + desc + "积分到达" + level);

    }

    public void setProgress(int p) {
        roundProgressBar.setProgress(p);
    }

    public void setLevelData(List<String> data) {
        recycler.setData(data);
    }

    /**
     * MyLevelTopView_ViewBinding binds this to the ll_level_rule row; the cast requires an
     * Activity context.
     */
    @OnClick
    public void onLevelUpClick() {
        Router.openScore((Activity) getContext());
    }

    @BindView(R.id.iv_level_top_icon)
    ImageView ivLevelTopIcon;
    @BindView(R.id.tv_level_top_level)
    TextView tvLevelTopLevel;
    @BindView(R.id.ll_level_rule)
    LinearLayout llLevelRule;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.tv_view_recent_level)
    TextView tvViewRecentLevel;
    @BindView(R.id.tv_view_recent_point)
    TextView tvViewRecentPoint;
    @BindView(R.id.rv_level_top_data)
    EquelDivideRecycler recycler;
    @BindView(R.id.rl_progress_container)
    RelativeLayout rlProgressContainer;

    @BindView(R.id.iv_star)
    ImageView ivStar;
}
