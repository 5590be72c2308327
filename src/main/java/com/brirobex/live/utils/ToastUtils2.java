/*
 * Shows a centered short toast with an icon and a message, built from the common_toast layout. One
 * static toast and its views are reused across calls until cancel() drops them. showMessage always
 * shows the failure icon, and it swaps any text containing "Exception" for a fixed network-failure
 * message.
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
 * ToastUtils2 封装了Toast的添加和取消的操作 
 */
public class ToastUtils2 {
	private static Toast toast;
	private static TextView message;
	private static ImageView icon;
	/**
	 * 显示 Toast 消息
	 * 
	 * @param context
	 * @param text
	 * @param type
	 *            0：失败，1：成功
	 */
	public static void showToast(Context context, String text, int type) {
		// Inflates the layout and builds the toast only on first use or after cancel(). Both use
		// the application context, so the cached static objects do not refer to the caller's
		// activity.
		if (toast == null || message == null) {
			View layout = LayoutInflater.from(context.getApplicationContext()).inflate(
					R.layout.common_toast, null);
			icon = (ImageView) layout.findViewById(R.id.iv_common_toast_icon);
			message = (TextView) layout.findViewById(R.id.tv_common_toast_msg);
			message.setText(text);

			toast = new Toast(context.getApplicationContext());
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			message.setText(text);
		}
		// Any type other than 0 shows the success icon, not just 1.
		if (type == 0) {
			icon.setImageResource(R.mipmap.common_toast_failure);
		} else {
			icon.setImageResource(R.mipmap.common_toast_success);
		}
		toast.show();
	}

	/**
	 * 根据是否包含Exception 来区别错误信息
	 * 
	 * @param context
	 * @param text
	 */
	public static void showMessage(Context context, String text) {
		if (text.contains("Exception")) {
			ToastUtils2.showToast(context, "加载失败，请检查网络设置！", 0);
		} else {
			ToastUtils2.showToast(context, text, 0);
		}

	}

	/**
	 * 取消 Toast
	 */
	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			// Nulling toast and message makes the next showToast inflate a fresh layout, which
			// also reassigns icon.
			toast = null;
		}
		if (message != null) {
			message = null;
		}
	}
}
