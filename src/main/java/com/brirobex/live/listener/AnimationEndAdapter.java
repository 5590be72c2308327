/*
 * Abstract animation listener with empty start and repeat callbacks, so a subclass only has to
 * implement onAnimationEnd.
 */
package com.brirobex.live.listener;

import android.view.animation.Animation;

/**
 * 只关心动画结束的监听
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
