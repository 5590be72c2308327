/*
 * Overlay drawn over a video surface that turns taps, seek-bar drags and one-finger swipes into
 * calls on a PlayerCore and into string-tagged EventBus posts that other screens handle. Touches
 * on the root region go through a GestureDetector whose inner listener picks one mode from the
 * first scroll: brightness on the left half, volume on the right half, or seek for horizontal
 * moves. A swipe seek only stores seekPosition, and the jump happens in applySeek when the finger
 * lifts, flings or taps. Full-area overlays are switched as a group by setLayoutStatus on the main
 * thread. The top bar, bottom bar and lock icon are shown and hidden separately, and a Timer
 * usually hides them five seconds after the last show. The flags seeking, seekPending, userPaused,
 * locked, controlsShown and switchingResolution are shared across these paths, and click and
 * gesture handlers call mediaPlayer without a null check, so setMediaPlayer has to run before the
 * user can interact.
 */
package com.brirobex.live.player.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.brirobex.basic.log.AppLog;
import com.brirobex.basic.utils.BottomPopup;
import com.brirobex.basic.utils.ClickUtils;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.basic.utils.EpisodeUtils;
import com.brirobex.basic.utils.NetworkUtils;
import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.business.player.PlayStatus;
import com.brirobex.business.player.PlayerCore;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.entity.VideoType;
import com.brirobex.live.helper.Router;
import com.brirobex.live.listener.AnimationEndAdapter;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.player.state.VideoDetailHolder;
import com.brirobex.live.player.widget.view.BrightnessView;
import com.brirobex.live.player.widget.view.VolumeView;
import com.brirobex.live.utils.AnimationHelper;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

/**
 * Both constructors inflate and bind right away, so the bound view fields are set once
 * construction returns.
 */
public class PlayerController extends RelativeLayout {

    /**
     * Holds the result of inflating with this view as the parent, which LayoutInflater returns as
     * the parent itself, so it refers to this controller.
     */
    View rootView;

    /**
     * Context passed to the constructor; used for inflation, dp conversion, animations, the toast
     * and the popup, and cast to Activity when leaving the page, while tracking calls cast
     * getContext() to BaseActivity instead.
     */
    Context context;

    /**
     * The icon shows the start image when unstarted, paused or stopped and the pause image when
     * playing or preparing; both setPlayStatus and onStartAndStopClick set it.
     */
    @BindView(R.id.btnPlayAndStop)
    ImageView btnPlayAndStop;

    /**
     * Visible only in the vertical layout set by setOritationLayout; a click opens the bottom
     * popup.
     */
    @BindView(R.id.btnFullScreen)
    ImageButton btnFullScreen;
    /**
     * Counterpart of the full-screen button on the not-started overlay; setLayoutStatus(0) and
     * setOritationLayout show it only in vertical orientation.
     */
    @BindView(R.id.btnFullScreenStartRegion)
    ImageButton btnFullScreenStartRegion;

    /**
     * Shows the current position as hh:mm:ss, clamped to duration by updatePosition and
     * setPlayPosition.
     */
    @BindView(R.id.tvPosition)
    TextView tvPosition;

    @BindView(R.id.tvDuration)
    TextView tvDuration;

    /**
     * Max comes from setDuration and progress from playback positions, so both use the millisecond
     * scale that formatTime assumes; its listener drives drag-to-seek.
     */
    @BindView(R.id.sbVideoSeekBar)
    SeekBar sbVideoSeekBar;

    /**
     * Shown during a vertical swipe that starts on the left half; each raw scroll delta is passed
     * to its setProgress.
     */
    @BindView(R.id.mBrightnessCv)
    BrightnessView mBrightnessCv;
    /**
     * Same as the brightness view, for vertical swipes that start on the right half.
     */
    @BindView(R.id.mVolumeCv)
    VolumeView mVolumeCv;
    /**
     * Full-area touch target whose listener feeds the GestureDetector; its measured width decides
     * the left/right split for swipes.
     */
    @BindView(R.id.mRootRegion)
    RelativeLayout mRootRegion;

    /**
     * Top bar, shown only in the horizontal layout; a swipe seek hides it and the seek fade-out
     * restores it.
     */
    @BindView(R.id.rlTopShadowRegion)
    RelativeLayout rlTopShadowRegion;

    /**
     * Shows the title set by setBackText; clicks are checked against lastClickTime and open the
     * bottom popup.
     */
    @BindView(R.id.tvBack)
    TextView tvBack;

    /**
     * Visible only in the horizontal layout when videoType is not Single.
     */
    @BindView(R.id.tvSelectEpisode)
    TextView tvSelectEpisode;

    /**
     * Visible only in the horizontal layout; its text is also kept as resolutionText for the
     * switch-complete tip.
     */
    @BindView(R.id.tvSelectResolution)
    TextView tvSelectResolution;

    /**
     * Made visible only by layout status 2.
     */
    @BindView(R.id.mLoadingErrorRegion)
    RelativeLayout mLoadingErrorRegion;

    /**
     * Bottom control bar; the show paths skip it while locked, and hideControlsNow and the lock
     * toggle slide it out.
     */
    @BindView(R.id.mControllerRegion)
    RelativeLayout mControllerRegion;

    /**
     * Next-episode button, visible only in the horizontal layout for multi-episode videos;
     * setNextEnable decides whether it accepts clicks.
     */
    @BindView(R.id.ivNext)
    ImageView ivNext;

    /**
     * Lock toggle, shown only in the horizontal layout; its image follows locked.
     */
    @BindView(R.id.ivScreenLock)
    ImageView ivScreenLock;

    //未开始播放遮罩层
    @BindView(R.id.rlStartRegion)
    RelativeLayout rlStartRegion;

    /**
     * Seek preview overlay, shown while the seek bar is dragged or during a horizontal swipe, and
     * faded out afterwards.
     */
    @BindView(R.id.rlSeekRegion)
    RelativeLayout rlSeekRegion;

    /**
     * Set to the forward or backward icon by updateSeekPreview, depending on the direction of the
     * move.
     */
    @BindView(R.id.ivSeekDirection)
    ImageView ivSeekDirection;

    /**
     * Target time of the seek preview; the label below shows the player's total duration after a
     * slash.
     */
    @BindView(R.id.tvSeekPosition)
    TextView tvSeekPosition;

    @BindView(R.id.tvSeekDuration)
    TextView tvSeekDuration;

    //中间loading
    @BindView(R.id.mLoadingRegion)
    RelativeLayout mLoadingRegion;

    /**
     * Text under the loading spinner, set by setLoadingText.
     */
    @BindView(R.id.tvLoadingText)
    TextView tvLoadingText;

    //播放完成之后的遮罩层
    @BindView(R.id.rlReplayRegion)
    RelativeLayout rlReplayRegion;

    /**
     * Network tip overlay for layout status 3; a tap posts a reload request through
     * onRetryNetWork.
     */
    @BindView(R.id.mNetworkTipRegion)
    RelativeLayout mNetworkTipRegion;

    //视频已下架
    @BindView(R.id.mRlAlreadyUndercarriage)
    RelativeLayout mRlAlreadyUndercarriage;

    //去看看其他的
    @BindView(R.id.mRlLookOther)
    RelativeLayout mRlLookOther;

    /**
     * Receives the new lock state after each tap on the lock button; setLocked does not call it.
     */
    private OnLockedListener lockListener;

    /**
     * rlSwitchRegion:切换分辨率提示布局
     * tvSwitchTitle:切换分辨率提示标题
     * tvSwitchType:清晰度名称
     * tvReplay:重播
     */
    @BindView(R.id.rlSwitchRegion)
    LinearLayout rlSwitchRegion;

    @BindView(R.id.tvSwitchTitle)
    TextView tvSwitchTitle;

    @BindView(R.id.tvSwitchType)
    TextView tvSwitchType;

    @BindView(R.id.tvReplay)
    TextView tvReplay;

    //媒体播放器
    PlayerCore mediaPlayer;

    /**
     * Created on the first request by showPopupWindow and then reused; a share click dismisses it.
     */
    public BottomPopup popup;


    /**
     * Constructor for creating the view in code.
     */
    public PlayerController(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Constructor used by XML inflation.
     */
    public PlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    //根布局高宽,在布局变化的时候更新
    private int rootWidth;
    private int rootHeight;

    /**
     * Current swipe mode, 0 for none or one of the three constants below; chosen on the first
     * scroll of a gesture and reset to 0 on lift, cancel or orientation change.
     */
    private int touchMode;

    /**
     * Mode values compared against touchMode; 0 is left free to mean that no mode is chosen.
     */
    private final int brightnessMode = 1;
    private final int volumeMode = 2;
    private final int seekMode = 3;

    /**
     * Main-looper handler, so setLayoutStatus and the switch-complete timeout touch views on the
     * UI thread whatever thread calls them.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds at most one pending auto-hide, because scheduleHide cancels the old timer before it
     * creates a new one.
     */
    private Timer hideTimer;//处理控制面板显示逻辑的定时任务

    /**
     * True while the seek-bar thumb is held or a swipe seek is under way; it stops setPlayPosition
     * from moving the thumb and makes hideControlsNow postpone hiding.
     */
    private boolean seeking = false;

    /**
     * Brightness and volume read at the start of a swipe, sent with the end values in tracking
     * events when the finger lifts.
     */
    private float lastBrightnessProgress;
    private float lastVolumeProgress;
    /**
     * Swipe-seek target in milliseconds; it may fall below 0 or past the duration, which
     * getSeekOverflow detects before the value is used.
     */
    private float seekPosition;

    //手势拖动进度后等待执行跳转
    private boolean seekPending = false;

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Stores the listener; null is allowed, because onScreenLockClick checks for null before
     * calling it.
     */
    public void setmOnLockedListener(OnLockedListener listener) {
        this.lockListener = listener;
    }

    /**
     * Sets only the flag; the lock icon, the bars and the listener are not updated.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Built once in initViews with GestureListener and fed every touch on mRootRegion while
     * unlocked.
     */
    private GestureDetector gestureDetector;

    /**
     * 视频类型，单集、多集
     */
    private VideoType videoType = VideoType.Multiple;

    /**
     * 屏幕方向
     */
    private ScreenOritation oritation = ScreenOritation.Vertical;

    /**
     * 用户是否主动暂停
     */
    private boolean userPaused = false;

    /**
     * Set by a tap on the start overlay while the network is available and read through
     * isTuhaoGoOn and isMobilePlayAllowed; cleared by clearTuhaoGoOn and reset.
     */
    private boolean tuhaoGoOn = false;

    /**
     * Set when that tap arrives before the video details are loaded, so the reload it triggers can
     * be told apart; only the setter changes it afterwards.
     */
    private boolean initByTuHao = false;

    /**
     * 是否是土豪方式加载视频的（不走正常加载）
     */
    public boolean isInitByTuHao() {
        return initByTuHao;
    }

    public void setInitByTuHao(boolean initByTuHao) {
        this.initByTuHao = initByTuHao;
    }

    public boolean isTuhaoGoOn() {
        return tuhaoGoOn;
    }

    public void clearTuhaoGoOn() {
        tuhaoGoOn = false;
    }

    public boolean isUserPaused() {
        return userPaused;
    }

    public void clearUserPaused() {
        userPaused = false;
    }

    public ScreenOritation getOritation() {
        return oritation;
    }

    /**
     * Stores the field before laying out again, because the gesture, seek and overlay code read
     * the field later.
     */
    public void setOritation(ScreenOritation oritation) {
        this.oritation = oritation;
        setOritationLayout(oritation);
    }

    /**
     * Inflation must come before binding, and binding before the listeners, because each step uses
     * views the step before it created.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_player_controller, this);
        ButterKnife.bind(rootView);

        gestureDetector = new GestureDetector(new PlayerController.GestureListener());

        // Drag-to-seek: while the thumb is held only the labels and the preview move, and the
        // player seeks once on release.
        sbVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgressChanged also fires for programmatic setProgress, so the preview
                // overlay is forced visible only during a user drag.
                if (rlSeekRegion.getVisibility() != View.VISIBLE && seeking)
                    rlSeekRegion.setVisibility(View.VISIBLE);

                updateSeekPreview(progress);

                // While seeking this updates only the time label and lastProgress; otherwise it
                // sets the same progress again, which SeekBar treats as no change, so the call
                // does not come back here.
                setPlayPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting seeking first keeps the bars from auto-hiding and stops playback updates
                // from moving the thumb during the drag.
                seeking = true;

                // Cancels a fade still running from an earlier seek so the overlay stays shown for
                // this drag.
                Animation anim = rlSeekRegion.getAnimation();
                if (anim != null) anim.cancel();
                rlSeekRegion.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Without a duration from setDuration or without a player, release does no seek
                // and only fades the preview.
                if (duration > 0 && mediaPlayer != null) {
                    // 这里可以获取到SeekBar的停留的刻度, 来进行更为复杂的操作
                    int previousProgress = mediaPlayer.getCurrentPosition();
                    // The position before seekTo is captured just above for the tracking event,
                    // which reports both the old and the new position.
                    mediaPlayer.seekTo(seekBar.getProgress());

                    //清除用户主动暂停的标记
                    clearUserPaused();

                    // Shows the loading overlay (status 5), marks the state as playing and starts
                    // the player, so a seek made while paused also resumes playback.
                    setLayoutStatus(5);
                    setPlayStatus(PlayStatus.Playing);
                    mediaPlayer.start();
                    ((BaseActivity) getContext()).reportEvent(EventFactory.trackB01_03(DXApplication.getContext(), PlayerState.getInstance().getCurrentId(), PlayerState.getInstance().getPreviousId(), previousProgress, mediaPlayer.getCurrentPosition()));
                }

                // Cleared before the fade is scheduled so the next auto-hide is no longer
                // postponed.
                seeking = false;
                scheduleSeekFadeOut();
            }
        });

        // This empty listener and the one below make the bars clickable, so taps on them are
        // consumed instead of reaching the views beneath.
        rlTopShadowRegion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mControllerRegion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        /**
         * 多点触摸
         */
        mRootRegion.setOnTouchListener(new OnTouchListener() {
            // Returns false while locked, so swipes, double taps and swipe seeks are all ignored
            // until unlock.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isLocked()) {

                    // Extra fingers are counted so that onScroll can ignore multi-finger movement.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                        pointerCount++;
                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                        pointerCount--;
                    }

                    boolean up = false;
                    // The whole action is compared, so up is set only when the last finger lifts
                    // or the gesture is cancelled.
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        up = true;
                    }

                    // The detector must see the up event before the cleanup below, so that onFling
                    // or onSingleTapUp can apply a pending seek and make flag true.
                    boolean flag = gestureDetector.onTouchEvent(event);
                    if (up) {
                        // On lift, a brightness or volume swipe reports its start and end values;
                        // then the mode resets and both indicators hide.
                        if (touchMode == brightnessMode) {
                            ((BaseActivity) getContext()).reportEvent(EventFactory.trackB01_07(DXApplication.getContext(), PlayerState.getInstance().getCurrentId(), PlayerState.getInstance().getPreviousId(), String.valueOf(lastBrightnessProgress), String.valueOf(mBrightnessCv.getProgress())));
                            rlSeekRegion.setVisibility(View.GONE);
                        } else if (touchMode == volumeMode) {
                            ((BaseActivity) getContext()).reportEvent(EventFactory.trackB01_06(DXApplication.getContext(), PlayerState.getInstance().getCurrentId(), PlayerState.getInstance().getPreviousId(), String.valueOf(lastVolumeProgress), String.valueOf(mVolumeCv.getProgress())));
                            rlSeekRegion.setVisibility(View.GONE);
                        }
                        touchMode = 0;
                        mBrightnessCv.setVisibility(View.GONE);
                        mVolumeCv.setVisibility(View.GONE);
                    }

                    // A slow drag released without a fling leaves flag false, and this path
                    // applies the pending swipe seek so that case still seeks.
                    if (!flag && up && seekPending) {
                        // Read before the seek so the tracking event gets both the old and the new
                        // position.
                        int previousProgress = mediaPlayer.getCurrentPosition();
                        finishTouchSeek(event);
                        ((BaseActivity) getContext()).reportEvent(EventFactory.trackB01_04(DXApplication.getContext(), PlayerState.getInstance().getCurrentId(), PlayerState.getInstance().getPreviousId(), previousProgress, mediaPlayer.getCurrentPosition()));
                        AppLog.d("mRootRegion", "ACTION_UP");
                        return true;
                    }
                    return flag;
                }
                return false;
            }
        });

        //获取根布局高宽
        mRootRegion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so only the first layout's size is cached;
                // setOritationLayout adds a fresh listener after each orientation change.
                mRootRegion.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                rootWidth = mRootRegion.getWidth();
                rootHeight = mRootRegion.getHeight();
            }
        });

    }

    //上一次的播放位置
    private int lastProgress;

    private int duration;

    /**
     * The label is clamped to duration but the bar is not, since SeekBar caps progress at its max
     * itself. Example: with duration 60000 and position 61000 the label shows 00:01:00.
     */
    private void updatePosition(int position) {
        if (tvPosition == null && sbVideoSeekBar == null) {
            return;
        }

        if (position > duration) {
            tvPosition.setText(formatTime(duration));
        } else {
            tvPosition.setText(formatTime(position));
        }

        sbVideoSeekBar.setProgress(position);
        lastProgress = position;
    }

    /**
     * 更新播放时间
     */
    public void setPlayPosition(int position) {
        // Ignored while the controller is hidden; during a drag only the label and lastProgress
        // follow playback, so the thumb stays under the finger.
        if (getVisibility() == View.VISIBLE && !seeking) {
            updatePosition(position);
        } else if (getVisibility() == View.VISIBLE && tvPosition != null && seeking) {
            if (position > duration) {
                tvPosition.setText(formatTime(duration));
            } else {
                tvPosition.setText(formatTime(position));
            }

            lastProgress = position;
        }
    }

    /**
     * 设置播放时长
     */
    public void setDuration(int duration) {
        // Ignored while the controller is hidden, which leaves the text, the seek-bar max and the
        // duration field unchanged; duration stays 0 if it was never set while visible.
        if (getVisibility() == View.VISIBLE) {
            tvDuration.setText(formatTime(duration));
            sbVideoSeekBar.setMax(duration);
            this.duration = duration;
        }
    }

    /**
     * 设置缓冲进度
     */
    public void setBufferProgress(int percent) {
        // Passes the value straight to the seek bar's secondary progress; reset sets it back to 0.
        sbVideoSeekBar.setSecondaryProgress(percent);
    }

    /**
     * 全局播放器对象
     */
    public void setMediaPlayer(PlayerCore MediaPlayer) {
        // The click and gesture handlers use this reference without a null check.
        this.mediaPlayer = MediaPlayer;
    }

    /**
     * 暂停开始播放
     */
    @OnClick(R.id.btnPlayAndStop)
    public void onStartAndStopClick(View v) {
        // A tap while playing pauses and sets userPaused; any other state resumes unless the
        // player is preparing. A double tap also reaches this method, with a null view.
        if (mediaPlayer.getPlayStatus() == PlayStatus.Playing) {
            userPaused = true;
            btnPlayAndStop.setImageResource(R.mipmap.ic_player_start);
            mediaPlayer.pause();
            EventBus.getDefault().post("", "eb_video_pause_end");
        } else {
            // While preparing, the tap does not resume, but the tracking event and the userPaused
            // reset below still run.
            if (mediaPlayer.getPlayStatus() != PlayStatus.Preparing) {

                setLayoutStatus(5);
                //播放
                btnPlayAndStop.setImageResource(R.mipmap.ic_player_pause);
                userPaused = false;
                mediaPlayer.resume();
                EventBus.getDefault().post("", "eb_video_playing");

            }
            ((BaseActivity) getContext()).reportEvent(EventFactory.trackB01_05(DXApplication.getContext(), PlayerState.getInstance().getCurrentId(), PlayerState.getInstance().getPreviousId()));
            userPaused = false;
        }
    }

    /**
     * 下一集
     */
    @OnClick(R.id.ivNext)
    public void onNextClick(View view) {
        ((BaseActivity) getContext()).reportEvent(EventFactory.trackB01_02(DXApplication.getContext(), PlayerState.getInstance().getCurrentId(), PlayerState.getInstance().getPreviousId(), EpisodeUtils.formatPosition(mediaPlayer.getCurrentPosition())));
        // Posts with ivNext as the payload; the tracking event above records the position
        // formatted by EpisodeUtils.
        EventBus.getDefault().post(ivNext, "eb_next_episode");
    }

    /**
     * A disabled button takes no clicks, so onNextClick does not run.
     */
    public void setNextEnable(boolean enable) {
        ivNext.setEnabled(enable);
    }

    /**
     * 重新加载数据
     */
    @OnClick(R.id.mNetworkTipRegion)
    public void onRetryNetWork(View view) {
        // Clears userPaused so the reload does not start from a user-pause state, then asks
        // subscribers to reload the data.
        userPaused = false;
        EventBus.getDefault().post(view, "eb_player_retry_load_data");
    }

    /**
     * 继续播放
     */
    @OnClick(R.id.rlStartRegion)
    public void onTuhaoGoOn(View view) {
        // With no network only a toast is shown and no flag changes. With network, details that
        // are not loaded yet trigger a reload request; loaded details start playback here behind
        // the loading overlay.
        if (NetworkUtils.isNetworkAvailable(context)) {

            //设置由用户再次发起加载视频
            tuhaoGoOn = true;

            userPaused = false;
            //视频信息尚未加载
            if (!VideoDetailHolder.getInstance().isLoaded()) {
                initByTuHao = true;
                EventBus.getDefault().post(view, "eb_player_retry_load_data");
            } else {
                setLayoutStatus(5);
                setPlayStatus(PlayStatus.Playing);
                mediaPlayer.start();
            }
        } else {
            ToastUtils.showShort(getContext().getApplicationContext(), getResources().getString(R.string.load_data_failed));
        }


    }


    /**
     * 播放状态和暂停状态切换成功的时候调用
     */
    public void setPlayStatus(PlayStatus playStatus) {
        // Preparing shows the pause icon but disables the button, so onStartAndStopClick cannot
        // run mid-prepare. Playing, Paused and Stoped also post a playing or pause event; UnStart
        // and Preparing post none.
        if (playStatus == PlayStatus.UnStart) {
            btnPlayAndStop.setImageResource(R.mipmap.ic_player_start);
            btnPlayAndStop.setEnabled(true);
        } else if (playStatus == PlayStatus.Preparing) {
            btnPlayAndStop.setImageResource(R.mipmap.ic_player_pause);
            btnPlayAndStop.setEnabled(false);
        } else if (playStatus == PlayStatus.Playing) {
            btnPlayAndStop.setEnabled(true);
            btnPlayAndStop.setImageResource(R.mipmap.ic_player_pause);
        } else if (playStatus == PlayStatus.Paused) {
            btnPlayAndStop.setEnabled(true);
            btnPlayAndStop.setImageResource(R.mipmap.ic_player_start);
        } else if (playStatus == PlayStatus.Stoped) {
            btnPlayAndStop.setEnabled(true);
            btnPlayAndStop.setImageResource(R.mipmap.ic_player_start);
        }

        if(playStatus == PlayStatus.Playing){
            EventBus.getDefault().post("", "eb_video_playing");
        }else if(playStatus == PlayStatus.Paused || playStatus == PlayStatus.Stoped){
            EventBus.getDefault().post("", "eb_video_pause_end");
        }
    }


    /**
     * 可见遮罩层状态,除了横屏controller区域
     * 0:未开始 1:全部隐藏 2:加载失败 3:网络提示 5/6/8:加载中 7:重播 9:已下架
     */
    private int layoutStatus;

    /**
     * The field changes at once but the views change later on the main thread, so getLayoutStatus
     * can report a status that is not drawn yet. Statuses 5, 6 and 8 give the same overlays; 2, 7
     * and 9 also hide the bars; other values are stored and change no view.
     */
    public synchronized void setLayoutStatus(final int status) {
        layoutStatus = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each known case sets all six overlays, so the last known status posted decides
                // what is visible, whatever was shown before.
                switch (status) {
                    case 1:
                        mNetworkTipRegion.setVisibility(INVISIBLE);
                        mLoadingRegion.setVisibility(INVISIBLE);
                        mLoadingErrorRegion.setVisibility(INVISIBLE);
                        rlReplayRegion.setVisibility(INVISIBLE);
                        rlStartRegion.setVisibility(INVISIBLE);
                        mRlAlreadyUndercarriage.setVisibility(INVISIBLE);
                        break;
                    case 5:
                        mNetworkTipRegion.setVisibility(INVISIBLE);
                        mLoadingRegion.setVisibility(VISIBLE);
                        mLoadingErrorRegion.setVisibility(INVISIBLE);
                        rlReplayRegion.setVisibility(INVISIBLE);
                        rlStartRegion.setVisibility(INVISIBLE);
                        mRlAlreadyUndercarriage.setVisibility(INVISIBLE);
                        break;
                    case 2:
                        mNetworkTipRegion.setVisibility(INVISIBLE);
                        mLoadingRegion.setVisibility(INVISIBLE);
                        mLoadingErrorRegion.setVisibility(VISIBLE);
                        rlReplayRegion.setVisibility(INVISIBLE);
                        rlStartRegion.setVisibility(INVISIBLE);
                        // While a seek is in progress, hideControlsNow postpones the hide by five
                        // seconds at a time.
                        hideControlsNow();//隐藏下方布局
                        mRlAlreadyUndercarriage.setVisibility(INVISIBLE);
                        break;
                    case 7:
                        mNetworkTipRegion.setVisibility(INVISIBLE);
                        mLoadingRegion.setVisibility(INVISIBLE);
                        mLoadingErrorRegion.setVisibility(INVISIBLE);
                        rlReplayRegion.setVisibility(VISIBLE);
                        rlStartRegion.setVisibility(INVISIBLE);
                        hideControlsNow();//隐藏下方布局
                        mRlAlreadyUndercarriage.setVisibility(INVISIBLE);
                        break;
                    case 3:
                        mNetworkTipRegion.setVisibility(VISIBLE);
                        mLoadingRegion.setVisibility(INVISIBLE);
                        mLoadingErrorRegion.setVisibility(INVISIBLE);
                        rlReplayRegion.setVisibility(INVISIBLE);
                        rlStartRegion.setVisibility(INVISIBLE);
                        mRlAlreadyUndercarriage.setVisibility(INVISIBLE);
                        break;
                    case 9:
                        mNetworkTipRegion.setVisibility(INVISIBLE);
                        mLoadingRegion.setVisibility(INVISIBLE);
                        mLoadingErrorRegion.setVisibility(INVISIBLE);
                        rlReplayRegion.setVisibility(INVISIBLE);
                        rlStartRegion.setVisibility(INVISIBLE);
                        mRlAlreadyUndercarriage.setVisibility(VISIBLE);
                        hideControlsNow();//隐藏下方布局
                        break;
                    case 6:
                        mNetworkTipRegion.setVisibility(INVISIBLE);
                        mLoadingRegion.setVisibility(VISIBLE);
                        mLoadingErrorRegion.setVisibility(INVISIBLE);
                        rlReplayRegion.setVisibility(INVISIBLE);
                        rlStartRegion.setVisibility(INVISIBLE);
                        mRlAlreadyUndercarriage.setVisibility(INVISIBLE);
                        break;
                    case 8:
                        mNetworkTipRegion.setVisibility(INVISIBLE);
                        mLoadingRegion.setVisibility(VISIBLE);
                        mLoadingErrorRegion.setVisibility(INVISIBLE);
                        rlReplayRegion.setVisibility(INVISIBLE);
                        rlStartRegion.setVisibility(INVISIBLE);
                        mRlAlreadyUndercarriage.setVisibility(INVISIBLE);
                        break;
                    case 0:
                        mNetworkTipRegion.setVisibility(INVISIBLE);
                        mLoadingRegion.setVisibility(INVISIBLE);
                        mLoadingErrorRegion.setVisibility(INVISIBLE);
                        rlReplayRegion.setVisibility(INVISIBLE);
                        rlStartRegion.setVisibility(VISIBLE);
                        // The orientation field is read when the posted runnable runs, not when
                        // the status was set.
                        if (oritation == ScreenOritation.Vertical) {
                            btnFullScreenStartRegion.setVisibility(VISIBLE);
                        } else {
                            btnFullScreenStartRegion.setVisibility(GONE);
                        }
                        mRlAlreadyUndercarriage.setVisibility(INVISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

    }


    public int getLayoutStatus() {
        return layoutStatus;
    }

    /**
     * 根据屏幕方向重新设置遮罩层布局
     */
    public void setOritationLayout(ScreenOritation oritation) {

        // Vertical hides the top bar, the next, episode and resolution buttons and the lock, and
        // shows the full-screen button; horizontal does the reverse, with next and episode
        // following videoType. Both branches restart the five-second auto-hide.
        if (oritation == ScreenOritation.Vertical) {
            //TOP区域
            rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopOut(context));
            rlTopShadowRegion.setVisibility(GONE);

            //down区域
            ivNext.setVisibility(GONE);
            tvSelectResolution.setVisibility(GONE);
            tvSelectEpisode.setVisibility(GONE);
            btnFullScreen.setVisibility(VISIBLE);
            // Play-button padding is 13/12/12/12 dp in vertical and 11/10/10/10 dp in horizontal.
            btnPlayAndStop.setPadding(DensityUtils.dp2px(context, 13), DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, 12));

            //左侧屏幕锁
            if (ivScreenLock.getVisibility() == View.VISIBLE) {
                ivScreenLock.startAnimation(AnimationHelper.getInstance().getPushLeftOut(context));
                ivScreenLock.setVisibility(INVISIBLE);
            }


            //播放开始遮罩层
            if (rlStartRegion.getVisibility() == View.VISIBLE)
                btnFullScreenStartRegion.setVisibility(VISIBLE);

            //重新设置自动消失任务
            scheduleAutoHide();

        } else if (oritation == ScreenOritation.Horizontal) {
            //TOP区域
            rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopIn(context));
            rlTopShadowRegion.setVisibility(VISIBLE);

            btnPlayAndStop.setPadding(DensityUtils.dp2px(context, 11), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));

            //down区域
            if (videoType == VideoType.Single) {
                ivNext.setVisibility(GONE);
                tvSelectEpisode.setVisibility(GONE);
            } else {
                ivNext.setVisibility(VISIBLE);
                tvSelectEpisode.setVisibility(VISIBLE);
            }
            tvSelectResolution.setVisibility(View.VISIBLE);

            btnFullScreen.setVisibility(GONE);

            //左侧操作锁
            if (rlStartRegion.getVisibility() == GONE && mNetworkTipRegion.getVisibility() == GONE
                    && mLoadingErrorRegion.getVisibility() == GONE) {
                // The lock slides in only when the start, network-tip and error overlays all
                // report GONE.
                ivScreenLock.startAnimation(AnimationHelper.getInstance().getPushLeftIn(context));
                ivScreenLock.setVisibility(VISIBLE);
            }
            btnFullScreenStartRegion.setVisibility(GONE);

            //重新设置自动消失任务
            scheduleAutoHide();
        }

        //获取根布局高宽
        mRootRegion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reads the root size again after the orientation relayout, because the left/right
                // swipe split uses rootWidth.
                mRootRegion.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                rootWidth = mRootRegion.getWidth();
                rootHeight = mRootRegion.getHeight();
            }
        });
    }


    /**
     * 设置返回键名字(电视剧标题，视频标题)
     */
    public void setBackText(String text) {
        tvBack.setText(text);
    }

    /**
     * 设置视频类型
     */
    public void setVideoType(VideoType videoType) {
        // Only stored; it takes effect at the next setOritationLayout, for example through
        // updateViews.
        this.videoType = videoType;
    }

    /**
     * 显示底部弹窗
     */
    @OnClick(R.id.btnFullScreen)
    public void onFullscreenClick(View view) {
        showPopupWindow();
    }

    /**
     * 播放之前显示底部弹窗
     */
    @OnClick(R.id.btnFullScreenStartRegion)
    public void onFullscreenStartRegionClick(View view) {
        showPopupWindow();
    }

    /**
     * Created on the first call and reused on later calls.
     */
    private void showPopupWindow() {
        if (popup == null)
            popup = new BottomPopup(context);
        if (popup != null)
            popup.show();
    }

    /**
     * 遮罩层是否显示
     */
    private boolean controlsShown = false;

    /**
     * 点击空白遮罩层，显示/隐藏控制面板
     */
    @OnClick(R.id.mControllerRegion)
    public void onContronlEmptyClick(View v) {
        // Toggles the bars based on controlsShown. Hiding brings back the resolution tip if a
        // switch is running, and showing removes it; both restart the five-second auto-hide.
        if (controlsShown) {
            controlsShown = false;
            if (oritation == ScreenOritation.Horizontal && rlTopShadowRegion.getVisibility() == VISIBLE) {
                rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopOut(context));
                rlTopShadowRegion.setVisibility(INVISIBLE);
            }
            if (mControllerRegion.getVisibility() == View.VISIBLE) {
                mControllerRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(context));
                mControllerRegion.setVisibility(INVISIBLE);
            }

            if (switchingResolution && rlSwitchRegion.getVisibility() == INVISIBLE) {
                rlSwitchRegion.startAnimation(AnimationHelper.getInstance().getPushBottomIn(context));
                rlSwitchRegion.setVisibility(VISIBLE);
            }

            if (ivScreenLock.getVisibility() == View.VISIBLE) {
                ivScreenLock.startAnimation(AnimationHelper.getInstance().getPushLeftOut(context));
                ivScreenLock.setVisibility(INVISIBLE);
            }
            scheduleAutoHide();
        } else {
            controlsShown = true;

            // Posted only when showing, before the bars appear.
            EventBus.getDefault().post(mControllerRegion, "eb_close_window");

            if (oritation == ScreenOritation.Horizontal) {
                // While locked, the top and bottom bars stay hidden but the lock icon still
                // appears, so the user can unlock.
                if (rlTopShadowRegion.getVisibility() == INVISIBLE && isLocked() == false) {
                    rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopIn(context));
                    rlTopShadowRegion.setVisibility(VISIBLE);
                }
                ivScreenLock.startAnimation(AnimationHelper.getInstance().getPushLeftIn(context));
                ivScreenLock.setVisibility(VISIBLE);
            }

            if (mControllerRegion.getVisibility() == INVISIBLE && isLocked() == false) {
                mControllerRegion.startAnimation(AnimationHelper.getInstance().getPushBottomIn(context));
                mControllerRegion.setVisibility(VISIBLE);
            }

            if (switchingResolution && rlSwitchRegion.getVisibility() == View.VISIBLE) {
                rlSwitchRegion.setVisibility(INVISIBLE);
                rlSwitchRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(context));
            }

            scheduleAutoHide();

        }
    }

    /**
     * 显示遮罩层面板
     */
    public void showControls() {
        // Same as the show branch of onContronlEmptyClick, but without slide animations on the
        // bars and without the close-window event.
        controlsShown = true;

        if (oritation == ScreenOritation.Horizontal) {
            if (rlTopShadowRegion.getVisibility() == INVISIBLE && isLocked() == false) {
                rlTopShadowRegion.setVisibility(VISIBLE);
            }
            ivScreenLock.setVisibility(VISIBLE);
        }

        if (mControllerRegion.getVisibility() == INVISIBLE && isLocked() == false) {
            mControllerRegion.setVisibility(VISIBLE);
        }

        if (switchingResolution && rlSwitchRegion.getVisibility() == View.VISIBLE) {
            rlSwitchRegion.setAnimation(AnimationHelper.getInstance().getPushBottomOut(context));
            rlSwitchRegion.setVisibility(INVISIBLE);
        }

        scheduleAutoHide();
    }

    /**
     * 隐藏遮罩层面板,五秒后再执行一次隐藏
     */
    public void hideControlsDelayed() {
        // Hides now and sets up a second hide after 5000 ms.
        hideControlsAfter(5000);
    }


    /**
     * Hides without animation and sets controlsShown to false; time is the delay in ms before
     * hideControlsNow runs again.
     */
    public void hideControlsAfter(int time) {
        controlsShown = false;

        if (oritation == ScreenOritation.Horizontal && rlTopShadowRegion.getVisibility() == VISIBLE) {
            rlTopShadowRegion.setVisibility(INVISIBLE);
        }


        if (mControllerRegion.getVisibility() == View.VISIBLE) {
            mControllerRegion.setVisibility(INVISIBLE);
        }

        if (switchingResolution && rlSwitchRegion.getVisibility() == INVISIBLE) {
            rlSwitchRegion.setAnimation(AnimationHelper.getInstance().getPushBottomIn(context));
            rlSwitchRegion.setVisibility(VISIBLE);
        }

        if (ivScreenLock.getVisibility() == View.VISIBLE) {
            ivScreenLock.setVisibility(INVISIBLE);
        }

        scheduleHide(time);
    }

    /**
     * Shared five-second delay used by each path that shows the controls.
     */
    private void scheduleAutoHide() {
        scheduleHide(5000);
    }

    /**
     * The TimerTask runs on the Timer's own thread, so the hide is posted back to the main looper.
     * Example: calls at 0 ms and at 3000 ms cancel the first timer, so the hide runs near 8000 ms.
     */
    private void scheduleHide(int time) {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideControlsNow();
                    }
                });
            }
        }, time);
    }

    /**
     * 立即隐藏控制面板
     */
    private void hideControlsNow() {
        // While a seek is in progress it reschedules itself five seconds later instead of hiding,
        // repeating until seeking is false. It leaves the resolution tip alone.
        if (seeking) {
            scheduleAutoHide();
        } else {

            if (rlTopShadowRegion.getVisibility() == View.VISIBLE) {
                rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopOut(context));
                rlTopShadowRegion.setVisibility(INVISIBLE);
            }

            if (mControllerRegion.getVisibility() == View.VISIBLE) {
                mControllerRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(context));
                mControllerRegion.setVisibility(INVISIBLE);
            }

            if (ivScreenLock.getVisibility() == View.VISIBLE) {
                ivScreenLock.startAnimation(AnimationHelper.getInstance().getPushLeftOut(context));
                ivScreenLock.setVisibility(INVISIBLE);
            }

            controlsShown = false;
        }
    }

    /**
     * Set by the episode, resolution and share clicks; onBackClick ignores taps within 1000 ms of
     * those.
     */
    private Date lastClickTime = new Date();

    @OnClick(R.id.tvBack)
    public void onBackClick(View view) {
        //防止多次连续点击
        Date clickTime = new Date();
        // The gap must be strictly over 1000 ms, so a back tap exactly 1000 ms after an episode
        // tap is still ignored.
        if (clickTime.getTime() - lastClickTime.getTime() > 1000) {
            showPopupWindow();
        }
    }

    /**
     * Hides the bars first, then asks subscribers for the horizontal episode window; fast repeat
     * taps are dropped.
     */
    @OnClick(R.id.tvSelectEpisode)
    public void onSelectEpisodeClick(View v) {
        // 防重复点击
        if (ClickUtils.isFastClick(v)) {
        } else {
            lastClickTime = new Date();
            hideControlsNow();
            EventBus.getDefault().post(v, "eb_pop_hor_window");
        }
    }


    /**
     * Bound to three back buttons and does nothing when context is not an Activity. The main-tab
     * event is posted only when navigation arrives, while this activity finishes right after the
     * request.
     */
    @OnClick(value = {R.id.ivNavBack, R.id.mLoadingErrorNavBack, R.id.ivNavBackRoot})
    public void onClick() {
        //关闭当前页面,进入首页
        if (context instanceof Activity) {
            Router.openMain((Activity) context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    EventBus.getDefault().post(1, "eb_open_main_tab");
                }
            });
            ((Activity) context).finish();
        }
    }

    //正在切换分辨率标记
    public boolean switchingResolution = false;

    /**
     * 切换分辨率完成
     */
    public void setSwitchResolutionComplete() {
        // Does nothing unless setResolution ran first. The tip is shown only when the control bar
        // is hidden; after 2000 ms it slides out if visible and the switching flag clears.
        if (switchingResolution) {
            if (mControllerRegion.getVisibility() != View.VISIBLE)
                rlSwitchRegion.setVisibility(VISIBLE);

            tvSwitchTitle.setText(R.string.swtching_complete_title);
            tvSwitchType.setText(resolutionText);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rlSwitchRegion != null) {
                        if (rlSwitchRegion.getVisibility() == View.VISIBLE)
                            rlSwitchRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(context));
                        rlSwitchRegion.setVisibility(INVISIBLE);
                        switchingResolution = false;//设置切换清晰度标志为false
                    }
                }
            }, 2000);
        }
    }

    /**
     * Hides the bars, then shows the loading region and the switching tip directly rather than
     * through setLayoutStatus, so layoutStatus keeps its old value.
     */
    public void setResolution(int type) {
        switchingResolution = true;

        hideControlsNow();
        mLoadingRegion.setVisibility(VISIBLE);
        rlSwitchRegion.setAnimation(AnimationHelper.getInstance().getPushBottomIn(context));
        rlSwitchRegion.setVisibility(VISIBLE);
        tvSwitchTitle.setText(getResources().getString(R.string.switching_resolution));
        tvSwitchType.setText(String.valueOf(""));
    }

    /**
     * Same pattern as episode selection, but posts the resolution-window request.
     */
    @OnClick(R.id.tvSelectResolution)
    public void onSelectResolutionClick(View v) {
        // 防重复点击
        if (ClickUtils.isFastClick(v)) {
        } else {
            lastClickTime = new Date();
            hideControlsNow();
            EventBus.getDefault().post(v, "eb_pop_resolu_window");
        }

    }

    /**
     * Truncates to whole seconds and does not wrap hours. Example: 3725000 ms gives 3725 s, which
     * is 1 h, 2 min and 5 s, printed as 01:02:05.
     */
    private String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 更新清晰度文字
     */
    public void setResolutionText(String text) {
        // The text is kept in resolutionText only when the view is bound;
        // setSwitchResolutionComplete shows it in the completion tip.
        if (tvSelectResolution != null) {
            tvSelectResolution.setText(text);
            resolutionText = text;
        }
    }

    /**
     * 重置自动消失播放面板
     */
    public void resetAutoHide() {
        // Public entry that restarts the five-second hide.
        scheduleAutoHide();
    }

    public void setLoadingText(String text) {
        tvLoadingText.setText(text);
    }

    /**
     * Called with the new value after each lock toggle.
     */
    public interface OnLockedListener {
        void onLockChanged(boolean locked);
    }

    //切换分辨率文字描述
    private String resolutionText = "";

    /**
     * Locking hides both bars and any resolution tip; unlocking shows both bars. Either way the
     * five-second timer restarts and later hides the lock icon as well.
     */
    @OnClick(R.id.ivScreenLock)
    public void onScreenLockClick(View view) {

        if (!locked) {
            locked = true;
            ivScreenLock.setImageResource(R.mipmap.ic_screen_locked);
            rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopOut(context));
            rlTopShadowRegion.setVisibility(INVISIBLE);
            mControllerRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(context));
            mControllerRegion.setVisibility(INVISIBLE);
            if (switchingResolution && rlSwitchRegion.getVisibility() == VISIBLE) {
                rlSwitchRegion.startAnimation(AnimationHelper.getInstance().getPushBottomOut(context));
                rlSwitchRegion.setVisibility(INVISIBLE);
            }
        } else {
            locked = false;
            ivScreenLock.setImageResource(R.mipmap.ic_screen_unlock);
            rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopIn(context));
            rlTopShadowRegion.setVisibility(VISIBLE);
            mControllerRegion.startAnimation(AnimationHelper.getInstance().getPushBottomIn(context));
            mControllerRegion.setVisibility(VISIBLE);
        }

        scheduleAutoHide();
        // The listener is called after all view changes, so it sees the final lock state.
        if (lockListener != null) lockListener.onLockChanged(locked);
    }

    /**
     * 全屏分享
     */
    @OnClick(R.id.ivShare)
    public void onShareClick(View view) {

        // 防重复点击
        if (ClickUtils.isFastClick(view)) {
        } else {
            // Dismisses the bottom popup if it exists, then asks subscribers to show sharing.
            if (popup != null) {
                popup.dismiss();
            }

            lastClickTime = new Date();
            EventBus.getDefault().post(view, "eb_player_pop_share");
            hideControlsNow();
        }

    }

    /**
     * Hides the resolution tip and posts the episode change with 0 as the payload.
     */
    @OnClick(R.id.tvReplay)
    public void onReplayClick(View view) {
        // 防重复点击
        if (ClickUtils.isFastClick(view)) {
        } else {
            rlSwitchRegion.setVisibility(INVISIBLE);
            EventBus.getDefault().post(0, "eb_change_episode");
        }
    }

    //拦截加载失败遮罩层的点击
    @OnClick(R.id.mLoadingErrorRegion)
    public void onErrorPageClick(View view) {
    }

    //拦截重播遮罩层的点击
    @OnClick(R.id.rlReplayRegion)
    public void onReplayClick() {
    }

    //拦截未开始遮罩层的点击
    @OnClick(R.id.rlStartRegion)
    public void onStartViewClick() {
    }

    /**
     * While true, the root touch listener ignores touches, and the show paths leave the top and
     * bottom bars hidden.
     */
    private boolean locked = false;

    /**
     * Timer for the seek-overlay fade; updateSeekPreview cancels it while the overlay is being
     * updated.
     */
    private Timer seekHideTimer;

    /**
     * Acts only while the overlay is visible. The icon and times change only when progress moves
     * more than 20 from lastProgress; smaller moves keep the old preview. Example: with
     * lastProgress 10000, progress 10015 changes nothing and 10030 shows the forward icon.
     */
    private void updateSeekPreview(int progress) {

        if (rlSeekRegion.getVisibility() == View.VISIBLE) {

            if (seekHideTimer != null) {
                seekHideTimer.cancel();
                seekHideTimer = null;
            }

            if (progress - lastProgress > 20) {
                ivSeekDirection.setImageResource(R.mipmap.ic_seek_next);

                tvSeekPosition.setText(formatTime(progress));
                // Uses the player's duration, not the cached duration field.
                tvSeekDuration.setText(("/" + formatTime(mediaPlayer.getDuration())));
            } else if (progress - lastProgress < -20) {
                ivSeekDirection.setImageResource(R.mipmap.ic_seek_prev);
                tvSeekPosition.setText(formatTime(progress));
                tvSeekDuration.setText(("/" + formatTime(mediaPlayer.getDuration())));
            }
        }
    }

    /**
     * Waits 300 ms, fades to transparent over 500 ms, then sets GONE when the animation ends, so
     * the overlay leaves about 800 ms after the call.
     */
    private void fadeOutSeekRegion() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);  //第二个数字为0时透明
        animation.setDuration(500);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                rlSeekRegion.setVisibility(GONE);
            }
        });

        // new Handler() binds to the calling thread's looper; the callers here run on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlSeekRegion.startAnimation(animation);
            }
        }, 300);

    }

    /**
     * Starts the fade right away through a zero-delay timer posted to the main thread. It then
     * restores what a swipe seek hid: in horizontal the top bar if the controls are shown, and in
     * vertical it posts true for the back button.
     */
    private void scheduleSeekFadeOut() {
        if (seekHideTimer != null) {
            seekHideTimer.cancel();
            seekHideTimer = null;
        }

        seekHideTimer = new Timer();
        seekHideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        fadeOutSeekRegion();
                    }
                });
            }
        }, 0);

        //防止TopRegion隐藏的时候以防万一把TopRegion显示出来
        if (oritation == ScreenOritation.Horizontal) {
            if (controlsShown && rlTopShadowRegion.getVisibility() != VISIBLE) {
                rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopIn(context));
                rlTopShadowRegion.setVisibility(VISIBLE);
            }
        } else  {
            EventBus.getDefault().post(true, "eb_player_open_close_back_btn");
        }
    }

    /**
     * 立即隐藏控制栏
     */
    public void hideControlBar() {
        hideControlsNow();
    }

    /**
     * 显示控制栏(5秒后自动隐藏)
     */
    public void showControlBar() {
        // Shows without animation and schedules the five-second hide through showControls.
        showControls();
    }

    /**
     * 换片源时重置控制状态
     */
    public void reset() {
        // Clears the seek and pause flags, lastProgress and the buffer indicator, and hides the
        // indicators; duration, the lock state and layoutStatus keep their values.
        tuhaoGoOn = false;
        userPaused = false;
        seeking = false;
        seekPending = false;
        lastProgress = 0;
        sbVideoSeekBar.setSecondaryProgress(0);
        hideVolumeAndBrightness();
    }

    /**
     * 按视频类型和屏幕方向刷新控件
     */
    public void updateViews() {
        // Applies the layout again for the current orientation, which picks up a changed
        // videoType.
        setOritationLayout(oritation);
    }

    /**
     * 屏幕方向变化: 收起手势提示, 重新取根布局尺寸
     */
    public void onOrientationChanged() {
        // Clears only the gesture UI and the swipe mode; setOritationLayout's layout listener
        // reads the root size again.
        hideVolumeAndBrightness();
        rlSeekRegion.setVisibility(GONE);
        touchMode = 0;
    }

    /**
     * 是否处于播放完成(重播)界面
     */
    public boolean isPlayCompleted() {
        // Status 7 is the replay overlay set through setLayoutStatus.
        return layoutStatus == 7;
    }

    /**
     * 用户是否已选择在移动网络下继续播放
     */
    public boolean isMobilePlayAllowed() {
        // Returns the same flag as isTuhaoGoOn.
        return tuhaoGoOn;
    }

    /**
     * 视频开始播放
     */
    public void onStartPlaying() {
        setPlayStatus(PlayStatus.Playing);
    }

    public void hideVolumeAndBrightness() {

        if (mBrightnessCv.getVisibility() == VISIBLE) {
            mBrightnessCv.setVisibility(GONE);
        }
        if (mVolumeCv.getVisibility() == VISIBLE) {
            mVolumeCv.setVisibility(GONE);
        }
    }

    /**
     * Chooses the swipe mode on the first scroll, then feeds brightness, volume or seek until the
     * finger lifts; a fling or tap applies a pending seek.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Marks the next scroll as the first of this gesture; returning false leaves the down
            // event unconsumed by the detector.
            firstScroll = true;

            return false;
        }


        private boolean firstScroll;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Multi-finger moves are consumed without any effect.
            if (pointerCount > 0) {
                return true;
            }


            // e1 is the gesture's down event, so the mode depends on where the finger started,
            // while x is where it is now.
            float mOldX = e1.getX(), mOldY = e1.getY();
            float x = e2.getX();

            // The mode comes from the dominant axis of the first scroll delta only. Example: with
            // rootWidth 1080, a vertical start at x 300 selects brightness and at x 800 volume; at
            // exactly 540 neither is chosen and touchMode keeps its value.
            if (firstScroll) {
                if (Math.abs(distanceY) > Math.abs(distanceX)) {// 竖直滑动
                    if (mOldX < rootWidth / 2) {// 滑动屏幕的左侧
                        touchMode = brightnessMode;
                        mVolumeCv.setVisibility(GONE);
                        lastBrightnessProgress = mBrightnessCv.getProgress();
                    } else if (mOldX > rootWidth / 2) {// 滑动屏幕的右侧
                        touchMode = volumeMode;
                        mBrightnessCv.setVisibility(GONE);
                        lastVolumeProgress = mVolumeCv.getProgress();
                    }
                    rlSeekRegion.setVisibility(GONE);
                } else {
                    touchMode = seekMode;
                    mBrightnessCv.setVisibility(GONE);
                    mVolumeCv.setVisibility(GONE);
                }
            }

            // Brightness keeps changing only while the finger stays on the left half and moves
            // mostly vertically; distanceY is the previous y minus the current y, so moving up
            // gives a positive value.
            if (touchMode == brightnessMode) {
                if (x < rootWidth / 2 && Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (mBrightnessCv.getVisibility() != VISIBLE)
                        mBrightnessCv.setVisibility(VISIBLE);
                    mBrightnessCv.setProgress(distanceY);
                }
            } else if (touchMode == volumeMode) {
                if (x > rootWidth / 2 && Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (mVolumeCv.getVisibility() != VISIBLE)
                        mVolumeCv.setVisibility(VISIBLE);
                    mVolumeCv.setProgress(distanceY);
                }
            } else if (touchMode == seekMode) {
                // Only mostly horizontal deltas update the seek target.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    //展示拖动进度
                    rlSeekRegion.setVisibility(VISIBLE);

                    applyScrollSeek(e1, e2);
                }
            }

            firstScroll = false;

            return true;
        }

        /**
         * Marks a seek as pending and in progress; the actual jump happens later in applySeek.
         */
        private void applyScrollSeek(MotionEvent e1, MotionEvent e2) {

            seekPending = true;
            seeking = true;

            //滑过一个屏宽:竖屏180秒,横屏300秒
            int width = DensityUtils.getScreenWidth(context);
            // One screen-width swipe spans 180 s in vertical and 300 s in horizontal, measured
            // against the screen width rather than rootWidth.
            float speed = 1.0f * (oritation == ScreenOritation.Vertical ? 180 * 1000 : 300 * 1000);

            float percent = speed / width;

            float x1 = e1.getX();
            float x2 = e2.getX();

            // Total finger travel since the down event, converted to ms, is added to the player's
            // current position at each call. Example: vertical with width 1080 gives about 166.7
            // ms per pixel, so 200 px to the right from 60000 ms gives about 93333 ms.
            seekPosition = ((x2 - x1) * percent + mediaPlayer.getCurrentPosition());

            // The preview and label are clamped to 0 or the player duration, while seekPosition
            // keeps the raw value.
            int overflow = getSeekOverflow();
            if (overflow == 1) {
                updateSeekPreview(0);
                updatePosition(0);
            } else if (overflow == 2) {
                updateSeekPreview(mediaPlayer.getDuration());
                updatePosition(mediaPlayer.getDuration());
            } else {
                updateSeekPreview((int) seekPosition);
                updatePosition((int) seekPosition);
            }

            //竖屏时通知隐藏返回键,横屏时隐藏顶部栏
            if (oritation == ScreenOritation.Vertical) {
                // false hides the back button; scheduleSeekFadeOut later posts true.
                EventBus.getDefault().post(false, "eb_player_open_close_back_btn");
            } else {
                if (controlsShown && rlTopShadowRegion.getVisibility() == View.VISIBLE) {
                    rlTopShadowRegion.startAnimation(AnimationHelper.getInstance().getPushTopOut(context));
                    rlTopShadowRegion.setVisibility(INVISIBLE);
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Counts as a seek fling when the finger moved over 50 px horizontally and horizontal
            // velocity dominates; seeking is cleared then even with nothing pending. Returning
            // true makes flag true in the touch listener, which then skips its own seek path.
            if (Math.abs(e1.getX() - e2.getX()) > 50 && Math.abs(velocityX) > Math.abs(velocityY)) {
                seeking = false;
                if (seekPending) {
                    applySeek();
                    scheduleSeekFadeOut();
                    return true;
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Applies a pending seek if there is one; otherwise returns the default result.
            seeking = false;
            boolean flag = false;
            if (seekPending) {
                applySeek();
                flag = true;
                scheduleSeekFadeOut();
            } else {
                flag = super.onSingleTapUp(e);
            }
            return flag;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap toggles play and pause like the button, passing a null view.
            onStartAndStopClick(null);
            return true;
        }
    }

    /**
     * Clamps the target through getSeekOverflow, seeks, shows loading, marks the state as playing
     * and starts the player. Example: a target of -500 seeks to 0, and a target past the duration
     * seeks to the duration.
     */
    private void applySeek() {

        int overflow = getSeekOverflow();
        if (overflow == 1) {
            mediaPlayer.seekTo(0);
        } else if (overflow == 2) {
            mediaPlayer.seekTo(mediaPlayer.getDuration());
        } else {
            mediaPlayer.seekTo((int) seekPosition);
        }

        // Cleared so playback after a seek does not count as a user pause.
        clearUserPaused();

        setLayoutStatus(5);
        setPlayStatus(PlayStatus.Playing);
        mediaPlayer.start();

        // Cleared last so a later up event does not seek again.
        seekPending = false;
    }

    /**
     * Count of extra fingers on mRootRegion, changed only by pointer down and pointer up events.
     */
    private int pointerCount;

    /**
     * Returns 0 inside the range from 0 to the player's duration, 1 below 0 and 2 past the
     * duration; both ends of the range count as inside.
     */
    private int getSeekOverflow() {
        int ret = 0;
        if (seekPosition < 0) ret = 1;
        else if (seekPosition > mediaPlayer.getDuration()) ret = 2;

        return ret;
    }

    /**
     * Applies and fades a pending seek, otherwise only fades the preview; both flags are cleared
     * either way.
     */
    private void finishTouchSeek(MotionEvent event) {

        if (seekPending) {
            applySeek();
            scheduleSeekFadeOut();
        } else {
            fadeOutSeekRegion();
        }

        seekPending = false;
        seeking = false;
    }
}
