/*
 * Switches a screen between loading, error and content views through a ViewAdapterCallback holder.
 * Each show method records the new state in the static state field, asks the holder for the view
 * of a layout resource, fills it in, and passes it to holder.removeView; showContent instead calls
 * holder.onDataChanged. The loading animation started by showLoading is kept so that showContent
 * can stop it.
 */
package com.brirobex.live.ui.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.listener.ViewAdapterCallback;

/**
 * 通用加载状态切换工具
 */
public class LoadingStatusView {
    public static int STATE_LOADING = 1;

    public static int STATE_ERROR = 2;

    public static int STATE_EMPTY = 3;

    public static int STATE_CONTENT = 4;

    /**
     * Static, so one value is shared by every instance and holds whatever the last show call on
     * any of them set.
     */
    public static int state = STATE_CONTENT;
    /**
     * Set only by showLoading and cleared by showContent; null at all other times.
     */
    AnimationDrawable loadingAnimation;
    private ViewAdapterCallback holder;

    public LoadingStatusView(ViewAdapterCallback holder) {
        this.holder = holder;
    }

    public LoadingStatusView(View view) {
        // A plain View is wrapped in a ViewContainer, which then serves as the holder.
        this(new ViewContainer(view));
    }

    /**
     * @param msg        错误文字描述
     */
    public void showError(String msg, String buttonText, View.OnClickListener listener) {
        state = STATE_ERROR;
        View vc = holder.getViewAt(R.layout.view_load_error);
        TextView tv = (TextView) vc.findViewById(R.id.textView1);
        tv.setText(msg);
        TextView btn = (TextView) vc.findViewById(R.id.button1);
        btn.setText(buttonText);
        btn.setOnClickListener(listener);
        holder.removeView(vc);
    }

    /**
     * @param msg 提示文字描述
     */
    public void showLoading(String msg) {
        state = STATE_LOADING;
        View vc = holder.getViewAt(R.layout.view_load_loading);
        ImageView loadingV = (ImageView) vc.findViewById(R.id.v_loading);
        // The image in view_load_loading must carry an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingV.getDrawable();
        loadingAnimation.start();

        TextView tv = (TextView) vc.findViewById(R.id.textView1);
        tv.setText(msg);
        holder.removeView(vc);
    }


    /**
     * Uses the same error layout and behaviour as showError, as does showMessage below.
     */
    public void showRetry(String msg, String buttonText, View.OnClickListener listener) {
        showError(msg, buttonText, listener);
    }

    public void showMessage(String msg, String buttonText, View.OnClickListener listener) {
        showError(msg, buttonText, listener);
    }

    public void hide() {
        showContent();
    }

    public void showContent() {
        state = STATE_CONTENT;
        holder.onDataChanged();
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            // Nulling after the stop lets showContent or hide run again, or run with no prior
            // showLoading, without touching an animation.
            loadingAnimation = null;
        }
    }
}
