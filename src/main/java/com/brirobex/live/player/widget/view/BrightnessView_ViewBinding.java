/*
 * Fills BrightnessView's two bound fields from an inflated view and clears them again. The fields
 * are package-private, so this class in the same package can assign them.
 */
package com.brirobex.live.player.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class BrightnessView_ViewBinding implements Unbinder
{
    private BrightnessView target;

    public BrightnessView_ViewBinding(BrightnessView target, View view)
    {
        this.target = target;
        // Each required lookup throws if its id is missing or the view has another type, so a
        // layout without both ids fails at bind time.
        target.mIconIv = Utils.findRequiredViewAsType(view, R.id.iv_player_brightness_icon, "field 'mIconIv'", ImageView.class);
        target.mProgressSb = Utils.findRequiredViewAsType(view, R.id.sb_player_brightness_progress, "field 'mProgressSb'", ProgressBar.class);
    }

    @Override
    public void unbind()
    {
        BrightnessView brightnessview = target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        if (brightnessview == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            brightnessview.mIconIv = null;
            brightnessview.mProgressSb = null;
            return;
        }
    }
}
