/*
 * Attaches ScoreDetailActivity's nine annotated fields to views found in a source root. Clicks on
 * the rule text, the refresh icon and the back area all go to the single goToRule(View) method,
 * which tells them apart by id. Unbind reverses this once: it clears every field, detaches the
 * three click listeners and drops its own reference to the activity.
 */
package com.brirobex.live.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.DXRefreshLayout;

public class ScoreDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the bindings as already released.
     */
    private ScoreDetailActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View tvRuleView;
    private View ivDustbinView;
    private View rlBackView;

    /**
     * Lookups throw when an id is missing from source or the view has another type, so a broken
     * layout fails here during binding.
     */
    public ScoreDetailActivity_ViewBinding(final ScoreDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'mScore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'mScoreRule' and method 'goToRule'");
        target.mScoreRule = Utils.castView(view, R.id.tv_rule, "field 'mScoreRule'", TextView.class);
        tvRuleView = view;
        // Passing v lets goToRule switch on the clicked id. The debouncing wrapper drops a repeat
        // click that arrives before it has re-enabled itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToRule(v);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_score, "field 'mRefreshLayout'", DXRefreshLayout.class);
        target.mRvScoreDetail = Utils.findRequiredViewAsType(source, R.id.rv_score_detail, "field 'mRvScoreDetail'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'mTitle'", TextView.class);
        // mBack gets no click listener; back navigation goes through the rl_back listener below.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_dustbin, "field 'mDustbin' and method 'goToRule'");
        target.mDustbin = Utils.castView(view, R.id.iv_dustbin, "field 'mDustbin'", ImageView.class);
        ivDustbinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToRule(v);
            }
        });
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'goToRule'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToRule(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScoreDetailActivity target = this.target;
        // Guards against a second unbind, which would otherwise clear already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScore = null;
        target.mScoreRule = null;
        target.mRefreshLayout = null;
        target.mRvScoreDetail = null;
        target.mTitle = null;
        target.mBack = null;
        target.mDustbin = null;
        target.mContainer = null;
        target.mRlBack = null;

        // Detaching the listeners drops the anonymous handlers that capture target.
        tvRuleView.setOnClickListener(null);
        tvRuleView = null;
        ivDustbinView.setOnClickListener(null);
        ivDustbinView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
