package com.brirobex.live.mine.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brirobex.live.R;

/**
 * Asks before the cache is cleared; while clearing it says so and then closes itself.
 */
public class CleanCacheDialog extends Dialog implements View.OnClickListener {

    private TextView tvMessage;
    private View llButtons;
    private OnCleanListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CleanCacheDialog(Context context) {
        super(context, R.style.CleanCacheDialogTheme);
        setContentView(R.layout.dialog_clean_cache);
        tvMessage = (TextView) findViewById(R.id.tv_clean_message);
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
        super.show();
    }

    public void startCleaning() {
        tvMessage.setText("正在清除缓存...");
        llButtons.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvMessage.setText("清除完成");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }, 500);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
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
