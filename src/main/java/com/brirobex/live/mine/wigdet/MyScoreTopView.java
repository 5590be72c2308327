/*
 * Builds a vertical header in code, with setters that each update one child. setTextLimit derives
 * the bar and the remaining-points text from LEVEL_FLOORS alone, independently of the level string
 * shown by setLevel. getTvViewScoreLevel hands out the level label so the caller can attach its
 * own click handling.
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
import com.brirobex.live.utils.ShareHelper;

/**
 * Points header: avatar, nickname, points, the level (tap to open my level) and how far the
 * points are from the next level.
 */
public class MyScoreTopView extends LinearLayout {

    /** lower bounds of the levels, as listed on the level screen */
    private static final int[] LEVEL_FLOORS = {0, 300, 800, 2000, 5000, 8000, 12000};

    private ImageView ivIcon;
    private TextView tvNickname;
    private TextView tvPoints;
    private TextView tvViewScoreLevel;
    private ProgressBar pbLevel;
    private TextView tvLimit;

    public MyScoreTopView(Context context) {
        this(context, null);
    }

    public MyScoreTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScoreTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ivIcon = new ImageView(context);
        // Converts 60 dp to pixels using the screen density, e.g. 180 px at density 3.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        addView(ivIcon, new LayoutParams(size, size));
        tvNickname = addText(context, 16, "#FFFFFF");
        tvPoints = addText(context, 24, "#FFFFFF");
        tvViewScoreLevel = addText(context, 13, "#FFBD00");
        pbLevel = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(pbLevel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvLimit = addText(context, 12, "#FFFFFF");
    }

    /**
     * Appends the label to this layout immediately, so the order of calls in the constructor fixes
     * the vertical order.
     */
    private TextView addText(Context context, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        addView(tv);
        return tv;
    }

    public TextView getTvViewScoreLevel() {
        return tvViewScoreLevel;
    }

    public void setIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            ivIcon.setImageResource(R.mipmap.mine_default_circle_icon);
        } else {
            // The url goes through ShareHelper.toImageUrl, and the same default avatar serves as
            // both the placeholder and the error image.
            ImageLoaderFactory.getInstance().loadImage(getContext(), ivIcon, ShareHelper.toImageUrl((Object) url),
                    R.mipmap.mine_default_circle_icon, R.mipmap.mine_default_circle_icon);
        }
    }

    public void setLevel(String level) {
        // A null or empty level shows "--", and the trailing " >" marks the label as tappable.
        tvViewScoreLevel.setText("等级：" + (TextUtils.isEmpty(level) ? "--" : level) + " >");
    }

    public void setPoints(String points) {
        tvPoints.setText(points);
    }

    public void setNickname(String nickname) {
        tvNickname.setText(TextUtils.isEmpty(nickname) ? "--" : nickname);
    }

    /**
     * Shows the progress of the points inside their level band and what is left to the next one.
     */
    public void setTextLimit(int points) {
        // Finds the highest band whose floor the points reach. For example, 950 points passes 300
        // and 800 but not 2000, so band is 2. Negative points stay in band 0.
        int band = 0;
        while (band + 1 < LEVEL_FLOORS.length && points >= LEVEL_FLOORS[band + 1]) {
            band++;
        }
        // 12000 or more lands in the last band, which has no next floor, so the bar is shown full.
        if (band == LEVEL_FLOORS.length - 1) {
            pbLevel.setMax(1);
            pbLevel.setProgress(1);
            tvLimit.setText("已达到最高等级");
            return;
        }
        int floor = LEVEL_FLOORS[band];
        int next = LEVEL_FLOORS[band + 1];
        // The bar measures progress inside the band. For 950 points the max is 1200 and the
        // progress 150, and the text reports 1050 still needed.
        pbLevel.setMax(next - floor);
        pbLevel.setProgress(Math.max(0, points - floor));
        tvLimit.setText("距离下一等级还差" + (next - points));
    }
}
