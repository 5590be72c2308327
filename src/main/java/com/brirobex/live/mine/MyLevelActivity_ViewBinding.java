/*
 * Connects MyLevelActivity's annotated fields and click methods to the views of its layout. The
 * constructor finds each id in source, casts the view to the field's type and assigns it to the
 * activity. Clickable views also get a DebouncingOnClickListener that calls goBack, gotoAction or
 * dealClick. It keeps its own reference to each view that got a listener, because unbind detaches
 * those listeners after clearing the activity's fields. unbind works once; a second call throws.
 */
package com.brirobex.live.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.mine.wigdet.MyTaskTopView;

public class MyLevelActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null means the binding was already released.
     */
    private MyLevelActivity target;
    /**
     * One field per clickable view, holding the view whose listener unbind must remove.
     */
    private View viewBack;
    private View viewExpWatch;
    private View viewGotoShare;
    private View viewGotoLike;
    private View viewTvExpWatch;
    private View viewExpTask;

    public MyLevelActivity_ViewBinding(final MyLevelActivity target, View source) {
        this.target = target;

          // Each findRequired call throws if the id is missing or the view has another type, with
          // the quoted field description in the message, so the layout must contain every id bound
          // here.
          target.mRcLevel = Utils.findRequiredViewAsType(source, R.id.rc_level, "field 'mRcLevel'", RecyclerView.class);
        target.mTopView = Utils.findRequiredViewAsType (source, R.id.point_top_view, "field 'mTopView'", MyTaskTopView.class);
        // A view with both a field and a click method is found once, cast for the field, and kept
        // for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'goBack'");
        target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener sends clicks to doClick and drops repeats that come too close
        // together, so a double tap does not call goBack twice.
        view.setOnClickListener (new DebouncingOnClickListener () {
            @Override
            public void doClick(View v) {
                target.goBack ();
            }
        });
        target.mTvOpenExp = Utils.findRequiredViewAsType (source, R.id.tv_exp_open_app, "field 'mTvOpenExp'", TextView.class);
        // tv_exp_watch, tv_goto_share and tv_goto_like all call the same gotoAction, which takes
        // no view argument.
        view = Utils.findRequiredView (source, R.id.tv_exp_watch, "field 'mTvWatchExp' and method 'gotoAction'");
        target.mTvWatchExp = Utils.castView (view, R.id.tv_exp_watch, "field 'mTvWatchExp'", TextView.class);
        viewTvExpWatch = view;
        view.setOnClickListener (new DebouncingOnClickListener () {
            @Override
            public void doClick(View v) {
                target.gotoAction ();
            }
        });
        view = Utils.findRequiredView (source, R.id.tv_goto_share, "field 'mTvShare' and method 'gotoAction'");
        target.mTvShare = Utils.castView (view, R.id.tv_goto_share, "field 'mTvShare'", TextView.class);
        viewGotoShare = view;
        view.setOnClickListener (new DebouncingOnClickListener () {
            @Override
            public void doClick(View v) {
                target.gotoAction ();
            }
        });
        view = Utils.findRequiredView (source, R.id.tv_goto_like, "field 'mTvLike' and method 'gotoAction'");
        target.mTvLike = Utils.castView (view, R.id.tv_goto_like, "field 'mTvLike'", TextView.class);
        viewGotoLike = view;
        view.setOnClickListener (new DebouncingOnClickListener () {
            @Override
            public void doClick(View v) {
                target.gotoAction ();
            }
        });
        target.mOpenExp = Utils.findRequiredViewAsType (source, R.id.tv_plus_exp_open, "field 'mOpenExp'", TextView.class);
        target.mWatchExp = Utils.findRequiredViewAsType (source, R.id.tv_plus_exp_watch, "field 'mWatchExp'", TextView.class);
        target.mTask = Utils.findRequiredViewAsType (source, R.id.tv_plus_exp_task, "field 'mTask'", TextView.class);
        target.mIvOpenFinish = Utils.findRequiredViewAsType (source, R.id.iv_plus_finish, "field 'mIvOpenFinish'", ImageView.class);
        target.mIvWatchFinish = Utils.findRequiredViewAsType (source, R.id.iv_watch_finish, "field 'mIvWatchFinish'", ImageView.class);
        target.mIvDailyTask = Utils.findRequiredViewAsType (source, R.id.iv_daily_task, "field 'mIvDailyTask'", ImageView.class);
        target.mExpOpen = Utils.findRequiredViewAsType (source, R.id.ll_exp_open, "field 'mExpOpen'", LinearLayout.class);
        view = Utils.findRequiredView (source, R.id.ll_exp_watch, "field 'mExpWatch' and method 'dealClick'");
        target.mExpWatch = Utils.castView (view, R.id.ll_exp_watch, "field 'mExpWatch'", LinearLayout.class);
        viewExpWatch = view;
        // dealClick receives the clicked view, so its switch on getId can tell the watch row from
        // the task row.
        view.setOnClickListener (new DebouncingOnClickListener () {
            @Override
            public void doClick(View v) {
                target.dealClick (v);
            }
        });
        view = Utils.findRequiredView (source, R.id.ll_exp_task, "field 'mExpTask' and method 'dealClick'");
        target.mExpTask = Utils.castView (view, R.id.ll_exp_task, "field 'mExpTask'", LinearLayout.class);
        viewExpTask = view;
        view.setOnClickListener (new DebouncingOnClickListener () {
            @Override
            public void doClick(View v) {
                target.dealClick (v);
            }
        });
    }

    @Override
    public void unbind() {
        MyLevelActivity t = this.target;
        if (t == null) {
            throw new IllegalStateException ("Bindings already cleared.");
        }
        this.target = null;

        t.mRcLevel = null;
        t.mTopView = null;
        t.mBack = null;
        t.mTvOpenExp = null;
        t.mTvWatchExp = null;
        t.mTvShare = null;
        t.mTvLike = null;
        t.mOpenExp = null;
        t.mWatchExp = null;
        t.mTask = null;
        t.mIvOpenFinish = null;
        t.mIvWatchFinish = null;
        t.mIvDailyTask = null;
        t.mExpOpen = null;
        t.mExpWatch = null;
        t.mExpTask = null;

        // Removing the listeners means these views no longer hold the DebouncingOnClickListener
        // instances that reference the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTvExpWatch.setOnClickListener(null);
        viewTvExpWatch = null;
        viewGotoShare.setOnClickListener(null);
        viewGotoShare = null;
        viewGotoLike.setOnClickListener(null);
        viewGotoLike = null;
        viewExpWatch.setOnClickListener(null);
        viewExpWatch = null;
        viewExpTask.setOnClickListener(null);
        viewExpTask = null;
    }
}
