/*
 * Volume overlay whose icon and progress bar track the device volume, adjusted step by step from
 * horizontal drag distances. initView inflates and binds the layout, then reads the maximum volume
 * and a 1 dp drag threshold. Each setProgress call may move the volume by one step, then updates
 * the icon, the bar and the system volume together.
 */
package com.brirobex.live.player.widget.view;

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

import com.brirobex.basic.utils.AudioUtils;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.R;

/**
 * 音量控件
 */

public class VolumeView extends RelativeLayout {
    @BindView(R.id.iv_player_volume_icon)
    ImageView mIconIv;
    @BindView(R.id.sb_player_volume_progress)
    ProgressBar mProgressSb;
    private Context context;

    private int maxVolume;
    private int dragThreshold; // 音量滑动阀值
    /**
     * Gains 0.4 for each qualifying drag event, positive when raising and negative when lowering.
     */
    private float volumeRemainder; // 剩余量

    public VolumeView(Context context) {
        super(context);
        initView(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.player_volume, this);

        setGravity(Gravity.CENTER); // 控件居中
        ButterKnife.bind(this, view);

        // 获取最大音量
        maxVolume = AudioUtils.getMaxVolume(context);

        this.dragThreshold = DensityUtils.dip2px(context, 1);
        // 获取当前值
        mProgressSb.setProgress(AudioUtils.getVolume(context));
        // The progress was set under the bar's previous max; setMax then clamps it if it exceeds
        // maxVolume.
        mProgressSb.setMax(maxVolume);
    }


    public void setProgress(float distanceX) {

        // 获取当前音量
        int currentVolume = AudioUtils.getVolume(context);
        // Drags shorter than the threshold in either direction change nothing, but the icon, the
        // bar and the volume are still rewritten below.
        if (distanceX >= dragThreshold) { // 音量调节为最大值为止, 1格阀值
            // When the distanceX is positive,currentVolume increase
            // 当右滑的distanceX为正值
            if (currentVolume < maxVolume) { // 音量显示为max，就不用滑了
                if (volumeRemainder < 0) {
                    volumeRemainder = 0; // 方向改变，remainder清零
                }
                if (volumeRemainder < 1) {
                    volumeRemainder += 0.4f;
                }
                // Three events in one direction make one step: 0.4, then 0.8, then 1.2 reaches the
                // threshold, raises the volume by one and resets the remainder.
                if (volumeRemainder >= 1) { // 阀值
                    ++currentVolume;
                    volumeRemainder = 0;
                }
            }
        } else if (distanceX <= -dragThreshold) { // 音量调到0为止, 1格阀值
            // At volume 0, further left drags are ignored, mirroring the maxVolume check for right
            // drags.
            if (currentVolume > 0) {
                if (volumeRemainder > 0) {
                    volumeRemainder = 0; // 方向改变，remainder清零
                }
                if (volumeRemainder > -1) {
                    volumeRemainder -= 0.4f;
                }
                if (volumeRemainder <= -1) { // 阀值
                    --currentVolume;
                    volumeRemainder = 0;
                }

            }
        }

        if (currentVolume == 0) { // 静音
            mIconIv.setImageResource(R.mipmap.player_silence);

        } else {
            mIconIv.setImageResource(R.mipmap.player_volume);
        }
        // 进度发生变化
        mProgressSb.setProgress(currentVolume);
        // 设置音量
        AudioUtils.setVolume(context, currentVolume);
    }

    /**
     * Returns the bar's value, which setProgress keeps equal to the volume it last set.
     */
    public int getProgress() {
        return mProgressSb.getProgress();
    }
}
