/*
 * Fills MyDailyTaskView's view fields from an inflated layout and wires click handling for its six
 * row layouts; unbind undoes both. The constructor looks up each id in source, checks the view's
 * type and writes it into the target's package-private field. A missing view or a wrong type fails
 * with the quoted description naming the field. Each row layout is also stored here and given a
 * debouncing listener that calls dealClick. unbind nulls every field it set and detaches those
 * listeners, and it can succeed only once.
 */
package com.brirobex.live.mine.wigdet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class MyDailyTaskView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how a repeated unbind is
     * detected.
     */
    private MyDailyTaskView target;
    /**
     * The six row layouts, kept so unbind can detach their listeners. The target's own fields are
     * nulled before that step, so these are the references it relies on.
     */
    private View qdView;
    private View uploadView;
    private View shareView;
    private View likeView;
    private View finishView;
    private View uploadFirstView;

    public MyDailyTaskView_ViewBinding(MyDailyTaskView target, View source) {
        this.target = target;
        // Each lookup searches the source view; the quoted text is used only in the exception
        // thrown when the view is absent or of another type.
        target.tvDailyTaskQd = Utils.findRequiredViewAsType(source, R.id.tv_daily_task_qd, "field 'tvDailyTaskQd'", TextView.class);
        target.tvLikeVideo = Utils.findRequiredViewAsType(source, R.id.tv_daily_task_like_video, "field 'tvLikeVideo'", TextView.class);
        target.tvDailyTaskUpload = Utils.findRequiredViewAsType(source, R.id.tv_daily_task_upload, "field 'tvDailyTaskUpload'", TextView.class);
        target.tvUploadFirst =
            Utils.findRequiredViewAsType(source, R.id.tv_daily_task_upload_first, "field 'tvUploadFirst'", TextView.class);
        target.tvDailyTaskShare = Utils.findRequiredViewAsType(source, R.id.tv_daily_task_share, "field 'tvDailyTaskShare'", TextView.class);
        target.tvDailyTaskPerfect =
            Utils.findRequiredViewAsType(source, R.id.tv_daily_task_perfect, "field 'tvDailyTaskPerfect'", TextView.class);

        target.mQdImg = Utils.findRequiredViewAsType(source, R.id.iv_qd_finish, "field 'mQdImg'", ImageView.class);
        target.mUploadImg = Utils.findRequiredViewAsType(source, R.id.iv_upload_finish, "field 'mUploadImg'", ImageView.class);
        target.mUShareImg = Utils.findRequiredViewAsType(source, R.id.iv_share_finish, "field 'mUShareImg'", ImageView.class);
        target.mFinshInfo = Utils.findRequiredViewAsType(source, R.id.iv_finish_info, "field 'mFinshInfo'", ImageView.class);
        target.mLikeFinsh = Utils.findRequiredViewAsType(source, R.id.iv_like_finish, "field 'mLikeFinsh'", ImageView.class);
        target.mIVUploadFirst = Utils.findRequiredViewAsType(source, R.id.iv_upload_first, "field 'mIVUploadFirst'", ImageView.class);
        target.mQd = Utils.findRequiredViewAsType(source, R.id.tv_plus_qd, "field 'mQd'", TextView.class);
        target.mUpload = Utils.findRequiredViewAsType(source, R.id.upload_one, "field 'mUpload'", TextView.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.share_one, "field 'mShare'", TextView.class);
        target.mFinish = Utils.findRequiredViewAsType(source, R.id.finish_info, "field 'mFinish'", TextView.class);
        target.mLikeVideo = Utils.findRequiredViewAsType(source, R.id.tv_plus_like_video, "field 'mLikeVideo'", TextView.class);
        target.mUploadFirst = Utils.findRequiredViewAsType(source, R.id.upload_first, "field 'mUploadFirst'", TextView.class);

        View view;
        // Lookup and cast are separate here because the same view also gets a listener; the
        // description names both the field and the method, so a failure message covers either use.
        view = Utils.findRequiredView(source, R.id.ll_qd, "field 'mLLQd' and method 'dealClick'");
        target.mLLQd = Utils.castView(view, R.id.ll_qd, "field 'mLLQd'", LinearLayout.class);
        qdView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, then calls doClick, which forwards the view to dealClick.
        // MyDailyTaskView's constructor replaces this listener with itself right after binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_upload, "field 'mLLUpload' and method 'dealClick'");
        target.mLLUpload = Utils.castView(view, R.id.ll_upload, "field 'mLLUpload'", LinearLayout.class);
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLLShare' and method 'dealClick'");
        target.mLLShare = Utils.castView(view, R.id.ll_share, "field 'mLLShare'", LinearLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "field 'mLLLike' and method 'dealClick'");
        target.mLLLike = Utils.castView(view, R.id.ll_like, "field 'mLLLike'", LinearLayout.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_finish, "field 'mLLFinish' and method 'dealClick'");
        target.mLLFinish = Utils.castView(view, R.id.ll_finish, "field 'mLLFinish'", LinearLayout.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_upload_first, "field 'mLLUploadFirst' and method 'dealClick'");
        target.mLLUploadFirst = Utils.castView(view, R.id.ll_upload_first, "field 'mLLUploadFirst'", LinearLayout.class);
        uploadFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealClick(p0);
            }
        });
    }

    /**
     * Copies target into a local and nulls the field first, so a second call throws instead of
     * clearing again.
     */
    @Override
    public void unbind() {
        MyDailyTaskView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the target's references to the layout's views, so they read null from here on.
        target.tvDailyTaskQd = null;
        target.tvLikeVideo = null;
        target.tvDailyTaskUpload = null;
        target.tvUploadFirst = null;
        target.tvDailyTaskShare = null;
        target.tvDailyTaskPerfect = null;
        target.mQdImg = null;
        target.mUploadImg = null;
        target.mUShareImg = null;
        target.mFinshInfo = null;
        target.mLikeFinsh = null;
        target.mIVUploadFirst = null;
        target.mQd = null;
        target.mUpload = null;
        target.mShare = null;
        target.mFinish = null;
        target.mLikeVideo = null;
        target.mUploadFirst = null;
        target.mLLQd = null;
        target.mLLUpload = null;
        target.mLLShare = null;
        target.mLLLike = null;
        target.mLLFinish = null;
        target.mLLUploadFirst = null;

        // setOnClickListener(null) clears whichever listener is current, including the one
        // MyDailyTaskView installed over the debouncing one.
        qdView.setOnClickListener(null);
        qdView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        uploadFirstView.setOnClickListener(null);
        uploadFirstView = null;
    }
}
