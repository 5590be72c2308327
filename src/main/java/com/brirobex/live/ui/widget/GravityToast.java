/*
 * Toast with a custom layout, shown centered by default. Each of the three string methods writes
 * the message into the inflated TextView and shows the toast right away.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirobex.live.R;

/**
 * 可设位置的文字提示 (布局同MessageToast)
 */
public class GravityToast extends Toast {

    private TextView messageView;

    public GravityToast(Context context) {
        super(context);
        // Inflated with no root, since a toast view has no parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        messageView = (TextView) view.findViewById(R.id.tv_toast_msg);
        setView(view);
        setDuration(Toast.LENGTH_SHORT);
        // Centered with no offset; calling setGravity after construction can move it.
        setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the toast at once rather than only storing the text.
     */
    public void setMessage(String message) {
        show(message);
    }

    public void showText(String message) {
        show(message);
    }

    public void show(String message) {
        messageView.setText(message);
        show();
    }
}
