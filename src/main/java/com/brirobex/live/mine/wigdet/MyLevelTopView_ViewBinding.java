/*
 * Fills MyLevelTopView's view fields from the inflated layout and wires the level-rule row's click
 * to onLevelUpClick; unbind reverses both. Each lookup checks that the view is present and of the
 * right type, and otherwise fails with the quoted field name. Only the level-rule row gets a
 * listener, so it is the only view this class keeps its own reference to.
 */
package com.brirobex.live.mine.wigdet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class MyLevelTopView_ViewBinding implements Unbinder {
    private MyLevelTopView target;
    /**
     * Kept so unbind can still detach the click listener after the target's llLevelRule field has
     * been nulled.
     */
    private View levelRuleView;

    public MyLevelTopView_ViewBinding(MyLevelTopView target, View source) {
        this.target = target;
        target.ivLevelTopIcon = Utils.findRequiredViewAsType(source, R.id.iv_level_top_icon, "field 'ivLevelTopIcon'", ImageView.class);
        target.tvLevelTopLevel = Utils.findRequiredViewAsType(source, R.id.tv_level_top_level, "field 'tvLevelTopLevel'", TextView.class);
        // Lookup and cast are separate because the same view both fills llLevelRule and receives
        // the listener.
        View view = Utils.findRequiredView(source, R.id.ll_level_rule, "field 'llLevelRule' and method 'onLevelUpClick'");
        target.llLevelRule = Utils.castView(view, R.id.ll_level_rule, "field 'llLevelRule'", LinearLayout.class);
        levelRuleView = view;
        // Debounced, so a click arriving while another debounced click is being handled is
        // dropped; the view argument is not passed on, because onLevelUpClick takes none.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLevelUpClick();
            }
        });
        target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
        target.tvViewRecentLevel = Utils.findRequiredViewAsType(source, R.id.tv_view_recent_level, "field 'tvViewRecentLevel'", TextView.class);
        target.tvViewRecentPoint = Utils.findRequiredViewAsType(source, R.id.tv_view_recent_point, "field 'tvViewRecentPoint'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_level_top_data, "field 'recycler'", EquelDivideRecycler.class);
        target.rlProgressContainer =
            Utils.findRequiredViewAsType(source, R.id.rl_progress_container, "field 'rlProgressContainer'", RelativeLayout.class);
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Nulls target before clearing fields, so a repeated unbind throws rather than running
        // twice.
        MyLevelTopView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivLevelTopIcon = null;
        target.tvLevelTopLevel = null;
        target.llLevelRule = null;
        target.roundProgressBar = null;
        target.tvViewRecentLevel = null;
        target.tvViewRecentPoint = null;
        target.recycler = null;
        target.rlProgressContainer = null;
        target.ivStar = null;
        // Runs last and uses the reference kept here, since the target's llLevelRule is already
        // null at this point.
        levelRuleView.setOnClickListener(null);
        levelRuleView = null;
    }
}
