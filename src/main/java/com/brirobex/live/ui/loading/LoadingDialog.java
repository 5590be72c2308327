/*
 * Shows one app-wide loading dialog with a message. The static instance field holds the dialog
 * that is open, show replaces it, and dismissLoading closes it.
 */
package com.brirobex.live.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brirobex.live.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;
	private TextView messageView;
	private static WeakReference<Context> contextRef;

	/**
	 * Any dialog already open is dismissed first, so at most one is tracked. The cancelable flag
	 * governs both back-key cancelling and touches outside, and the message is set after show().
	 */
	public static void show(Context context, boolean cancelable, String message) {
		dismissLoading();
		contextRef = new WeakReference<>(context);
		instance = new LoadingDialog(contextRef.get());
		if (instance != null) {
			instance.setCancelable(cancelable);
			instance.setCanceledOnTouchOutside(cancelable);
			instance.show();
		}
		instance.messageView.setText(message);
	}

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingStyle);
		initView();
	}

	public static void dismissLoading() {
		if (instance != null) {
			instance.dismiss();
			// Clearing the field makes a later call a no-op until show runs again.
			instance = null;
		}
	}

	private void initView() {
		setContentView(R.layout.dialog_loading);

		messageView = (TextView) findViewById(R.id.textView1);
	}
}
