/*
 * Keeps a ViewPager directly below any TabLayout it shares a CoordinatorLayout with. It
 * repositions the pager each time the tab moves, for example when TabBehavior shifts the tab while
 * the app bar scrolls.
 */
package com.brirobex.live.channel;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerBehavior extends CoordinatorLayout.Behavior {

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependsOnTabLayout(parent, (ViewPager) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateViewPagerPosition(parent, (ViewPager) child, dependency);
    }

    public ViewPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean dependsOnTabLayout(CoordinatorLayout parent, ViewPager child, View dependency) {
        return dependency instanceof TabLayout;
    }

    public boolean updateViewPagerPosition(CoordinatorLayout parent, ViewPager child, View dependency) {
        // For example, a tab at y = -100 px with a height of 48 px puts the pager at -52 px.
        // Returning true tells the CoordinatorLayout that the child moved.
        child.setY(dependency.getY() + dependency.getHeight());
        return true;
    }

}
