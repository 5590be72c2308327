/*
 * A modal dialog with Exit and Stay actions, bound by ButterKnife once onCreate has set its
 * layout. Exit only dismisses the dialog, while Stay dismisses it and then notifies the caller's
 * OnStayListener.
 */
package com.brirobex.live.auth.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.R;

public class GoLoginDialog extends Dialog {

    @BindView(R.id.dialog_exit_tv)
    TextView mExit;

    @BindView(R.id.dialog_stay_tv)
    TextView mStay;

    @BindView(R.id.dialog_exit_content)
    TextView mContent;

    private OnStayListener listener;

    public GoLoginDialog(Context context, OnStayListener listener) {
        super(context, R.style.CleanCacheDialogTheme);
        this.listener = listener;
        // Touching outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gologin_dialog_layout);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.dialog_exit_tv)
    public void onExit(){
        dismiss();
    }

    @OnClick(R.id.dialog_stay_tv)
    public void onStay(){
        // The dialog is dismissed before the callback runs. The listener passed to the constructor
        // must not be null when Stay is tapped.
        dismiss();
        listener.onStayClicked();
    }

    public interface OnStayListener{
        void onStayClicked();
    }
}
