/*
 * Shows a two-step delete prompt as a full-width popup anchored to the bottom of the screen, and
 * dims the host window while it is up. showDeleteDialog shows a short first view, and a tap
 * anywhere on it dismisses the popup and calls showDeleteSureDialog. That method swaps a taller
 * view with delete and cancel controls into the same popup instance. Only the delete control
 * reaches the OnDeleteListener. Every way of closing the popup runs the dismiss listener, which
 * restores the window alpha to 1.
 */
package com.brirobex.live.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.listener.OnDeleteListener;
import com.brirobex.live.theme.Dimens;

public class DeleteDialog extends PopupWindow {

    private Context context;
    private View deleteView;
    private int screenWidth;
    private View deleteSureView;
    /**
     * Must be set before the user reaches the delete control, because that click handler calls it
     * directly.
     */
    private OnDeleteListener listener;

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public DeleteDialog(Context context) {
        this(context, null);
    }

    public DeleteDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Width in pixels used for both views, so each spans the full screen width.
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        this.setFocusable(true);
        // Setting a background, together with focusable and outside-touchable, lets a tap outside
        // the popup or the back key dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setBackgroundAlpha(float alpha) {
        // The context must be an Activity or this cast throws. Alpha 0.5 dims the whole host
        // window and 1 restores it.
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public void showDeleteDialog() {
        setBackgroundAlpha(0.5f);
        // The first view is inflated once and reused on later calls.
        if (deleteView == null) {
            deleteView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismiss comes first. It runs the dismiss listener, which sets alpha back to
                    // 1, and closes the popup. The next call can then set alpha to 0.5 and pass
                    // the isShowing check to show the confirmation view.
                    dismiss();
                    showDeleteSureDialog();
                }
            });
        }

        setContentView(deleteView);
        setWidth(screenWidth);
        // dp60 is the short first view's height, and the confirmation view uses dp172.
        setHeight(Dimens.dp60);
        if (!isShowing()) {
            showAtLocation(deleteView, Gravity.BOTTOM,0,0);
        }
    }

    public void showDeleteSureDialog() {
        setBackgroundAlpha(0.5f);
        if (deleteSureView == null) {
            deleteSureView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_sure, null);
            TextView title = deleteSureView.findViewById(R.id.tv_dialog_delete_title);
            TextView delete = deleteSureView.findViewById(R.id.tv_dialog_delete_del);
            TextView cancel = deleteSureView.findViewById(R.id.tv_dialog_delete_cancel);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // delete runs after dismiss, so the window is already undimmed when the
                    // listener reacts.
                    listener.delete();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        setContentView(deleteSureView);
        setWidth(screenWidth);
        setHeight(Dimens.dp172);
        if (!isShowing()) {
            showAtLocation(deleteSureView, Gravity.BOTTOM,0,0);
        }
    }
}
