/*
 * Connects ScoreActivity's annotated fields to views in a given root. It also sends clicks on the
 * back area, the operate text and the tip's cancel icon to finishAct, gotoRule and gotoCancel. The
 * constructor does every lookup at once and keeps the three clickable views so unbind can detach
 * their listeners. Unbind then clears every bound field and can succeed only once.
 */
package com.brirobex.live.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.MyDailyTaskView;
import com.brirobex.live.mine.wigdet.MyScoreTopView;

public class ScoreActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses it as its once-only guard.
     */
    private ScoreActivity target;

    private View rlBackView;
    private View tvOperateView;
    private View ivCancelView;

    /**
     * A required lookup throws if the id is missing from source, and castView throws if the view
     * has a different type. A layout change therefore fails at bind time rather than leaving a
     * null field for later.
     */
    public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
        this.target = target;

        View view;
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'finishAct'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, which keeps a fast double tap from calling finishAct twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishAct();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tvOperate' and method 'gotoRule'");
        target.tvOperate = Utils.castView(view, R.id.tv_operate, "field 'tvOperate'", TextView.class);
        tvOperateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoRule();
            }
        });
        target.myScoreTopView = Utils.findRequiredViewAsType(source, R.id.point_top_view, "field 'myScoreTopView'", MyScoreTopView.class);
        target.myDailyTaskView = Utils.findRequiredViewAsType(source, R.id.point_bottom_view, "field 'myDailyTaskView'", MyDailyTaskView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'gotoCancel'");
        target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        ivCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoCancel();
            }
        });
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ScoreActivity target = this.target;
        // A second unbind throws IllegalStateException instead of clearing everything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbarTitle = null;
        target.rlBack = null;
        target.tvOperate = null;
        target.myScoreTopView = null;
        target.myDailyTaskView = null;
        target.mContainer = null;
        target.ivCancel = null;
        target.mRlTips = null;

        // Removing the listeners breaks the path from these views back to the activity through the
        // anonymous click handlers.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvOperateView.setOnClickListener(null);
        tvOperateView = null;
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
    }
}
