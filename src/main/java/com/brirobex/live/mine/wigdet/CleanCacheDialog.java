/*
 * A confirm dialog for clearing the cache that also shows the current cache size. show() always
 * resets it to the question with the buttons visible. The owner decides what the buttons do
 * through OnCleanListener and then calls startCleaning(). That hides the buttons, reports
 * completion after one second with the size measured anew, and closes the dialog half a second
 * later.
 */
package com.brirobex.live.mine.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brirobex.live.R;

import java.io.File;
import java.util.Locale;

/**
 * Asks before the cache is cleared; while clearing it says so and then closes itself.
 */
public class CleanCacheDialog extends Dialog implements View.OnClickListener {

    private TextView tvMessage;
    private TextView tvSize;
    private View llButtons;
    private OnCleanListener listener;
    /**
     * Bound to the main looper, so the delayed text changes and dismiss() run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CleanCacheDialog(Context context) {
        super(context, R.style.CleanCacheDialogTheme);
        setContentView(R.layout.dialog_clean_cache);
        tvMessage = (TextView) findViewById(R.id.tv_clean_message);
        tvSize = (TextView) findViewById(R.id.tv_clean_size);
        llButtons = findViewById(R.id.ll_clean_buttons);
        findViewById(R.id.tv_clean_cancel).setOnClickListener(this);
        findViewById(R.id.tv_clean_confirm).setOnClickListener(this);
    }

    public void setOnCleanListener(OnCleanListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        tvMessage.setText("确定要清除缓存吗？");
        llButtons.setVisibility(View.VISIBLE);
        showSize();
        super.show();
    }

    public void startCleaning() {
        tvMessage.setText("正在清除缓存...");
        llButtons.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvMessage.setText("清除完成");
                // Measured again here, so the shown size reflects anything removed during the
                // wait.
                showSize();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have closed the dialog during the delay.
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }, 500);
            }
        }, 1000);
    }

    /** the size of the folders that clearing empties: the app's cache and its external cache */
    private void showSize() {
        long bytes = sizeOf(getContext().getCacheDir()) + sizeOf(getContext().getExternalCacheDir());
        // Below 1 MiB the size is shown in KB, otherwise in MB. For example, 3,145,728 bytes shows
        // 3.0MB and 512 bytes shows 0.5KB. Locale.US keeps the decimal separator a dot.
        tvSize.setText(bytes < 1024 * 1024
                ? String.format(Locale.US, "当前缓存 %.1fKB", bytes / 1024f)
                : String.format(Locale.US, "当前缓存 %.1fMB", bytes / (1024f * 1024f)));
    }

    /**
     * Walks folders recursively. A missing folder, such as an absent external cache, counts as 0,
     * and a folder whose listFiles() returns null adds nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, either button just closes the dialog. With a listener, the dialog
        // stays open and the listener decides what happens.
        if (listener == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.tv_clean_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public interface OnCleanListener {
        void onConfirm();

        void onCancel();
    }
}
