/*
 * Toast with a custom layout whose single text view shows a string resource, centred on screen and
 * shifted up.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirobex.live.R;

public class MessageToast extends Toast {

    private Context context;
    private TextView messageView;

    public MessageToast(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, because the toast takes the view through setView below.
        View mView = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        messageView = (TextView) mView.findViewById(R.id.tv_toast_msg);
        setView(mView);
        setDuration(Toast.LENGTH_SHORT);
        // A y offset of -100 lifts the toast above the exact centre.
        setGravity(Gravity.CENTER, 0, -100);
    }

    public void showMessage(int resId) {
        String text = context.getResources().getString(resId);
        messageView.setText(text);
        show();
    }

}
