/*
 * Binds EmptyShareActivity's root_layout from the source view by id and fails if it is missing or
 * not a RelativeLayout; unbind() clears that field and the target, and a second call throws
 * IllegalStateException.
 */
package com.brirobex.live.share;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class EmptyShareActivity_ViewBinding implements Unbinder {
    private EmptyShareActivity target;

    public EmptyShareActivity_ViewBinding(EmptyShareActivity target, View source) {
        this.target = target;

        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EmptyShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root_layout = null;
    }
}
