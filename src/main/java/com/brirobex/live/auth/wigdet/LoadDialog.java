/*
 * Shows a progress dialog whose body is a custom loading layout, taking the frame animation from
 * its image view, and stops that animation whenever the dialog is dismissed.
 */
package com.brirobex.live.auth.wigdet;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;

public class LoadDialog extends ProgressDialog {

    @BindView(R.id.v_loading)
    ImageView mLoad;

    private AnimationDrawable animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_load_loading);
        // Binding must follow setContentView, since the image view only exists once the layout is
        // set.
        ButterKnife.bind(this);
        animation = (AnimationDrawable)mLoad.getDrawable();
    }

    @Override
    public void dismiss() {
        // Still null when dismiss runs before onCreate.
        if (animation != null) {
            animation.stop();
        }
        super.dismiss();
    }

    protected LoadDialog(Context context) {
        super(context);
    }
}
