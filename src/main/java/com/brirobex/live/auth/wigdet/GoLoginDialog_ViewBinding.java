/*
 * Binds GoLoginDialog's exit, stay and content TextViews from the source view. The exit and stay
 * views are hooked to onExit and onStay through debouncing click listeners. unbind clears the
 * fields and listeners, and works only once.
 */
package com.brirobex.live.auth.wigdet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class GoLoginDialog_ViewBinding implements Unbinder {
    private GoLoginDialog target;

    public GoLoginDialog_ViewBinding(GoLoginDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_exit_tv, "field 'mExit' and method 'onExit'");
        target.mExit = Utils.castView(view, R.id.dialog_exit_tv, "field 'mExit'", TextView.class);
        // The clickable views are also kept here so that unbind can remove their listeners. The
        // content view has no listener and is not kept.
        this.exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_stay_tv, "field 'mStay' and method 'onStay'");
        target.mStay = Utils.castView(view, R.id.dialog_stay_tv, "field 'mStay'", TextView.class);
        this.stayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStay();
            }
        });
        // The content view is looked up and type-checked in one call, since it needs no click
        // handling.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.dialog_exit_content, "field 'mContent'", TextView.class);
    }

    @Override
    public void unbind() {
        GoLoginDialog target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExit = null;
        target.mStay = null;
        target.mContent = null;

        this.exitView.setOnClickListener((View.OnClickListener)null);
        this.exitView = null;
        this.stayView.setOnClickListener((View.OnClickListener)null);
        this.stayView = null;
    }

    private View exitView;
    private View stayView;
}
