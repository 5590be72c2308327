/*
 * Binds QdActivity's title, back button and sign-in top view from the layout, and attaches a
 * DebouncingOnClickListener to the back button that calls finishAct. The back view is kept so
 * unbind can remove its listener after clearing the activity's three fields; a second unbind
 * throws.
 */
package com.brirobex.live.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.MyQdTopView;

public class QdActivity_ViewBinding implements Unbinder{

    private QdActivity target;

    /**
     * Kept only so unbind can detach the back button's listener.
     */
    private View rlBackView;

    public QdActivity_ViewBinding(final QdActivity target, View source) {
        this.target = target;

        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'finishAct'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishAct();
            }
        });
        target.tpQdView = Utils.findRequiredViewAsType(source, R.id.tp_qd_view, "field 'tpQdView'", MyQdTopView.class);
    }

    @Override
    public void unbind() {
        QdActivity t = this.target;
        // A null target means unbind has already run.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.actionbarTitle = null;
        t.rlBack = null;
        t.tpQdView = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
