/*
 * Bottom tab bar with five tabs stacked under a one-pixel grey divider. The constructor inflates
 * the tab layout into itself and binds the tab views through ButterKnife, which uses
 * MainBottomBar_ViewBinding, and the tab methods below need that binding to have run. Clicks on
 * every tab go to one shared listener, and setTextStyle bolds the selected tab's label and resets
 * the rest.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;
import com.brirobex.live.theme.Dimens;
import com.zhy.autolayout.AutoLinearLayout;

public class MainBottomBar extends AutoLinearLayout {

    @BindView(R.id.tv_home_page)
    TextView tvHomePage;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.tv_story)
    TextView tvStory;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.rl_hotspot)
    RelativeLayout rlHotspot;
    @BindView(R.id.rl_channel)
    RelativeLayout rlChannle;
    @BindView(R.id.rl_live)
    RelativeLayout rlLive;
    @BindView(R.id.rl_story)
    RelativeLayout rlStory;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;

    public MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks the divider above the inflated tab row, so the divider must
        // be added first to sit on top.
        setOrientation(LinearLayout.VERTICAL);
        // 分割线
        View dividerView = new View(context);
        dividerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        dividerView.setBackgroundColor(Color.parseColor("#D4D4D4"));
        addView(dividerView);
        // With attachToRoot true, inflate() adds the layout's views to this bar and returns the
        // bar itself. So view is this bar, and the next line replaces the bar's own layout params
        // with full width and a height of Dimens.dp48.
        View view = LayoutInflater.from(context).inflate(R.layout.bar_main_bottom, this, true);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.dp48));
        ButterKnife.bind(this, view);
    }

    /**
     * The one listener receives whichever RelativeLayout was clicked, so it has to tell the tabs
     * apart by that view, for example by its id.
     */
    public void setTabOnClickListener(View.OnClickListener listener) {
        rlHotspot.setOnClickListener(listener);
        rlChannle.setOnClickListener(listener);
        rlLive.setOnClickListener(listener);
        rlStory.setOnClickListener(listener);
        rlMine.setOnClickListener(listener);
    }

    /**
     * Positions do not follow field order: 1 is the home page, 2 channel, 3 live, 4 bolds tvMine
     * and 5 bolds tvStory. Exactly one label turns bold and the other four turn normal, and any
     * other position leaves all typefaces as they were.
     */
    public void setTextStyle(int position) {
        switch (position) {
            case 1:
                tvHomePage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvChannel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvLive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvStory.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMine.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                tvHomePage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvChannel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvLive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvStory.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMine.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 3:
                tvHomePage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvChannel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvLive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvStory.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMine.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 4:
                tvHomePage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvChannel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvLive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvStory.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMine.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 5:
                tvHomePage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvChannel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvLive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvStory.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMine.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }

    /**
     * Both touch overrides pass events straight to the parent class and change no behaviour.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
