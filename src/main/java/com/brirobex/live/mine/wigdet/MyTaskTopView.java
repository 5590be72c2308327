/*
 * Builds an avatar, a level line, a horizontal progress bar and an experience line in code.
 * setHeadIcon reads the avatar url from UserPrefs itself, while the other setters take their
 * values from the caller. The bar is scaled by nextGradeExperience, so it shows total experience
 * against the next level's threshold rather than progress within the current level.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.live.R;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.utils.ShareHelper;

/**
 * Level header: avatar, current level, and the experience bar towards the next level.
 */
public class MyTaskTopView extends LinearLayout {

    private ImageView ivHead;
    private TextView tvCurrent;
    private ProgressBar pbExp;
    private TextView tvExp;

    public MyTaskTopView(Context context) {
        this(context, null);
    }

    public MyTaskTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTaskTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ivHead = new ImageView(context);
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        addView(ivHead, new LayoutParams(size, size));
        tvCurrent = new TextView(context);
        tvCurrent.setTextSize(16);
        tvCurrent.setTextColor(Color.WHITE);
        addView(tvCurrent);
        pbExp = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(pbExp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvExp = new TextView(context);
        tvExp.setTextSize(12);
        tvExp.setTextColor(Color.WHITE);
        addView(tvExp);
    }

    /**
     * @param experience              the user's experience
     * @param nextGradeExperience     experience at which the next level starts
     * @param nextGradeNeedExperience experience still missing to reach it
     */
    public void setProgressBar(int experience, int nextGradeExperience, int nextGradeNeedExperience) {
        // Max is at least 1, so a zero or negative threshold still gives a usable bar. Progress is
        // capped at that max, e.g. 1500 experience against a threshold of 1000 shows a full bar.
        pbExp.setMax(Math.max(1, nextGradeExperience));
        pbExp.setProgress(Math.min(experience, Math.max(1, nextGradeExperience)));
        // When nothing is missing, only the raw experience is shown. Otherwise, for example, 600,
        // 1000 and 400 read as 600/1000 followed by the 400 still needed.
        if (nextGradeNeedExperience > 0) {
            tvExp.setText(experience + "/" + nextGradeExperience + "  还需" + nextGradeNeedExperience + "经验值升级");
        } else {
            tvExp.setText(experience + "经验值");
        }
    }

    /**
     * An empty url shows the default avatar. Otherwise the stored url goes through
     * ShareHelper.toImageUrl, with the default as both the placeholder and the error image.
     */
    public void setHeadIcon() {
        String url = UserPrefs.getAvatarUrl();
        if (TextUtils.isEmpty(url)) {
            ivHead.setImageResource(R.mipmap.mine_default_circle_icon);
        } else {
            ImageLoaderFactory.getInstance().loadImage(getContext(), ivHead, ShareHelper.toImageUrl((Object) url),
                    R.mipmap.mine_default_circle_icon, R.mipmap.mine_default_circle_icon);
        }
    }

    public void setCurrent(String grade) {
        // A null or empty grade leaves only the label prefix.
        tvCurrent.setText("当前等级：" + (TextUtils.isEmpty(grade) ? "" : grade));
    }
}
