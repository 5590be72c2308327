/*
 * Small play-count label. The constructor inflates its layout into itself and binds the text and
 * icon views through ButterKnife, and setPlayTimes fills them.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class PlayTimeView extends AutoRelativeLayout {

    @BindView(R.id.tv_play_times)
    TextView tvPlayTimes;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    public PlayTimeView(Context context) {
        this(context, null);
    }

    public PlayTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_play_time_view, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * With isHome the icon is shown and str appears as given. Otherwise the icon is removed from
     * the layout with GONE and the text gets a 播放 prefix, so 1200 reads "播放:  1200".
     */
    public void setPlayTimes(boolean isHome, String str) {
        if (isHome) {
            ivImage.setVisibility(View.VISIBLE);
            tvPlayTimes.setText(str);
        } else {
            ivImage.setVisibility(View.GONE);
            tvPlayTimes.setText("播放:  " + str);
        }
    }
}
