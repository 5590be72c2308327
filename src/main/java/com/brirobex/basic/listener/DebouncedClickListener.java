package com.brirobex.basic.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 一个防抖动的点击事件监听器。
 * 用户在1秒内连续两次点击时，只回调第一次点击的事件。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        Calendar cal = Calendar.getInstance();
        long currentTime = cal.getTimeInMillis();
        // The test is strict, so a second click exactly 1000 ms later is dropped. The first click
        // always passes, because lastClickTime starts at 0.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            onDebouncedClick(view);
        }
    }

    /**
     * Called when a view has been clicked, no frequent than 1000ms.
     * @param view The view that was clicked.
     */
    public abstract void onDebouncedClick(View view);

}
