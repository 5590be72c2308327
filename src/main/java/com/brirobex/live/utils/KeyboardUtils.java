/*
 * Shows or hides the soft keyboard for a given view, looking up the InputMethodManager from that
 * view's context on each call; neither method keeps any state between calls.
 */
package com.brirobex.live.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/**
	 * 动态显示软键盘
	 * 
	 * @param v
	 *            一个View
	 */
	public static void showKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// Asks for the keyboard twice, once by the window token and once for the view itself;
		// showSoftInput only takes effect when the view is the focused input target.
		imm.showSoftInputFromInputMethod(v.getApplicationWindowToken(), 0);
		imm.showSoftInput(v, 0);
	}

	/**
	 * 动态隐藏软键盘
	 * 
	 * @param v
	 *            一个View
	 */
	public static void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// isActive() is false when no view is active in the input method, and then the hide
		// request is skipped.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

}
