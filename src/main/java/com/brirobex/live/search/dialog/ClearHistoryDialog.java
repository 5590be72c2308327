/*
 * Builds and shows a confirmation dialog with cancel and clear buttons; only the clear button
 * calls the listener.
 */
package com.brirobex.live.search.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 清空搜索历史确认框
 */
public class ClearHistoryDialog {

    public interface OnClearHistoryListener {
        void onClearConfirmed();
    }

    public static AlertDialog show(Activity activity, final OnClearHistoryListener listener) {
        // Returns null without showing anything when the activity is missing or finishing, so
        // callers must handle a null result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("确定清空搜索历史吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the listener runs; with a null listener the
                        // button only closes it.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClearConfirmed();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
