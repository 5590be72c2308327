/*
 * Builds modal dialogs on an Activity from a given view, and wires the shared logout_dialog layout
 * to callbacks. showDialog does the common work: it applies the BottomDialog style, dims the
 * background, sizes the window and shows it at once. Every other method therefore gets back a
 * dialog that is already visible, and only then looks up its buttons. Each OK button dismisses
 * before calling its callback and accepts a null callback, while each cancel button only
 * dismisses.
 */
package com.brirobex.live.mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.R;

public class DialogUtils {
    /**
     * The context must be an Activity, because the screen size is read through its WindowManager.
     */
    public static Dialog showDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        DisplayMetrics d = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);

        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        // Integer division happens first. A 1080-pixel screen gives 1080 / 9 = 120, times 7 = 840
        // pixels. A 1000-pixel screen gives 111 * 7 = 777 rather than 777.7.
        lp.width = (int) (d.widthPixels / 9 * 7);
        // Fixed height of 186 dp, converted to pixels for this context's density.
        lp.height = DensityUtils.dp2px(context, 186);
        window.setAttributes(lp);

        // show throws BadTokenException when the activity's window can no longer host a dialog.
        // The error is printed and the unshown dialog is still returned.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static void showLogoutDialog(Activity activity, final LogoutCallback callback) {
        View view = activity.getLayoutInflater().inflate(R.layout.logout_dialog, null);
        final Dialog dialog = showDialog(activity, view);

        // The button is found through the dialog, since showDialog has already set the inflated
        // view as its content.
        Button mOK = (Button) dialog.findViewById(R.id.btn_logoutdialog_ok);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onLogout();
                }
            }
        });
        Button mCancel = (Button) dialog.findViewById(R.id.btn_logoutdialog_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same layout as the logout dialog, with the title and OK label replaced by the given
     * strings.
     */
    public static void showConfirmDialog(Activity activity, final ConfirmCallback callback, String title, String ok) {
        View view = activity.getLayoutInflater().inflate(R.layout.logout_dialog, null);
        final Dialog dialog = showDialog(activity, view);

        TextView mTitle = (TextView) dialog.findViewById(R.id.tv_logoutdialog_title);
        mTitle.setText(title);

        Button mOK = (Button) dialog.findViewById(R.id.btn_logoutdialog_ok);
        mOK.setText(ok);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        Button mCancel = (Button) dialog.findViewById(R.id.btn_logoutdialog_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Does the same as showConfirmDialog, including showing the dialog, but returns it so the
     * caller can dismiss it or check its state later.
     */
    public static Dialog createConfirmDialog(Activity activity, final ConfirmCallback callback, String title, String ok) {
        View view = activity.getLayoutInflater().inflate(R.layout.logout_dialog, null);
        final Dialog dialog = showDialog(activity, view);

        TextView mTitle = (TextView) dialog.findViewById(R.id.tv_logoutdialog_title);
        mTitle.setText(title);

        Button mOK = (Button) dialog.findViewById(R.id.btn_logoutdialog_ok);
        mOK.setText(ok);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        Button mCancel = (Button) dialog.findViewById(R.id.btn_logoutdialog_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    public interface LogoutCallback {
        void onLogout();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
