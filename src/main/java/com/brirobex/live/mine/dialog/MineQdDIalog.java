/*
 * Shows a full-screen sign-in result popup centered over a parent view, filling in the
 * consecutive-day count and the points gained. Each show call inflates a fresh layout and binds
 * the annotated fields and the close click to it through ButterKnife. The fields are therefore
 * only usable after show has run.
 */
package com.brirobex.live.mine.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.R;

/**
 * 描述: 签到成功的弹窗
 */

public class MineQdDIalog extends PopupWindow {

    @BindView(R.id.iv_dialog_dismiss)
    ImageView ivDialogDismiss;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_sectit)
    TextView tvDialogSectit;
    @BindView(R.id.tv_dialog_continuousCheckDays)
    TextView tvDialogContinuousCheckDays;
    @BindView(R.id.tv_dialog_points)
    TextView tvDialogPoints;

    /**
     * Sets no content or size; show supplies both each time.
     */
    public MineQdDIalog() {

    }

    /**
     * Shows the sign-in result over parent's window.
     */
    public void show(View parent, int continuousCheckDays, int points) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_mine_qd, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // For 3 days and 10 points the two texts read 已连续签到3天 and +10.
        tvDialogContinuousCheckDays.setText("已连续签到" + continuousCheckDays + "天");
        tvDialogPoints.setText("+" + points);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * The guard means a tap only dismisses a popup that is actually on screen.
     */
    @OnClick(R.id.iv_dialog_dismiss)
    public void close() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
