/*
 * Shows short, centered toasts with a custom layout through one shared Toast. The first call
 * inflates the layout with the application context, which keeps the static fields from holding an
 * activity, and stores the Toast and its message view. Later calls only replace the text and show
 * the same Toast again.
 */
package com.brirobex.live.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirobex.live.R;

/**
 * Toast工具类（单例）
 */
public class ToastUtils {

    private static Toast toast;
    private static ImageView toastIcon;
    private static TextView toastMessage;

    public static void showToast(Context context, String message) {
        if(toast != null && toastMessage != null){
            toastMessage.setText(message);
        } else{

            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast, null);
            toastIcon = (ImageView) view.findViewById(R.id.iv_common_toast_icon);
            toastMessage = (TextView) view.findViewById(R.id.tv_common_toast_msg);

            toastMessage.setText(message);

            toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

}
