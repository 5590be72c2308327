/*
 * Makes a TabLayout follow an AppBarLayout's vertical position until it has moved up by a fixed 59
 * dp, then pins it there. While it moves, each tab's icon shrinks and its text grows in step. The
 * threshold is set in layoutDependsOn when the app bar is found, so position updates rely on that
 * call having happened first.
 */
package com.brirobex.live.channel;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;

public class TabBehavior extends CoordinatorLayout.Behavior {

    /**
     * Pinning threshold in pixels; it stays 0 until an AppBarLayout dependency has been seen.
     */
    int toolbarHeight;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependsOnAppBar(parent, (TabLayout) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateTabPosition(parent, (TabLayout) child, dependency);
    }

    public TabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean dependsOnAppBar(CoordinatorLayout parent, TabLayout child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            toolbarHeight = DimenUtils.dpToPx(DXApplication.getContext(), 59);
            return true;
        }
        return false;
    }

    public boolean updateTabPosition(CoordinatorLayout parent, TabLayout child, View dependency) {
        // Once the app bar has moved past the threshold, the tab is held at -toolbarHeight and set
        // to full scale only if it is not already there.
        if (dependency.getY() < -toolbarHeight) {
            // scroll completely
            if (child.getY() > -toolbarHeight) {
                child.setY(-toolbarHeight);
                updateTabScale(child, 1f);
            }
        } else {
            child.setY(dependency.getY());
            // The fraction runs from 0 at rest to 1 at the threshold. At half the threshold it is
            // 0.5, giving an icon scale of 0.5 and a text scale of 1 + 0.5/8.5 ≈ 1.06.
            updateTabScale(child, child.getY() / -toolbarHeight);
        }
        return true;
    }

    private void updateTabScale(TabLayout tab, float percent) {
        for (int i = 0; i < tab.getTabCount(); i++) {
            // Each tab must have a custom view containing both ids, or these casts and calls fail.
            ImageView tabIcon = (ImageView) tab.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_icon);
            TextView tabText = (TextView) tab.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_text);
            tabIcon.setScaleY(1f - percent);
            tabIcon.setScaleX(1f - percent);
            tabText.setScaleY(1f + percent / 8.5f);
            tabText.setScaleX(1f + percent / 8.5f);
        }
    }

}
