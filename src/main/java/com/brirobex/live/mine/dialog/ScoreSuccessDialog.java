/*
 * Popup with a dismiss image whose tap, bound through ScoreSuccessDialog_ViewBinding, closes the
 * popup only if it is showing.
 */
package com.brirobex.live.mine.dialog;

import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirobex.live.R;

public class ScoreSuccessDialog extends PopupWindow {


    @BindView(R.id.iv_dialog_dismiss)
    ImageView ivDialogDismiss;

    public ScoreSuccessDialog() {

    }

    @OnClick(R.id.iv_dialog_dismiss)
    public void close() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
