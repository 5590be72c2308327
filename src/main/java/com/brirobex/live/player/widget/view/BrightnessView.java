/*
 * Shows and changes the brightness of the hosting Activity's window. init inflates the layout,
 * binds the icon and progress bar, and seeds the bar's max and position from BrightnessUtils. Each
 * setProgress call moves the brightness by one fixed step per swipe sample and pushes the result
 * to both the bar and the Activity, so getProgress reports the last applied value.
 */
package com.brirobex.live.player.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.utils.BrightnessUtils;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.R;

/**
 * 亮度控制View
 */
public class BrightnessView extends RelativeLayout
{
    @BindView(R.id.iv_player_brightness_icon)
    ImageView mIconIv;
    @BindView(R.id.sb_player_brightness_progress)
    ProgressBar mProgressSb;

    private float initialBrightness;
    private int maxBrightness;
    private Context mContext;
    private int swipeThreshold;

    public BrightnessView(Context context)
    {
        super(context);
        init(context);
    }

    public BrightnessView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public void init(Context context)
    {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.player_brightness, this);
        setGravity(Gravity.CENTER);
        // Binding must follow inflation, because the bar is looked up in the inflated layout and
        // used on the lines below.
        ButterKnife.bind(this, view);
        swipeThreshold = DensityUtils.dp2px(mContext, 1);
        maxBrightness = BrightnessUtils.getMaxBrightness();
        initialBrightness = BrightnessUtils.getCurrentBrightness();
        mProgressSb.setMax(BrightnessUtils.getMaxBrightness());
        // The context is cast to Activity here and in setProgress, so this view throws
        // ClassCastException if it is created with any other kind of Context.
        mProgressSb.setProgress(BrightnessUtils.getActivityBrightness((Activity) mContext));
    }
    
    //通过比较deltaY，确定亮度
    public void setProgress(float deltaY)
    {
        int progress = BrightnessUtils.getActivityBrightness((Activity) this.mContext);
        // The step is relative to the live Activity brightness, not to the bar. With a 1dp
        // threshold of 3px, deltaY 4 adds 5 and deltaY -4 subtracts 5. deltaY 2 keeps the value,
        // which is still written back below.
        if (deltaY >= this.swipeThreshold)
        {
            progress += 5;
        }
        else
        {
            if (deltaY <= -this.swipeThreshold)
            {
                progress -= 5;
            }
        }
        
        mProgressSb.setProgress(progress);
        BrightnessUtils.setActivityBrightness((Activity) mContext, progress);
    }

    public int getProgress()
    {
        return mProgressSb.getProgress();
    }
}
