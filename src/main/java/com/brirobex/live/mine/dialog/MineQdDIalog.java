package com.brirobex.live.mine.dialog;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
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

    public MineQdDIalog() {

    }

    @OnClick(R.id.iv_dialog_dismiss)
    public void close() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
