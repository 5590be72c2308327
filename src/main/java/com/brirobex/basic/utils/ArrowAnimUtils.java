package com.brirobex.basic.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class ArrowAnimUtils {

    private static final long DURATION = 300;

    /**
     * Moves the logo up and fades it out, then removes it from the layout.
     */
    public static void startAnim(final ImageView logo, Activity activity) {
        if (logo == null || activity == null || activity.isFinishing() || logo.getVisibility() != View.VISIBLE) {
            return;
        }
        logo.animate()
                .translationY(-logo.getHeight())
                .alpha(0f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        logo.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Turns an arrow to point up (expanded) or back down.
     */
    public static void rotateArrow(View arrow, boolean expanded) {
        if (arrow == null) {
            return;
        }
        arrow.animate().rotation(expanded ? 180f : 0f).setDuration(DURATION).start();
    }
}
