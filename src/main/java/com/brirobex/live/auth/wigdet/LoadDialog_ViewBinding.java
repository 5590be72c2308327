/*
 * Binds LoadDialog's loading ImageView from the source view, failing if the id is missing or the
 * view has the wrong type. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.brirobex.live.auth.wigdet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class LoadDialog_ViewBinding implements Unbinder {
    private LoadDialog target;

    public LoadDialog_ViewBinding(LoadDialog target, View source) {
        this.target = target;

        target.mLoad = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'mLoad'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoad = null;
    }
}
