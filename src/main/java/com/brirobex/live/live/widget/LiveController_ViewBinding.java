/*
 * Connects a LiveController to the views of its inflated layout. The constructor looks up each
 * view by resource id and casts it into the matching controller field. Views that are clickable
 * also get a debounced click listener that forwards to a controller handler, and those views are
 * kept in private fields here. Construction fails at the first id that is missing or has the wrong
 * view type. unbind must run at most once: it nulls the controller's fields and detaches every
 * listener, and a second call throws IllegalStateException.
 */
package com.brirobex.live.live.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class LiveController_ViewBinding implements Unbinder {
    /**
     * The bound controller. The constructor sets it and unbind clears it, so null here means the
     * bindings are already gone.
     */
    private LiveController target;

    /**
     * Each field from here down holds a view that got a click listener, so unbind can remove that
     * listener later. Views that are only bound to fields are not kept here.
     */
    private View playPauseView;
    private View fullScreenView;
    private View loadingErrorView;
    private View backView;
    private View backSingleView;
    private View rootView;
    private View screenLockView;
    private View replayRegionView;
    private View startRegionView;
    private View replayView;
    private View fullScreenStartView;
    private View shareView;
    private View retryView;
    private View tuhaoGoOnView;

    /**
     * source is the root that every lookup searches. Each id below must exist under it, or the
     * lookup throws with the quoted field or method name in its message.
     */
    public LiveController_ViewBinding(final LiveController target, View source) {
        this.target = target;

        // Reused for each clickable view, which is looked up once, cast into its field,
        // remembered, and then given its listener.
        View view;
        // The quoted string only feeds the error message when the id is absent. It names both the
        // field and the handler, because this view serves both.
        view = Utils.findRequiredView(source, R.id.iv_start_stop, "field 'btnPlayAndStop' and method 'onStartAndStopClick'");
        target.btnPlayAndStop = Utils.castView(view, R.id.iv_start_stop, "field 'btnPlayAndStop'", ImageView.class);
        playPauseView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap runs onStartAndStopClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartAndStopClick(v);
            }
        });
        // Same pattern: the full-screen button is cast to ImageButton and forwards to
        // onFullscreenClick.
        view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'btnFullScreen' and method 'onFullscreenClick'");
        target.btnFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'btnFullScreen'", ImageButton.class);
        fullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFullscreenClick(v);
            }
        });
        // Display-only views are found and cast in one step. They get no listener and no private
        // field, so unbind only nulls them on the controller.
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.sbVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'sbVideoSeekBar'", SeekBar.class);
        // The loading-error region as a whole is the click target, forwarding to onErrorPageClick.
        view = Utils.findRequiredView(source, R.id.rl_loading_error_regon, "field 'mLoadingErrorRegion' and method 'onErrorPageClick'");
        target.mLoadingErrorRegion = Utils.castView(view, R.id.rl_loading_error_regon, "field 'mLoadingErrorRegion'", RelativeLayout.class);
        loadingErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onErrorPageClick(v);
            }
        });
        // The network-tip, loading, controller and top-shadow regions are bound for display only.
        target.mNetworkTipRegion = Utils.findRequiredViewAsType(source, R.id.rl_not_wifi_regon, "field 'mNetworkTipRegion'", RelativeLayout.class);
        target.mLoadingRegion = Utils.findRequiredViewAsType(source, R.id.rl_loading_region, "field 'mLoadingRegion'", RelativeLayout.class);
        target.mControllerRegion = Utils.findRequiredViewAsType(source, R.id.rl_controll_region, "field 'mControllerRegion'", RelativeLayout.class);
        target.rlTopShadowRegion = Utils.findRequiredViewAsType(source, R.id.rl_player_top_region, "field 'rlTopShadowRegion'", RelativeLayout.class);
        // tvBack and tvBackSigle below both forward to onBackClick. The handler gets the clicked
        // view as v if it needs to tell them apart.
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'tvBack' and method 'onBackClick'");
        target.tvBack = Utils.castView(view, R.id.bt_back, "field 'tvBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_back_sigle, "field 'tvBackSigle' and method 'onBackClick'");
        target.tvBackSigle = Utils.castView(view, R.id.bt_back_sigle, "field 'tvBackSigle'", TextView.class);
        backSingleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        // The root region also takes clicks, and these go to onContronlEmptyClick.
        view = Utils.findRequiredView(source, R.id.ll_root_region, "field 'mRootRegion' and method 'onContronlEmptyClick'");
        target.mRootRegion = Utils.castView(view, R.id.ll_root_region, "field 'mRootRegion'", RelativeLayout.class);
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContronlEmptyClick(v);
            }
        });
        // The switch-region texts, their container and the loading text are display-only.
        // rlSwitchRegion is cast to LinearLayout, unlike the RelativeLayout regions around it.
        target.tvSwitchTitle = Utils.findRequiredViewAsType(source, R.id.iv_switching_left, "field 'tvSwitchTitle'", TextView.class);
        target.tvSwitchType = Utils.findRequiredViewAsType(source, R.id.iv_switching_right, "field 'tvSwitchType'", TextView.class);
        target.rlSwitchRegion = Utils.findRequiredViewAsType(source, R.id.rl_switch_resotion, "field 'rlSwitchRegion'", LinearLayout.class);
        target.tvLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading_text, "field 'tvLoadingText'", TextView.class);
        // The screen-lock image forwards to onScreenLockClick.
        view = Utils.findRequiredView(source, R.id.iv_screen_lock, "field 'ivScreenLock' and method 'onScreenLockClick'");
        target.ivScreenLock = Utils.castView(view, R.id.iv_screen_lock, "field 'ivScreenLock'", ImageView.class);
        screenLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScreenLockClick(v);
            }
        });
        // The replay region and tvReplay below both lead to onReplayClick. This region calls the
        // overload with no argument, while tvReplay passes the clicked view.
        view = Utils.findRequiredView(source, R.id.rl_replay_regon, "field 'rlReplayRegion' and method 'onReplayClick'");
        target.rlReplayRegion = Utils.castView(view, R.id.rl_replay_regon, "field 'rlReplayRegion'", RelativeLayout.class);
        replayRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReplayClick();
            }
        });
        // onStartViewClick is also called without the view.
        view = Utils.findRequiredView(source, R.id.rl_start_region, "field 'rlStartRegion' and method 'onStartViewClick'");
        target.rlStartRegion = Utils.castView(view, R.id.rl_start_region, "field 'rlStartRegion'", RelativeLayout.class);
        startRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replay, "field 'tvReplay' and method 'onReplayClick'");
        target.tvReplay = Utils.castView(view, R.id.tv_replay, "field 'tvReplay'", TextView.class);
        replayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReplayClick(v);
            }
        });
        // The full-screen button inside the start region has its own handler, separate from
        // btnFullScreen's onFullscreenClick.
        view = Utils.findRequiredView(source, R.id.iv_full_screen_start_region, "field 'btnFullScreenStartRegion' and method 'onFullscreenStartRegionClick'");
        target.btnFullScreenStartRegion = Utils.castView(view, R.id.iv_full_screen_start_region, "field 'btnFullScreenStartRegion'", ImageButton.class);
        fullScreenStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFullscreenStartRegionClick(v);
            }
        });
        // The seek overlay, the top-region state and count texts, and the poster image are
        // display-only.
        target.rlSeekRegion = Utils.findRequiredViewAsType(source, R.id.rl_seek_region, "field 'rlSeekRegion'", RelativeLayout.class);
        target.ivSeekDirection = Utils.findRequiredViewAsType(source, R.id.iv_seek_direction, "field 'ivSeekDirection'", ImageView.class);
        target.tvSeekPosition = Utils.findRequiredViewAsType(source, R.id.tv_seek_position, "field 'tvSeekPosition'", TextView.class);
        target.tvSeekDuration = Utils.findRequiredViewAsType(source, R.id.tv_seek_duration, "field 'tvSeekDuration'", TextView.class);
        target.tvTopState = Utils.findRequiredViewAsType(source, R.id.player_top_region_state, "field 'tvTopState'", TextView.class);
        target.tvTopNum = Utils.findRequiredViewAsType(source, R.id.player_top_region_num, "field 'tvTopNum'", TextView.class);
        target.ivVideoPoster = Utils.findRequiredViewAsType(source, R.id.video_poster, "field 'ivVideoPoster'", ImageView.class);
        // The share button is cast to ImageButton and forwards to onShareClick.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onShareClick'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageButton.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        // The last display-only fields. After these, every controller field has been assigned.
        target.tvLiveFinished = Utils.findRequiredViewAsType(source, R.id.tv_live_finished, "field 'tvLiveFinished'", TextView.class);
        target.mIvPlayerTopShadow = Utils.findRequiredViewAsType(source, R.id.iv_player_top_shadow, "field 'mIvPlayerTopShadow'", ImageView.class);

        // The retry view and the one below are bound only for clicks. The controller has no field
        // for them, so this binding holds their only reference here.
        view = Utils.findRequiredView(source, R.id.bt_retry, "method 'onRetryNetWork'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryNetWork(v);
            }
        });
        // Its quoted name mentions only the method, matching the click-only binding.
        view = Utils.findRequiredView(source, R.id.bt_tuhao_go_on, "method 'onTuhaoGoOn'");
        tuhaoGoOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTuhaoGoOn(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be cleared first while the controller's fields can
        // still be reached through it.
        LiveController target = this.target;
        // A null target means unbind already ran. A repeat call throws instead of touching fields
        // that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clears every field the constructor set, clickable ones included, so the controller
            // holds no view references after unbinding.
            target.btnPlayAndStop = null;
            target.btnFullScreen = null;
            target.tvPosition = null;
            target.tvDuration = null;
            target.sbVideoSeekBar = null;
            target.mLoadingErrorRegion = null;
            target.mNetworkTipRegion = null;
            target.mLoadingRegion = null;
            target.mControllerRegion = null;
            target.rlTopShadowRegion = null;
            target.tvBack = null;
            target.tvBackSigle = null;
            target.mRootRegion = null;
            target.tvSwitchTitle = null;
            target.tvSwitchType = null;
            target.rlSwitchRegion = null;
            target.tvLoadingText = null;
            target.ivScreenLock = null;
            target.rlReplayRegion = null;
            target.rlStartRegion = null;
            target.tvReplay = null;
            target.btnFullScreenStartRegion = null;
            target.rlSeekRegion = null;
            target.ivSeekDirection = null;
            target.tvSeekPosition = null;
            target.tvSeekDuration = null;
            target.tvTopState = null;
            target.tvTopNum = null;
            target.ivVideoPoster = null;
            target.ivShare = null;
            target.tvLiveFinished = null;
            target.mIvPlayerTopShadow = null;

            // Each anonymous listener captures target. Removing the listener before dropping the
            // view stops the view tree from keeping the controller reachable.
            this.playPauseView.setOnClickListener(null);
            this.playPauseView = null;
            this.fullScreenView.setOnClickListener(null);
            this.fullScreenView = null;
            this.loadingErrorView.setOnClickListener(null);
            this.loadingErrorView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.backSingleView.setOnClickListener(null);
            this.backSingleView = null;
            this.rootView.setOnClickListener(null);
            this.rootView = null;
            this.screenLockView.setOnClickListener(null);
            this.screenLockView = null;
            this.replayRegionView.setOnClickListener(null);
            this.replayRegionView = null;
            this.startRegionView.setOnClickListener(null);
            this.startRegionView = null;
            this.replayView.setOnClickListener(null);
            this.replayView = null;
            this.fullScreenStartView.setOnClickListener(null);
            this.fullScreenStartView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            // The click-only views are detached the same way, since nothing else here refers to
            // them.
            this.retryView.setOnClickListener(null);
            this.retryView = null;
            this.tuhaoGoOnView.setOnClickListener(null);
            this.tuhaoGoOnView = null;
        }
    }
}
