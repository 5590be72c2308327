/*
 * Wires DealAndCopyRightView to its layout. The constructor finds both TextViews in the source
 * view, stores them in the target's fields and attaches debouncing click listeners that call
 * onGoDeal and onGoCopyright. unbind reverses all of this, and works only once.
 */
package com.brirobex.live.auth.wigdet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class DealAndCopyRightView_ViewBinding implements Unbinder {
    private DealAndCopyRightView target;

    public DealAndCopyRightView_ViewBinding(DealAndCopyRightView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent, and castView
        // checks the view's type. The raw view is also kept here so that unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.ac_login_user_deal, "field 'mDeal' and method 'onGoDeal'");
        target.mDeal = Utils.castView(view, R.id.ac_login_user_deal, "field 'mDeal'", TextView.class);
        this.dealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoDeal();
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_login_copyright, "field 'mCopyright' and method 'onGoCopyright'");
        target.mCopyright = Utils.castView(view, R.id.ac_login_copyright, "field 'mCopyright'", TextView.class);
        this.copyrightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoCopyright();
            }
        });
    }

    @Override
    public void unbind() {
        DealAndCopyRightView target = this.target;
        // A second unbind throws, because target is cleared on the first call. The fields and
        // listeners are nulled so the views no longer call back into the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeal = null;
        target.mCopyright = null;
        this.dealView.setOnClickListener((View.OnClickListener)null);
        this.dealView = null;
        this.copyrightView.setOnClickListener((View.OnClickListener)null);
        this.copyrightView = null;
    }

    private View dealView;
    private View copyrightView;
}
