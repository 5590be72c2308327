/*
 * Builds its children in code: a streak line, a reward line and a row of seven equal-width weekday
 * labels. The labels are kept in dayViews so setDatePoints can restyle them. setContent and
 * setDatePoints touch separate views, so they can be called in either order and repeatedly.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sign-in header: the streak, tomorrow's reward and the week with today's reward marked.
 */
public class MyQdTopView extends LinearLayout {

    /**
     * Weekday labels with Monday first. Index i matches dayViews[i] and the week argument minus
     * one.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private TextView tvContinuousDays;
    private TextView tvTomorrowPoints;
    private final TextView[] dayViews = new TextView[7];

    public MyQdTopView(Context context) {
        this(context, null);
    }

    public MyQdTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyQdTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvContinuousDays = new TextView(context);
        tvContinuousDays.setTextSize(18);
        tvContinuousDays.setTextColor(Color.parseColor("#333333"));
        addView(tvContinuousDays);
        tvTomorrowPoints = new TextView(context);
        tvTomorrowPoints.setTextSize(13);
        tvTomorrowPoints.setTextColor(Color.parseColor("#999999"));
        addView(tvTomorrowPoints);
        LinearLayout week = new LinearLayout(context);
        week.setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setTextSize(12);
            day.setText(WEEK[i]);
            day.setTextColor(Color.parseColor("#999999"));
            // Width 0 with weight 1 shares the row equally among the seven labels.
            week.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            dayViews[i] = day;
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(int continuousDays, int tomorrowPoints) {
        tvContinuousDays.setText("已连续签到" + continuousDays + "天");
        tvTomorrowPoints.setText("明天签到可获得" + tomorrowPoints + "金币");
    }

    /**
     * @param week 1 (Monday) .. 7 (Sunday), the day to mark
     */
    public void setDatePoints(int week, int points) {
        // Every label is rewritten on each call, so a previously marked day goes back to plain
        // grey. For example, week 3 with 10 points marks only the third label, with a second line
        // reading +10. A week outside 1..7 marks no label.
        for (int i = 0; i < 7; i++) {
            if (i == week - 1) {
                dayViews[i].setText(WEEK[i] + "\n+" + points);
                dayViews[i].setTextColor(Color.parseColor("#FFBD00"));
            } else {
                dayViews[i].setText(WEEK[i]);
                dayViews[i].setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
