/*
 * Overlays playback controls on a live or recorded video player: a top bar, a bottom bar with a
 * seek bar and times, a lock button, loading, error, network, replay and start panels, and a
 * resolution-switch banner. The host assigns mediaPlayer and fullScreenManager, then drives the
 * view through setRoomStatus, setOverlayState, setDuration, onPlayProgress and updatePlayState.
 * Taps, seek-bar drags and horizontal swipes are turned into PlayerCore calls, EventBus posts and
 * ControlListener callbacks. A five-second timer hides the bars after each interaction. The flags
 * seeking, seekPending, locked, controlsVisible and overlayState are shared between the gesture
 * listener, the timers and the show/hide helpers.
 */
package com.brirobex.live.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.basic.log.AppLog;
import com.brirobex.basic.utils.BottomPopup;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.basic.utils.NetworkUtils;
import com.brirobex.business.player.PlayStatus;
import com.brirobex.business.player.PlayerCore;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.entity.ControlType;
import com.brirobex.live.entity.LiveRoomStatus;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.entity.VideoType;
import com.brirobex.live.utils.AnimationHelper;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class LiveController extends RelativeLayout {
    /**
     * Receives seek and lock actions; every call site checks it for null, so leaving it unset is
     * allowed.
     */
    private ControlListener controlListener;
    View contentView;

    @BindView(R.id.iv_full_screen)
    ImageButton btnFullScreen;

    @BindView(R.id.iv_full_screen_start_region)
    ImageButton btnFullScreenStartRegion;

    @BindView(R.id.iv_start_stop)
    ImageView btnPlayAndStop;

    @BindView(R.id.rl_controll_region)
    RelativeLayout mControllerRegion;

    @BindView(R.id.iv_player_top_shadow)
    ImageView mIvPlayerTopShadow;

    @BindView(R.id.rl_loading_error_regon)
    RelativeLayout mLoadingErrorRegion;

    @BindView(R.id.rl_loading_region)
    RelativeLayout mLoadingRegion;

    @BindView(R.id.rl_not_wifi_regon)
    RelativeLayout mNetworkTipRegion;

    @BindView(R.id.ll_root_region)
    RelativeLayout mRootRegion;
    /**
     * Must be assigned before any click, seek or swipe handler runs, because those call it without
     * a null check.
     */
    public PlayerCore mediaPlayer;
    /**
     * Decides full-screen state; setOverlayState(0) and updateDurationMargin read isShowing() on
     * it, and both full-screen buttons call toggle() on it.
     */
    public BottomPopup fullScreenManager;
    /**
     * Auto-hide timer; restartHideTimer cancels and replaces it, so at most one hide is pending at
     * a time.
     */
    private Timer hideTimer;

    @BindView(R.id.iv_screen_lock)
    ImageView ivScreenLock;

    @BindView(R.id.iv_seek_direction)
    ImageView ivSeekDirection;

    @BindView(R.id.iv_share)
    ImageButton ivShare;

    @BindView(R.id.video_poster)
    ImageView ivVideoPoster;
    private String posterUrl;
    private GestureDetector gestureDetector;

    @BindView(R.id.rl_replay_regon)
    RelativeLayout rlReplayRegion;

    @BindView(R.id.rl_seek_region)
    RelativeLayout rlSeekRegion;

    @BindView(R.id.rl_start_region)
    RelativeLayout rlStartRegion;

    @BindView(R.id.rl_switch_resotion)
    LinearLayout rlSwitchRegion;

    @BindView(R.id.rl_player_top_region)
    RelativeLayout rlTopShadowRegion;

    @BindView(R.id.seekbar)
    SeekBar sbVideoSeekBar;
    /**
     * Timer that hides the seek preview after a seek ends; updateSeekPreview cancels it so the
     * preview stays up while the position is still changing.
     */
    private Timer seekHideTimer;

    @BindView(R.id.bt_back)
    TextView tvBack;

    @BindView(R.id.bt_back_sigle)
    TextView tvBackSigle;

    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @BindView(R.id.tv_live_finished)
    TextView tvLiveFinished;

    @BindView(R.id.tv_loading_text)
    TextView tvLoadingText;

    @BindView(R.id.tv_position)
    TextView tvPosition;

    @BindView(R.id.tv_replay)
    TextView tvReplay;

    @BindView(R.id.tv_seek_duration)
    TextView tvSeekDuration;

    @BindView(R.id.tv_seek_position)
    TextView tvSeekPosition;

    @BindView(R.id.iv_switching_left)
    TextView tvSwitchTitle;

    @BindView(R.id.iv_switching_right)
    TextView tvSwitchType;

    @BindView(R.id.player_top_region_num)
    TextView tvTopNum;

    @BindView(R.id.player_top_region_state)
    TextView tvTopState;
    /**
     * Last position written to the seek bar, in milliseconds, as set by updateProgress.
     */
    private int currentProgress;
    /**
     * Stays 0 until setDuration runs while the seek bar is visible; the seek-bar release handler
     * only seeks the player when this is positive.
     */
    private int totalDuration;
    /**
     * Target of a horizontal swipe in milliseconds; it may fall below 0 or past the duration, and
     * getSeekTarget clamps it when the seek is applied.
     */
    private float touchSeekPosition;
    /**
     * Used by setOverlayState and the switch banner to run view changes on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the user drags the seek bar or swipes; autoHide postpones hiding as long as it is
     * set.
     */
    private boolean seeking = false;
    private VideoType videoType = VideoType.Single;
    private ScreenOritation orientation = ScreenOritation.Vertical;
    private boolean showControls = true;
    private boolean initialized = false;
    private boolean initByTuHao = false;
    /**
     * Whether the bars were last shown by a tap; onContronlEmptyClick toggles on it and
     * onSeekFinished uses it to decide whether to bring the top bar back.
     */
    private boolean controlsVisible = false;
    /**
     * While true, showTopShadow and showControllerRegion do nothing and the root touch listener
     * ignores gestures.
     */
    private boolean locked = false;
    /**
     * Updated by onShareClick; onBackClick ignores presses that come within 1000 ms of it.
     */
    private Date lastActionTime = new Date();
    /**
     * True from setResolution until 2000 ms after setSwitchResolutionComplete; while set, the
     * switch banner takes the bottom-bar area whenever the controls are hidden.
     */
    public boolean resolutionSwitching = false;
    private String switchTypeText = "";
    /**
     * Set by a horizontal swipe and cleared by commitSeek, so a seek is applied only once whether
     * the gesture ends by fling, tap-up or touch release.
     */
    private boolean seekPending = false;
    Context context;
    /**
     * Null until the first setRoomStatus; setViewerCount does nothing while it is null.
     */
    private LiveRoomStatus roomStatus;
    /**
     * Number last passed to setOverlayState; hideTopShadow keeps the top bar while it is 0, and
     * isSeekable rejects taps in warmup while it is 7.
     */
    private int overlayState;


    public void setInitByTuHao(boolean b) {
        this.initByTuHao = b;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public LiveController(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    public ScreenOritation getOritation() {
        return this.orientation;
    }

    public void setOritation(ScreenOritation screenOritation) {
        this.orientation = screenOritation;
        setOritationLayout(screenOritation);
    }

    /**
     * The raw value is kept in posterUrl; a value that does not start with "http" gets a fixed
     * image-host prefix before loading, and null leaves the current poster image unchanged.
     */
    public void setPoster(String str) {
        this.posterUrl = str;
        if (str != null) {
            if (!str.startsWith("http")) {
                str = "https://image.example/" + str;
            }
            ImageLoaderFactory.getInstance().display(DXApplication.getContext(), this.ivVideoPoster, str);
        }
    }

    /**
     * Shows the count followed by a suffix that depends on roomStatus: living has one, poster and
     * warmup share a second, and playback and finished share a third. A null status leaves the
     * label unchanged.
     */
    public void setViewerCount(int i) {
        LiveRoomStatus liveRoomStatus = this.roomStatus;
        if (liveRoomStatus != null) {
            switch (liveRoomStatus) {
                case living:
                    this.tvTopNum.setText(i + "\u4eba\u5728\u770b");
                    return;
                case live_poster:
                case live_warmup:
                    this.tvTopNum.setText(i + "\u4eba\u60f3\u770b");
                    return;
                case live_playback:
                    this.tvTopNum.setText(i + "\u4eba\u5df2\u770b");
                    return;
                case live_finished:
                    this.tvTopNum.setText(i + "\u4eba\u5df2\u770b");
                    return;
            }
        }
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean z) {
        this.locked = z;
    }

    /**
     * Inflating with this as root attaches the layout to the controller and returns the controller
     * itself, so binding contentView binds the fields of this view. Binding has to come before the
     * listeners below, because they dereference the bound fields.
     */
    private void initView() {
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.view_live_controller, this);
        ButterKnife.bind(this.contentView);
        this.gestureDetector = new GestureDetector(this.context, new ControllerGestureListener());
        this.sbVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // A change from the player or from the user both refresh the time label and the seek
            // preview; the preview only updates while rlSeekRegion is visible, that is, during a
            // drag or swipe.
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                LiveController.this.onPlayProgress(i);
                LiveController.this.updateSeekPreview(i);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                LiveController.this.seeking = true;
                LiveController.this.rlSeekRegion.setVisibility(VISIBLE);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds, so a release within the last 5000 ms is pulled back
                // to 5000 ms before the end; for example, with max 60000 a release at 58000 seeks
                // to 55000.
                if (seekBar.getMax() - seekBar.getProgress() <= 5000) {
                    seekBar.setProgress(seekBar.getMax() - 5000);
                }
                if (LiveController.this.totalDuration > 0 && LiveController.this.mediaPlayer != null) {
                    LiveController.this.mediaPlayer.seekTo(seekBar.getProgress());
                    // Overlay 5 shows the loading panel while the player catches up with the new
                    // position.
                    LiveController.this.setOverlayState(5);
                    LiveController.this.updatePlayState(PlayStatus.Playing);
                    LiveController.this.mediaPlayer.resume();
                    if (LiveController.this.controlListener != null) {
                        LiveController.this.controlListener.onControlAction(ControlType.seek, 0);
                    }
                }
                LiveController.this.seeking = false;
                // Hides the seek preview and restores the top bar or back button in every case,
                // even when no seek was sent because totalDuration was 0.
                LiveController.this.onSeekFinished();
            }
        });
        // An empty click listener makes both bars clickable, so taps on them are consumed and do
        // not reach the root region's tap handling.
        this.rlTopShadowRegion.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            }
        });
        this.mControllerRegion.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            }
        });
        // Swipe seeking works only in warmup or playback and only while unlocked; returning false
        // in the other cases leaves the touch to normal click handling.
        this.mRootRegion.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (LiveController.this.isLocked() || !LiveController.this.isPlaybackOrWarmup()) {
                    return false;
                }
                boolean z2 = true;
                // MotionEvent action 1 is ACTION_UP and 3 is ACTION_CANCEL; either one ends a
                // gesture.
                if (motionEvent.getAction() != 1) {
                    if (motionEvent.getAction() != 3) {
                        z2 = false;
                    }
                } else {
                    z2 = true;
                }
                // If the detector consumed the event, for example as a fling or tap-up that
                // already committed the seek, the event is not handled a second time below.
                if (LiveController.this.gestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                }
                // A swipe that ends with a plain release, not a fling, is committed here.
                if (z2 && LiveController.this.seekPending) {
                    LiveController.this.onTouchRelease(motionEvent);
                    AppLog.debug("mRootRegion", "ACTION_UP");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Decides whether a tap on the empty area toggles the bars: playback and living always
     * qualify, and warmup qualifies unless overlay 7, the replay panel, is showing.
     */
    private boolean isSeekable() {
        return this.roomStatus == LiveRoomStatus.live_playback || this.roomStatus == LiveRoomStatus.living || (this.roomStatus == LiveRoomStatus.live_warmup && this.overlayState != 7);
    }

    private boolean isPlaybackOrWarmup() {
        return this.roomStatus == LiveRoomStatus.live_warmup || this.roomStatus == LiveRoomStatus.live_playback;
    }

    /**
     * Changes nothing while the seek bar is hidden, as it is when living, so currentProgress keeps
     * its last value. Times are milliseconds, for example 65000 is shown as 00:01:05.
     */
    private void updateProgress(int i) {
        if (this.tvPosition != null && this.sbVideoSeekBar != null && this.sbVideoSeekBar.getVisibility() == VISIBLE) {
            this.tvPosition.setText(formatTime(i));
            this.sbVideoSeekBar.setProgress(i);
            this.currentProgress = i;
        }
    }

    /**
     * Only sets the flag read by isInitialized; no view changes.
     */
    public void onPlayProgressStart() {
        this.initialized = true;
    }

    public void onPlayProgress(int i) {
        if (getVisibility() == VISIBLE) {
            updateProgress(i);
        }
    }

    /**
     * Ignored unless both the controller and its seek bar are visible, so during living the seek
     * bar keeps its old max and totalDuration keeps its old value.
     */
    public void setDuration(int i) {
        if (getVisibility() == VISIBLE && this.sbVideoSeekBar.getVisibility() == VISIBLE) {
            this.tvDuration.setText(formatTime(i));
            this.sbVideoSeekBar.setMax(i);
            this.totalDuration = i;
        }
    }

    public void setBufferProgress(int i) {
        this.sbVideoSeekBar.setSecondaryProgress(i);
    }

    public void setMediaPlayer(PlayerCore playerCore) {
        this.mediaPlayer = playerCore;
    }

    /**
     * Pauses when playing; in any other state except Preparing it starts playback. A click while
     * Preparing does nothing, and the button is already disabled in that state by updatePlayState.
     */
    @OnClick
    public void onStartAndStopClick(View view) {
        if (this.mediaPlayer.getPlayStatus() == PlayStatus.Playing) {
            this.mediaPlayer.pause();
            this.btnPlayAndStop.setImageResource(R.mipmap.ic_player_start);
            EventBus.getDefault().post("", "eb_video_pause_end");
        } else if (this.mediaPlayer.getPlayStatus() != PlayStatus.Preparing) {
            this.mediaPlayer.start();
            this.btnPlayAndStop.setImageResource(R.mipmap.ic_player_pause);
            EventBus.getDefault().post("", "eb_video_playing");
        }
    }



    @OnClick
    public void onRetryNetWork(View view) {
        EventBus.getDefault().post(view, "eb_player_retry_play");
    }

    /**
     * Resumes only when NetworkUtils reports a connection; otherwise the click is ignored.
     */
    @OnClick
    public void onTuhaoGoOn(View view) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            this.mediaPlayer.resume();
            updatePlayState(PlayStatus.Playing);
        }
    }

    /**
     * Preparing shows the pause icon but disables the button; the other four statuses enable it,
     * with the pause icon only for Playing. Playing, Paused and Stoped also post the same playing
     * or pause events that onStartAndStopClick posts.
     */
    public void updatePlayState(PlayStatus playStatus) {
        if (playStatus == PlayStatus.UnStart) {
            this.btnPlayAndStop.setImageResource(R.mipmap.ic_player_start);
            this.btnPlayAndStop.setEnabled(true);
        } else if (playStatus == PlayStatus.Preparing) {
            this.btnPlayAndStop.setImageResource(R.mipmap.ic_player_pause);
            this.btnPlayAndStop.setEnabled(false);
        } else if (playStatus == PlayStatus.Playing) {
            this.btnPlayAndStop.setEnabled(true);
            this.btnPlayAndStop.setImageResource(R.mipmap.ic_player_pause);
        } else if (playStatus == PlayStatus.Paused) {
            this.btnPlayAndStop.setEnabled(true);
            this.btnPlayAndStop.setImageResource(R.mipmap.ic_player_start);
        } else if (playStatus == PlayStatus.Stoped) {
            this.btnPlayAndStop.setEnabled(true);
            this.btnPlayAndStop.setImageResource(R.mipmap.ic_player_start);
        }
        if (playStatus == PlayStatus.Playing) {
            EventBus.getDefault().post("", "eb_video_playing");
        } else if (playStatus == PlayStatus.Paused || playStatus == PlayStatus.Stoped) {
            EventBus.getDefault().post("", "eb_video_pause_end");
        }
    }

    /**
     * The state is stored at once, so isSeekable and hideTopShadow see it immediately, while the
     * view changes are posted to the main looper, so this may be called from any thread. States 4
     * and any value outside 0 to 7 change no views.
     */
    public void setOverlayState(final int i) {
        this.overlayState = i;
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (i) {
                    // The start panel; its full-screen button is shown only while
                    // fullScreenManager reports showing, and the top bar is forced on.
                    case 0:
                        LiveController.this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                        LiveController.this.mNetworkTipRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingErrorRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlReplayRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlStartRegion.setVisibility(VISIBLE);
                        if (LiveController.this.fullScreenManager.isShowing()) {
                            LiveController.this.btnFullScreenStartRegion.setVisibility(VISIBLE);
                        } else {
                            LiveController.this.btnFullScreenStartRegion.setVisibility(INVISIBLE);
                        }
                        LiveController.this.showTopShadow();
                        return;
                    case 1:
                        LiveController.this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                        LiveController.this.mNetworkTipRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingErrorRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlReplayRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlStartRegion.setVisibility(INVISIBLE);
                        return;
                    case 2:
                        LiveController.this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                        LiveController.this.mNetworkTipRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingRegion.setVisibility(INVISIBLE);
                        // States 2 and 7 each show one panel (error or replay) and hide the bars
                        // right away through autoHide, which waits instead while the user is
                        // seeking.
                        LiveController.this.mLoadingErrorRegion.setVisibility(VISIBLE);
                        LiveController.this.rlReplayRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlStartRegion.setVisibility(INVISIBLE);
                        LiveController.this.autoHide();
                        return;
                    case 3:
                        LiveController.this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                        LiveController.this.mNetworkTipRegion.setVisibility(VISIBLE);
                        LiveController.this.mLoadingRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingErrorRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlReplayRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlStartRegion.setVisibility(INVISIBLE);
                        return;
                    case 4:
                    default:
                        return;
                    case 5:
                        LiveController.this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                        LiveController.this.mNetworkTipRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingRegion.setVisibility(VISIBLE);
                        LiveController.this.mLoadingErrorRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlReplayRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlStartRegion.setVisibility(INVISIBLE);
                        return;
                    case 6:
                        LiveController.this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                        LiveController.this.mNetworkTipRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingRegion.setVisibility(VISIBLE);
                        LiveController.this.mLoadingErrorRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlReplayRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlStartRegion.setVisibility(INVISIBLE);
                        return;
                    case 7:
                        LiveController.this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                        LiveController.this.mNetworkTipRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingRegion.setVisibility(INVISIBLE);
                        LiveController.this.mLoadingErrorRegion.setVisibility(INVISIBLE);
                        LiveController.this.rlReplayRegion.setVisibility(VISIBLE);
                        LiveController.this.rlStartRegion.setVisibility(INVISIBLE);
                        LiveController.this.autoHide();
                        return;
                }
            }
        });
    }

    /**
     * Runs only when the status changes, so repeating the same status keeps any visibility the
     * user or other calls set since. layoutTopBar runs before the visibilities below are updated,
     * so it anchors the viewer count using the state label's visibility from the previous status.
     */
    public void setRoomStatus(LiveRoomStatus liveRoomStatus) {
        if (liveRoomStatus != this.roomStatus) {
            this.roomStatus = liveRoomStatus;
            layoutTopBar();
            switch (this.roomStatus) {
                case living:
                    this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                    this.ivVideoPoster.setVisibility(INVISIBLE);
                    this.rlTopShadowRegion.setVisibility(VISIBLE);
                    this.tvTopState.setVisibility(VISIBLE);
                    this.tvTopNum.setVisibility(VISIBLE);
                    this.tvLiveFinished.setVisibility(INVISIBLE);
                    this.sbVideoSeekBar.setVisibility(INVISIBLE);
                    this.tvDuration.setVisibility(INVISIBLE);
                    this.tvPosition.setVisibility(INVISIBLE);
                    this.tvTopState.setText(R.string.living);
                    this.tvTopState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.live_playing, 0, 0, 0);
                    return;
                // Poster and finished leave the seek bar and time labels as they were, unlike the
                // other three statuses.
                case live_poster:
                    this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                    this.ivVideoPoster.setVisibility(VISIBLE);
                    this.rlTopShadowRegion.setVisibility(VISIBLE);
                    this.tvTopState.setVisibility(INVISIBLE);
                    this.tvLiveFinished.setVisibility(INVISIBLE);
                    this.tvTopNum.setVisibility(VISIBLE);
                    return;
                case live_warmup:
                    this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                    this.ivVideoPoster.setVisibility(INVISIBLE);
                    this.rlTopShadowRegion.setVisibility(VISIBLE);
                    this.tvTopState.setVisibility(INVISIBLE);
                    this.tvLiveFinished.setVisibility(INVISIBLE);
                    this.tvTopNum.setVisibility(VISIBLE);
                    this.sbVideoSeekBar.setVisibility(VISIBLE);
                    this.tvDuration.setVisibility(VISIBLE);
                    this.tvPosition.setVisibility(VISIBLE);
                    return;
                case live_finished:
                    this.mIvPlayerTopShadow.setVisibility(INVISIBLE);
                    this.ivVideoPoster.setVisibility(VISIBLE);
                    this.rlTopShadowRegion.setVisibility(VISIBLE);
                    this.tvTopState.setVisibility(INVISIBLE);
                    this.tvTopNum.setVisibility(VISIBLE);
                    this.tvLiveFinished.setVisibility(VISIBLE);
                    return;
                case live_playback:
                    this.mIvPlayerTopShadow.setVisibility(VISIBLE);
                    this.ivVideoPoster.setVisibility(INVISIBLE);
                    this.rlTopShadowRegion.setVisibility(VISIBLE);
                    this.tvTopState.setVisibility(VISIBLE);
                    this.tvTopNum.setVisibility(VISIBLE);
                    this.tvLiveFinished.setVisibility(INVISIBLE);
                    this.sbVideoSeekBar.setVisibility(VISIBLE);
                    this.tvDuration.setVisibility(VISIBLE);
                    this.tvPosition.setVisibility(VISIBLE);
                    this.tvTopState.setText(R.string.live_playback);
                    this.tvTopState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.live_playback, 0, 0, 0);
                    return;
            }
        }
    }

    public LiveRoomStatus getLiveRoomStatus() {
        return this.roomStatus;
    }

    public int getSeekbarPosition() {
        return this.sbVideoSeekBar.getProgress();
    }

    /**
     * RelativeLayout rule 13 is CENTER_IN_PARENT, 11 is ALIGN_PARENT_RIGHT and 1 is RIGHT_OF. In
     * landscape the state label follows the back button and the count follows the state label, or
     * the back button when the label is hidden. In portrait the label is centred and the count is
     * aligned right.
     */
    private void layoutTopBar() {
        if (this.orientation == ScreenOritation.Horizontal) {
            this.ivShare.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tvTopState.getLayoutParams();
            layoutParams.removeRule(13);
            layoutParams.addRule(1, R.id.bt_back);
            this.tvTopState.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.tvTopNum.getLayoutParams();
            layoutParams2.removeRule(11);
            layoutParams2.addRule(1, this.tvTopState.getVisibility() == VISIBLE ? R.id.player_top_region_state : R.id.bt_back);
            this.tvTopNum.setLayoutParams(layoutParams2);
            this.tvBack.setVisibility(VISIBLE);
            this.tvBackSigle.setVisibility(GONE);
            return;
        }
        this.ivShare.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.tvTopState.getLayoutParams();
        layoutParams3.addRule(13);
        layoutParams3.removeRule(1);
        this.tvTopState.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.tvTopNum.getLayoutParams();
        layoutParams4.addRule(11);
        layoutParams4.removeRule(1);
        this.tvTopNum.setLayoutParams(layoutParams4);
        this.tvBack.setVisibility(INVISIBLE);
        this.tvBackSigle.setVisibility(VISIBLE);
    }

    /**
     * Both orientations re-lay the top bar, show it and restart the auto-hide timer. Portrait
     * shows the full-screen buttons and hides the lock; landscape removes both full-screen
     * buttons.
     */
    public void setOritationLayout(ScreenOritation screenOritation) {
        layoutTopBar();
        if (screenOritation == ScreenOritation.Vertical) {
            showTopShadow();
            this.btnFullScreen.setVisibility(VISIBLE);
            hideScreenLock();
            if (this.rlStartRegion.getVisibility() == VISIBLE) {
                this.btnFullScreenStartRegion.setVisibility(VISIBLE);
            }
            restartHideTimer();
        } else if (screenOritation == ScreenOritation.Horizontal) {
            showTopShadow();
            this.btnFullScreen.setVisibility(GONE);
            showOrientationHint();
            this.btnFullScreenStartRegion.setVisibility(GONE);
            restartHideTimer();
        }
    }

    public void setBackText(String str) {
        this.tvBack.setText(str);
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    @OnClick
    public void onFullscreenClick(View view) {
        toggleFullScreen();
    }

    @OnClick
    public void onFullscreenStartRegionClick(View view) {
        toggleFullScreen();
    }

    private void toggleFullScreen() {
        this.fullScreenManager.toggle();
    }

    /**
     * Works as a toggle only when isSeekable allows it; in other states a tap does nothing. When
     * hiding, the resolution banner takes the bottom-bar slot if a switch is in progress; when
     * showing, the banner is hidden.
     */
    @OnClick
    public void onContronlEmptyClick(View view) {
        if (isSeekable()) {
            if (this.controlsVisible) {
                this.controlsVisible = false;
                hideTopShadow();
                hideControllerRegion();
                if (this.resolutionSwitching) {
                    showSwitchRegion();
                }
                hideScreenLock();
                restartHideTimer();
                return;
            }
            this.controlsVisible = true;
            showTopShadow();
            showOrientationHint();
            showControllerRegion();
            if (this.resolutionSwitching) {
                hideSwitchRegion();
            }
            restartHideTimer();
        }
    }

    public void showControls() {
        this.controlsVisible = true;
        showTopShadow();
        showControllerRegion();
        showOrientationHint();
        if (this.resolutionSwitching) {
            hideSwitchRegion();
        }
        restartHideTimer();
    }

    /**
     * The timer fires on a background thread, so the hide is posted to the main looper before any
     * view is touched. Each call cancels the previous timer, so the bars hide 5000 ms after the
     * most recent call.
     */
    private void restartHideTimer() {
        Timer timer = this.hideTimer;
        if (timer != null) {
            timer.cancel();
            this.hideTimer = null;
        }
        this.hideTimer = new Timer();
        this.hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LiveController.this.autoHide();
                    }
                });
            }
        }, 5000L);
    }

    /**
     * During a drag or swipe it reschedules itself instead of hiding, so the bars stay up until
     * 5000 ms after the seek ends.
     */
    private void autoHide() {
        if (this.seeking) {
            restartHideTimer();
            return;
        }
        hideTopShadow();
        hideControllerRegion();
        hideScreenLock();
        this.controlsVisible = false;
    }

    private void hideSwitchRegion() {
        if (this.rlSwitchRegion.getVisibility() == VISIBLE) {
            this.rlSwitchRegion.setVisibility(INVISIBLE);
            this.rlSwitchRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(this.context));
        }
    }

    public void setOnControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    private void hideScreenLock() {
        if (this.ivScreenLock.getVisibility() == VISIBLE) {
            this.ivScreenLock.startAnimation(AnimationHelper.getInstance().getPushLeftOut(this.context));
            this.ivScreenLock.setVisibility(INVISIBLE);
        }
    }

    private void hideControllerRegion() {
        if (this.mControllerRegion.getVisibility() == VISIBLE) {
            this.mControllerRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(this.context));
            this.mControllerRegion.setVisibility(INVISIBLE);
        }
    }

    /**
     * Keeps the top bar while overlay 0, the start panel, is active.
     */
    private void hideTopShadow() {
        if (this.rlTopShadowRegion.getVisibility() == VISIBLE && this.overlayState != 0) {
            this.rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopOut(this.context));
            this.rlTopShadowRegion.setVisibility(INVISIBLE);
        }
    }

    /**
     * Does nothing while locked, so unlocking in onScreenLockClick is what brings the bars back.
     */
    private void showTopShadow() {
        if (this.rlTopShadowRegion.getVisibility() != VISIBLE && !this.locked) {
            this.rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopIn(this.context));
            this.rlTopShadowRegion.setVisibility(VISIBLE);
        }
    }

    private void showControllerRegion() {
        if (this.mControllerRegion.getVisibility() != VISIBLE && !this.locked) {
            this.mControllerRegion.startAnimation(AnimationHelper.getInstance().getPushBottomIn(this.context));
            this.mControllerRegion.setVisibility(VISIBLE);
        }
    }

    private void showOrientationHint() {
    }

    private void showSwitchRegion() {
        if (this.rlSwitchRegion.getVisibility() == INVISIBLE) {
            this.rlSwitchRegion.startAnimation(AnimationHelper.getInstance().getPushBottomIn(this.context));
            this.rlSwitchRegion.setVisibility(VISIBLE);
        }
    }

    /**
     * A press within 1000 ms of a share click is dropped; otherwise the back request is posted on
     * EventBus.
     */
    @OnClick
    public void onBackClick(View view) {
        Date date = new Date();
        if (date.getTime() - this.lastActionTime.getTime() <= 1000) {
        } else {
            EventBus.getDefault().post(view, "eb_on_top_back_pressed");
        }
    }

    /**
     * Does nothing unless setResolution started a switch. The banner is shown only when the bottom
     * bar is hidden, so the two never overlap. After 2000 ms the banner slides out and the
     * switching flag clears.
     */
    public void setSwitchResolutionComplete() {
        if (this.resolutionSwitching) {
            if (this.mControllerRegion.getVisibility() != VISIBLE) {
                this.rlSwitchRegion.setVisibility(VISIBLE);
            }
            this.tvSwitchTitle.setText(R.string.swtching_complete_title);
            this.tvSwitchType.setText(this.switchTypeText);
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LiveController.this.rlSwitchRegion != null) {
                        LiveController.this.rlSwitchRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(LiveController.this.context));
                        LiveController.this.rlSwitchRegion.setVisibility(INVISIBLE);
                        LiveController.this.resolutionSwitching = false;
                    }
                }
            }, 2000L);
        }
    }

    /**
     * Marks a switch as in progress, hides the bars at once through autoHide and shows the banner
     * with the switching title and an empty type label.
     */
    public void setResolution(int i) {
        this.resolutionSwitching = true;
        autoHide();

        this.rlSwitchRegion.setAnimation(AnimationHelper.getInstance().getPushBottomIn(this.context));
        this.rlSwitchRegion.setVisibility(VISIBLE);
        this.tvSwitchTitle.setText(getResources().getString(R.string.switching_resolution));
        this.tvSwitchType.setText(String.valueOf(""));
    }

    /**
     * Integer division drops milliseconds: 3725000 gives 3725 seconds, shown as 01:02:05. Hours
     * are not capped, so 100 hours shows as 100:00:00.
     */
    private String formatTime(int i) {
        int i2 = i / 1000;
        return String.format("%02d:%02d:%02d", Integer.valueOf(i2 / 3600), Integer.valueOf((i2 % 3600) / 60), Integer.valueOf(i2 % 60));
    }

    public void resetHideTimer() {
        restartHideTimer();
    }

    public void setLoadingText(String str) {
        this.tvLoadingText.setText(str);
    }

    /**
     * Locking hides both bars and any switch banner; unlocking shows the bars again. The listener
     * receives 1 after locking and 0 after unlocking.
     */
    @OnClick
    public void onScreenLockClick(View view) {
        if (!this.locked) {
            this.locked = true;
            this.ivScreenLock.setImageResource(R.mipmap.ic_screen_locked);
            hideTopShadow();
            hideControllerRegion();
            if (this.resolutionSwitching && this.rlSwitchRegion.getVisibility() == VISIBLE) {
                this.rlSwitchRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(this.context));
                this.rlSwitchRegion.setVisibility(INVISIBLE);
            }
        } else {
            this.locked = false;
            this.ivScreenLock.setImageResource(R.mipmap.ic_screen_unlock);
            showTopShadow();
            showControllerRegion();
        }
        restartHideTimer();
        ControlListener controlListener = this.controlListener;
        if (controlListener != null) {
            controlListener.onControlAction(ControlType.lock, !this.locked ? 0 : 1);
        }
    }

    @OnClick
    public void onShareClick(View view) {
        // Stamping the time here makes onBackClick ignore a back press that arrives within a
        // second of opening the share popup.
        this.lastActionTime = new Date();
        EventBus.getDefault().post(view, "eb_player_pop_share");
        autoHide();
    }

    @OnClick
    public void onReplayClick(View view) {
        this.rlSwitchRegion.setVisibility(INVISIBLE);
        EventBus.getDefault().post(view, "eb_play_episode");
    }

    @OnClick
    public void onErrorPageClick(View view) {
    }

    @OnClick
    public void onReplayClick() {
    }

    @OnClick
    public void onStartViewClick() {
    }

    /**
     * The arrow points forward when the target is after the player's current position and backward
     * when it is before. When they are equal, position 0 shows backward and any other position
     * shows forward.
     */
    private void updateSeekPreview(int i) {
        if (this.rlSeekRegion.getVisibility() == VISIBLE) {
            Timer timer = this.seekHideTimer;
            if (timer != null) {
                timer.cancel();
                this.seekHideTimer = null;
            }
            if (i > this.mediaPlayer.getCurrentPosition()) {
                this.ivSeekDirection.setImageResource(R.mipmap.ic_seek_next);
            } else if (i < this.mediaPlayer.getCurrentPosition()) {
                this.ivSeekDirection.setImageResource(R.mipmap.ic_seek_prev);
            } else if (i == 0) {
                this.ivSeekDirection.setImageResource(R.mipmap.ic_seek_prev);
            } else {
                this.ivSeekDirection.setImageResource(R.mipmap.ic_seek_next);
            }
            this.tvSeekPosition.setText(formatTime(i));
            this.tvSeekDuration.setText("/" + formatTime(this.mediaPlayer.getDuration()));
        }
    }

    /**
     * The zero-delay timer still hands the hide to the main looper, so the preview disappears
     * after the current event finishes. If the bars were visible the top bar slides back in;
     * otherwise the back button is re-enabled through EventBus, undoing the false posted during a
     * portrait swipe.
     */
    private void onSeekFinished() {
        Timer timer = this.seekHideTimer;
        if (timer != null) {
            timer.cancel();
            this.seekHideTimer = null;
        }
        this.seekHideTimer = new Timer();
        this.seekHideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LiveController.this.rlSeekRegion.setVisibility(GONE);
                    }
                });
            }
        }, 0L);
        if (this.controlsVisible && this.rlTopShadowRegion.getVisibility() != VISIBLE) {
            this.rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopIn(this.context));
            this.rlTopShadowRegion.setVisibility(VISIBLE);
        } else {
            EventBus.getDefault().post(true, "eb_player_open_close_back_btn");
        }
    }

    /**
     * Clamps the swipe target to 0 or the duration, seeks, shows the loading panel and resumes.
     * Clearing seekPending here means whichever of fling, tap-up or release comes first applies
     * the seek, and the others find nothing pending.
     */
    private void commitSeek() {
        int seekTarget = getSeekTarget();
        if (seekTarget == 1) {
            this.mediaPlayer.seekTo(0);
        } else if (seekTarget == 2) {
            this.mediaPlayer.seekTo(this.mediaPlayer.getDuration());
        } else {
            this.mediaPlayer.seekTo((int) this.touchSeekPosition);
        }
        setOverlayState(5);
        updatePlayState(PlayStatus.Playing);
        this.mediaPlayer.resume();
        this.seekPending = false;
        ControlListener controlListener = this.controlListener;
        if (controlListener != null) {
            controlListener.onControlAction(ControlType.seek, 0);
        }
    }

    // 1: before the start, 2: past the end, 0: within the media
    private int getSeekTarget() {
        if (this.touchSeekPosition < 0.0f) {
            return 1;
        }
        return this.touchSeekPosition > ((float) this.mediaPlayer.getDuration()) ? 2 : 0;
    }

    /**
     * The preview is hidden at once, unlike onSeekFinished, which hides it through the timer.
     */
    private void onTouchRelease(MotionEvent motionEvent) {
        this.rlSeekRegion.setVisibility(GONE);
        if (this.seekPending) {
            commitSeek();
            onSeekFinished();
        }
        this.seekPending = false;
        this.seeking = false;
    }

    /**
     * In full screen the duration label has no right margin; otherwise the margin is 18 dp
     * converted to pixels for the screen density.
     */
    public void updateDurationMargin() {
        if (this.fullScreenManager.isShowing()) {
            ((LinearLayout.LayoutParams) this.tvDuration.getLayoutParams()).rightMargin = 0;
        } else {
            ((LinearLayout.LayoutParams) this.tvDuration.getLayoutParams()).rightMargin = DensityUtils.dpToPx(this.context, 18);
        }
    }


    public interface ControlListener {
        void onControlAction(ControlType controlType, int i);
    }

    private class ControllerGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * 1 means the current gesture was judged vertical, 2 horizontal; only 2 leads to seeking.
         */
        int scrollAxis;
        private boolean scrollStart;

        ControllerGestureListener() {
        }

        /**
         * Each new touch clears the axis choice, so the first scroll of every gesture decides its
         * direction.
         */
        public boolean onDown(MotionEvent motionEvent) {
            this.scrollStart = true;
            return super.onDown(motionEvent);
        }

        /**
         * The axis is fixed on the first scroll event by comparing distanceY (f2) with distanceX
         * (f); a tie counts as horizontal. Returning true for both axes consumes vertical scrolls
         * without acting on them.
         */
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            if (this.scrollStart) {
                this.scrollStart = false;
                if (Math.abs(f2) > Math.abs(f)) {
                    this.scrollAxis = 1;
                } else {
                    this.scrollAxis = 2;
                }
            }
            if (this.scrollAxis == 2) {
                handleHorizontalSeek(motionEvent, motionEvent2);
                return true;
            }
            return true;
        }

        /**
         * Uses total finger travel since the down event, so every call recomputes the target from
         * the player's current position instead of adding steps. For example, on a 1080-pixel-wide
         * screen in portrait one pixel is about 166.7 ms, so a 108-pixel swipe right aims 18000 ms
         * ahead.
         */
        private void handleHorizontalSeek(MotionEvent motionEvent, MotionEvent motionEvent2) {
            LiveController.this.seekPending = true;
            LiveController.this.seeking = true;
            int screenWidth = DensityUtils.getScreenWidth(LiveController.this.context);
            // a full-width swipe spans 3 minutes in portrait, 5 minutes in landscape
            float msPerPixel = (LiveController.this.orientation == ScreenOritation.Vertical ? 180000 : 300000) * 1.0f / screenWidth;
            float x = motionEvent.getX();
            float x2 = motionEvent2.getX();
            LiveController.this.touchSeekPosition = msPerPixel * (x2 - x) + LiveController.this.mediaPlayer.getCurrentPosition();
            // The bar and preview show the clamped value, while touchSeekPosition keeps the
            // unclamped one, which commitSeek clamps again.
            int seekTarget = LiveController.this.getSeekTarget();
            if (seekTarget == 1) {
                LiveController.this.updateProgress(0);
                LiveController.this.updateSeekPreview(0);
            } else if (seekTarget == 2) {
                LiveController.this.updateProgress(LiveController.this.mediaPlayer.getDuration());
                LiveController.this.updateSeekPreview(LiveController.this.mediaPlayer.getDuration());
            } else {
                LiveController.this.updateProgress((int) LiveController.this.touchSeekPosition);
                LiveController.this.updateSeekPreview((int) LiveController.this.touchSeekPosition);
            }
            LiveController.this.rlSeekRegion.setVisibility(VISIBLE);
            // Portrait hides the back button through EventBus, while landscape slides the top bar
            // out; onSeekFinished restores either one afterwards.
            if (LiveController.this.orientation == ScreenOritation.Vertical) {
                EventBus.getDefault().post(false, "eb_player_open_close_back_btn");
            } else {
                LiveController.this.hideTopShadow();
            }
        }

        /**
         * A swipe that ends fast enough to count as a fling is committed here, and returning true
         * makes the root touch listener skip its own release handling for that event.
         */
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            LiveController.this.seeking = false;
            if (LiveController.this.seekPending) {
                LiveController.this.commitSeek();
                LiveController.this.onSeekFinished();
                return true;
            }
            return super.onFling(motionEvent, motionEvent2, f, f2);
        }

        /**
         * A tap-up with a pending seek commits it too; when nothing is pending the default result
         * is returned and the tap is left to the root listener.
         */
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            LiveController.this.seeking = false;
            if (LiveController.this.seekPending) {
                LiveController.this.commitSeek();
                LiveController.this.onSeekFinished();
                return true;
            }
            return super.onSingleTapUp(motionEvent);
        }
    }
}
