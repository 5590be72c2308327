/*
 * Hands out show and hide slide animations through one shared instance. Each getter inflates a
 * fresh Animation from an XML resource with the caller's context, so two views never share one
 * animation object or its running state.
 */
package com.brirobex.live.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brirobex.live.R;

/**
 * show or hide动画公用类
 */
public class AnimationHelper {
    private static AnimationHelper instance;

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building one.
     */
    public static AnimationHelper getInstance() {
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null) {
                    instance = new AnimationHelper();
                }
            }
        }
        return instance;
    }

    public Animation getPushTopIn(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.push_top_in);
    }

    public Animation getPushTopOut(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.push_top_out);
    }

    public Animation getPushBottomIn(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
    }

    public Animation getPushBottomOut(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
    }

    public Animation getPushLeftIn(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.push_left_in);
    }

    public Animation getPushLeftOut(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.push_left_out);
    }
}
