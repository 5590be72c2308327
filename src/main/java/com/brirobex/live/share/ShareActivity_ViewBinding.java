/*
 * Wires ShareActivity's four view fields from the source view by id. Three are checked against
 * RelativeLayout, TextView and RecyclerView, mContainer is taken as a plain View, and a missing
 * view fails the bind. unbind() drops the target and nulls every field, and throws
 * IllegalStateException if it is called a second time.
 */
package com.brirobex.live.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        target.mContainerRL = Utils.findRequiredViewAsType(source, R.id.share_window, "field 'mContainerRL'", RelativeLayout.class);
        target.mTitleV = Utils.findRequiredViewAsType(source, R.id.v_share_title, "field 'mTitleV'", TextView.class);
        target.mRecyclerV = Utils.findRequiredViewAsType(source, R.id.v_share_list, "field 'mRecyclerV'", RecyclerView.class);
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainerRL = null;
        target.mTitleV = null;
        target.mRecyclerV = null;
        target.mContainer = null;
    }
}
