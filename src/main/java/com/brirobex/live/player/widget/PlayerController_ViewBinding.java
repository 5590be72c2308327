/*
 * Connects a PlayerController's widget fields and click handlers to the views inside a given
 * layout, following Butter Knife's Unbinder contract. The constructor looks up each required view
 * by resource id and casts it to the type of the matching field on the controller. For clickable
 * views it keeps a private reference and installs a DebouncingOnClickListener that forwards the
 * click to a controller method. unbind() undoes all of this exactly once: it nulls the
 * controller's fields, detaches every listener and drops the private references. A second call
 * throws.
 */
package com.brirobex.live.player.widget;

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
import com.brirobex.live.player.widget.view.BrightnessView;
import com.brirobex.live.player.widget.view.VolumeView;

public class PlayerController_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() checks this field to spot a repeated
     * call, and the swap to null marks the bindings as cleared.
     */
    private PlayerController target;

    /**
     * Only the views that received a click listener are kept here, so unbind() can detach those
     * listeners. Display-only views are stored only on the controller and need no listener
     * removal.
     */
    private View startStopView;
    private View fullScreenView;
    private View loadingErrorView;
    private View rootRegionView;
    private View replayRegionView;
    private View startRegionView;
    private View lookOtherView;
    private View backView;
    private View nextView;
    private View selectResolutionView;
    private View selectEpisodeView;
    private View screenLockView;
    private View replayView;
    private View fullScreenStartRegionView;
    private View retryView;
    private View tuhaoGoOnView;
    private View shareView;

    /**
     * Every lookup is required. If the layout under source lacks any of these ids, or has a view
     * of an incompatible class, Butter Knife throws with the quoted field or method description.
     * Binding stops at that point and leaves the target partly filled in.
     */
    public PlayerController_ViewBinding(final PlayerController target, View source) {
        this.target = target;

        // One scratch variable is reused for every clickable view. Each value is copied into its
        // own private field before the variable is reassigned.
        View view;
        // The view is found and cast in separate calls, rather than with findRequiredViewAsType,
        // because the uncast View is also needed as the listener holder. The description string
        // names both the field and the handler, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.iv_start_stop, "field 'btnPlayAndStop' and method 'onStartAndStopClick'");
        target.btnPlayAndStop = Utils.castView(view, R.id.iv_start_stop, "field 'btnPlayAndStop'", ImageView.class);
        startStopView = view;
        // The debouncing listener from Butter Knife drops a click that arrives while an earlier
        // one is still being handled. A double tap on play/stop therefore reaches
        // onStartAndStopClick once. The anonymous class captures the final target parameter, not
        // the field, so it keeps working after this.target is nulled until the listener itself is
        // removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStartAndStopClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'btnFullScreen' and method 'onFullscreenClick'");
        target.btnFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'btnFullScreen'", ImageButton.class);
        fullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFullscreenClick(clicked);
            }
        });
        // Display-only views are found and cast in a single call. They get no listener and no
        // private reference, so unbind() only nulls their controller field.
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.sbVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'sbVideoSeekBar'", SeekBar.class);
        // The whole loading-error region is clickable, so a tap anywhere on it goes to
        // onErrorPageClick.
        view = Utils.findRequiredView(source, R.id.rl_loading_error_regon, "field 'mLoadingErrorRegion' and method 'onErrorPageClick'");
        target.mLoadingErrorRegion = Utils.castView(view, R.id.rl_loading_error_regon, "field 'mLoadingErrorRegion'", RelativeLayout.class);
        loadingErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onErrorPageClick(clicked);
            }
        });
        target.mNetworkTipRegion = Utils.findRequiredViewAsType(source, R.id.rl_not_wifi_regon, "field 'mNetworkTipRegion'", RelativeLayout.class);
        target.mLoadingRegion = Utils.findRequiredViewAsType(source, R.id.rl_loading_region, "field 'mLoadingRegion'", RelativeLayout.class);
        target.mControllerRegion = Utils.findRequiredViewAsType(source, R.id.rl_controll_region, "field 'mControllerRegion'", RelativeLayout.class);
        target.rlTopShadowRegion = Utils.findRequiredViewAsType(source, R.id.rl_player_top_region, "field 'rlTopShadowRegion'", RelativeLayout.class);
        target.rlSwitchRegion = Utils.findRequiredViewAsType(source, R.id.rl_switch_resotion, "field 'rlSwitchRegion'", LinearLayout.class);
        // The root region gets its own click handler. A tap on an area of the root that no child
        // consumes reaches onContronlEmptyClick.
        view = Utils.findRequiredView(source, R.id.ll_root_region, "field 'mRootRegion' and method 'onContronlEmptyClick'");
        target.mRootRegion = Utils.castView(view, R.id.ll_root_region, "field 'mRootRegion'", RelativeLayout.class);
        rootRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onContronlEmptyClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_replay_regon, "field 'rlReplayRegion' and method 'onReplayClick'");
        target.rlReplayRegion = Utils.castView(view, R.id.rl_replay_regon, "field 'rlReplayRegion'", RelativeLayout.class);
        replayRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This handler calls the no-argument onReplayClick. The tv_replay binding below
                // calls the overload that takes the clicked View, so the two replay targets reach
                // different methods.
                target.onReplayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_region, "field 'rlStartRegion' and method 'onStartViewClick'");
        target.rlStartRegion = Utils.castView(view, R.id.rl_start_region, "field 'rlStartRegion'", RelativeLayout.class);
        startRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Like the replay region, the start region forwards to a handler that takes no
                // arguments, so the clicked View is discarded.
                target.onStartViewClick();
            }
        });
        target.rlSeekRegion = Utils.findRequiredViewAsType(source, R.id.rl_seek_region, "field 'rlSeekRegion'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_look_other, "field 'mRlLookOther' and method 'onClick'");
        target.mRlLookOther = Utils.castView(view, R.id.rl_look_other, "field 'mRlLookOther'", RelativeLayout.class);
        lookOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The controller method called here is its own no-argument onClick. It is not
                // View.OnClickListener.onClick, so the clicked view is not passed on.
                target.onClick();
            }
        });
        target.mRlAlreadyUndercarriage = Utils.findRequiredViewAsType(source, R.id.rl_already_undercarriage, "field 'mRlAlreadyUndercarriage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'tvBack' and method 'onBackClick'");
        target.tvBack = Utils.castView(view, R.id.bt_back, "field 'tvBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onNextClick'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNextClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_resolution, "field 'tvSelectResolution' and method 'onSelectResolutionClick'");
        target.tvSelectResolution = Utils.castView(view, R.id.tv_select_resolution, "field 'tvSelectResolution'", TextView.class);
        selectResolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSelectResolutionClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tv_select_episode, "field 'tvSelectEpisode' and method 'onSelectEpisodeClick'");
        target.tvSelectEpisode = Utils.castView(view, R.id.tv_tv_select_episode, "field 'tvSelectEpisode'", TextView.class);
        selectEpisodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSelectEpisodeClick(clicked);
            }
        });
        // The runtime cast is to TextView, so the layout must place a TextView or a subclass at
        // this id, whatever the id's prefix suggests. The same holds for the next binding.
        target.tvSwitchTitle = Utils.findRequiredViewAsType(source, R.id.iv_switching_left, "field 'tvSwitchTitle'", TextView.class);
        target.tvSwitchType = Utils.findRequiredViewAsType(source, R.id.iv_switching_right, "field 'tvSwitchType'", TextView.class);
        target.tvLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading_text, "field 'tvLoadingText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_screen_lock, "field 'ivScreenLock' and method 'onScreenLockClick'");
        target.ivScreenLock = Utils.castView(view, R.id.iv_screen_lock, "field 'ivScreenLock'", ImageView.class);
        screenLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onScreenLockClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replay, "field 'tvReplay' and method 'onReplayClick'");
        target.tvReplay = Utils.castView(view, R.id.tv_replay, "field 'tvReplay'", TextView.class);
        replayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReplayClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_screen_start_region, "field 'btnFullScreenStartRegion' and method 'onFullscreenStartRegionClick'");
        target.btnFullScreenStartRegion = Utils.castView(view, R.id.iv_full_screen_start_region, "field 'btnFullScreenStartRegion'", ImageButton.class);
        fullScreenStartRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFullscreenStartRegionClick(clicked);
            }
        });
        target.ivSeekDirection = Utils.findRequiredViewAsType(source, R.id.iv_seek_direction, "field 'ivSeekDirection'", ImageView.class);
        target.tvSeekPosition = Utils.findRequiredViewAsType(source, R.id.tv_seek_position, "field 'tvSeekPosition'", TextView.class);
        target.tvSeekDuration = Utils.findRequiredViewAsType(source, R.id.tv_seek_duration, "field 'tvSeekDuration'", TextView.class);
        // These two fields use custom view classes. castView checks the layout's view at runtime,
        // so it must be that class or a subclass, or binding fails here.
        target.mBrightnessCv = Utils.findRequiredViewAsType(source, R.id.cv_player_brightness, "field 'mBrightnessCv'", BrightnessView.class);
        target.mVolumeCv = Utils.findRequiredViewAsType(source, R.id.cv_player_volume, "field 'mVolumeCv'", VolumeView.class);
        // Views from here on bind only a handler and no controller field. Their private reference
        // is the only one this class holds, and unbind() uses it to detach the listener.
        view = Utils.findRequiredView(source, R.id.bt_retry, "method 'onRetryNetWork'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRetryNetWork(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_tuhao_go_on, "method 'onTuhaoGoOn'");
        tuhaoGoOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTuhaoGoOn(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShareClick(clicked);
            }
        });
    }

    /**
     * Releases everything the constructor set up. It must be called at most once, after successful
     * construction, or it throws.
     */
    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing, so a second
        // or reentrant call sees null and throws instead of clearing twice.
        PlayerController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the controller's fields means it no longer holds views from the bound layout.
        // Any controller code that reads these fields after unbind() will see null.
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
        target.rlSwitchRegion = null;
        target.mRootRegion = null;
        target.rlReplayRegion = null;
        target.rlStartRegion = null;
        target.rlSeekRegion = null;
        target.mRlLookOther = null;
        target.mRlAlreadyUndercarriage = null;
        target.tvBack = null;
        target.ivNext = null;
        target.tvSelectResolution = null;
        target.tvSelectEpisode = null;
        target.tvSwitchTitle = null;
        target.tvSwitchType = null;
        target.tvLoadingText = null;
        target.ivScreenLock = null;
        target.tvReplay = null;
        target.btnFullScreenStartRegion = null;
        target.ivSeekDirection = null;
        target.tvSeekPosition = null;
        target.tvSeekDuration = null;
        target.mBrightnessCv = null;
        target.mVolumeCv = null;

        // Listeners are removed through the private copies, not the controller fields cleared
        // above, so this block does not depend on the order of the two blocks. Removing each
        // listener drops the anonymous class and its captured controller reference, so later taps
        // on these views no longer reach PlayerController.
        startStopView.setOnClickListener(null);
        startStopView = null;
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
        loadingErrorView.setOnClickListener(null);
        loadingErrorView = null;
        rootRegionView.setOnClickListener(null);
        rootRegionView = null;
        replayRegionView.setOnClickListener(null);
        replayRegionView = null;
        startRegionView.setOnClickListener(null);
        startRegionView = null;
        lookOtherView.setOnClickListener(null);
        lookOtherView = null;
        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        selectResolutionView.setOnClickListener(null);
        selectResolutionView = null;
        selectEpisodeView.setOnClickListener(null);
        selectEpisodeView = null;
        screenLockView.setOnClickListener(null);
        screenLockView = null;
        replayView.setOnClickListener(null);
        replayView = null;
        fullScreenStartRegionView.setOnClickListener(null);
        fullScreenStartRegionView = null;
        retryView.setOnClickListener(null);
        retryView = null;
        tuhaoGoOnView.setOnClickListener(null);
        tuhaoGoOnView = null;
        // Share is the last of the seventeen views that got a listener in the constructor. Each
        // one is detached and nulled in the same way, so a new clickable binding needs a matching
        // pair of lines here.
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
