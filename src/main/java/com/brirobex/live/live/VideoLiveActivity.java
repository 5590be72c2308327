/*
 * Shows a live-broadcast room: it fetches the room record, derives a room status from its live and
 * playback status, and then plays warm-up videos, the live stream or the playback, or shows a
 * poster. Once room info has arrived, a timer polls the live record every five seconds to refresh
 * viewer and like counts, and a change of room status triggers a fresh room fetch, which restarts
 * playback through refreshPlayback. Player callbacks drive the controller's overlay and play
 * state. A handler loop adds up watched seconds and reports them for a watch-time task. Network,
 * share, orientation and lifecycle events pause, resume or re-lay-out the player.
 */
package com.brirobex.live.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.brirobex.basic.log.AppLog;
import com.brirobex.basic.reciver.NetworkStateReciver;
import com.brirobex.basic.utils.BottomPopup;
import com.brirobex.basic.utils.EpisodeUtils;
import com.brirobex.basic.utils.NetworkUtils;
import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.business.player.PlayStatus;
import com.brirobex.business.player.PlayerCore;
import com.brirobex.business.player.PlayerFactory;
import com.brirobex.business.player.PlayerListener;
import com.brirobex.business.player.utils.OrientationUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseShareActivity;
import com.brirobex.live.entity.ControlType;
import com.brirobex.live.entity.LiveRoomStatus;
import com.brirobex.live.entity.LiveStatus;
import com.brirobex.live.entity.PlaybackStatus;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.live.widget.LiveController;
import com.brirobex.live.live.widget.TalkLayout;
import com.brirobex.live.ui.widget.GravityToast;
import com.brirobex.live.ui.widget.LiveTimer;
import com.brirobex.live.ui.widget.like.PeriscopeLayout;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.utils.ScreenRatioUtils;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.api.LiveRoomRequest;
import com.brirobex.live.webapi.api.VideoRequest;
import com.brirobex.live.webapi.bean.LiveRecordInfo;
import com.brirobex.live.webapi.bean.LiveRoomInfo;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;
import com.brirobex.live.webapi.bean.VideoDetailInfo;
import com.brirobex.live.webapi.bean.WatchTimeInfo;
import com.brirobex.live.webapi.bean.ZanInfo;
import com.brirobex.live.webapi.param.WatchVideoParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = "/activitys/lived_etail")
public class VideoLiveActivity extends BaseShareActivity implements PlayerListener, LiveController.ControlListener, Observer {
    @BindView(R.id.fl_video_container) FrameLayout mVideoContainer;
    @BindView(R.id.player_controller) LiveController mController;
    @BindView(R.id.rl_container_area) RelativeLayout mContainerArea;
    @BindView(R.id.lay_root) RelativeLayout mRootL;
    @BindView(R.id.v_live_title_1) TextView mLiveTitleV1;
    @BindView(R.id.v_live_title_2) TextView mLiveTitleV2;
    @BindView(R.id.v_live_detail) TextView mLiveDetailV;
    @BindView(R.id.v_live_location) TextView mLiveLocationV;
    @BindView(R.id.v_live_state) TextView mLiveStateV;
    @BindView(R.id.v_live_organizer) TextView mLiveOrganizerV;
    @BindView(R.id.v_live_partner) TextView mLivePartnerV;
    @BindView(R.id.v_live_time) TextView mLiveTimeV;
    @BindView(R.id.v_like_num) TextView mLikeNumV;
    @BindView(R.id.l_live_detail) ScrollView mLiveDetailL;
    @BindView(R.id.v_live_timer) LiveTimer mLiveTimer;
    @BindView(R.id.like_action_container)
    PeriscopeLayout mLikeActionL;
    @BindView(R.id.rl_live_not_start_top) RelativeLayout mNotStartHeader;
    @BindView(R.id.rl_live_started_top) RelativeLayout mStartedHeader;

    /**
     * Handles orientation switching. It is also handed to the controller as its full-screen
     * manager, and is disabled while the controller is locked or a share is showing.
     */
    private BottomPopup orientationHelper;

    int fromPosition;
    String roomId;
    private int zanCount;
    private Timer pollTimer;
    private int liveNum;
    private PlayerCore player;
    /**
     * Start offset passed to every setVideoPath call. Retry sets it from the seek bar, and the
     * first onBufferEnd after playback starts resets it to 0, so later sources start from the
     * beginning.
     */
    private int seekPosition;
    /**
     * Player status captured in onPause before pausing. checkNetworkAndResume resumes only if this
     * was Playing or Prepared.
     */
    private PlayStatus lastPlayStatus;
    private LiveRoomRequest liveApi;
    private LiveRoomInfo roomInfo;
    /**
     * Room status for which refreshPlayback last ran. onLiveRecordInfo compares it with roomStatus
     * to detect a change that needs a fresh room fetch.
     */
    private LiveRoomStatus lastRoomStatus;
    private boolean landscape;
    /**
     * Null when the reported live status matches none of the known cases. refreshPlayback and
     * getCountByStatus treat null as nothing to play and a count of 0.
     */
    private LiveRoomStatus roomStatus = LiveRoomStatus.live_poster;
    /**
     * Position in videoUrls of the warm-up clip now playing. onCompleted increments it, and
     * getCurrentVideoUrl wraps it back to 0.
     */
    private int urlIndex;
    /** 预热视频的地址 */
    private List<String> videoUrls = new ArrayList<>();

    boolean fromWeb = false;
    private boolean taskCompleted;
    private long taskTimeLeft;//应该观看的总时长减去已经观看过的时长(单位:秒)
    private int playingDuration;//已经播放的时长(单位:秒)
    /**
     * Moment from which watched seconds are counted. It is set when the video reports playing, and
     * moved forward whenever the tick or a pause adds the elapsed time.
     */
    private long playStartTime;
    private long playPauseTime;
    /**
     * Despite the name, false means a video is currently playing and time is being counted. It is
     * set false by eb_video_playing and back to true by eb_video_pause_end.
     */
    private boolean playing = true;

    /**
     * Two messages run here on the main thread. Message 10 is the buffering watchdog scheduled by
     * onBufferStart. Message 1 is the watch-time tick, which repeats every 5 seconds until the
     * task is complete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Fires only if onBufferStart's delayed message was not removed by onBufferEnd,
            // onCompleted or a seek within 20 seconds; the player is then paused.
            if (msg.what == 10) {
                player.pause();
                mController.setOverlayState(2);
            }
            // Once a report marks the task complete, the tick stops rescheduling.
            if (msg.what == 1 && !taskCompleted) {
                // While a video plays, the seconds since playStartTime are folded in and the start
                // is moved to now, so the same span is never counted twice. For example, 12 s of
                // playback adds 12.
                if (!playing) {
                    playingDuration += (int) ((System.currentTimeMillis() - playStartTime) / 1000);
                    playStartTime = System.currentTimeMillis();
                }
                Log.e("lwj", "taskTimeLeft = " + taskTimeLeft + "\r\n" +
                        "playingDuration = " + playingDuration);
                // taskTimeLeft is 0 until the first watch-time response sets it, so the loop only
                // continues once that value exceeds the seconds counted so far. When the target is
                // reached, one report is sent and no further tick is scheduled.
                if (playingDuration >= taskTimeLeft) {
                    reportPlayingDuration(playingDuration);
                } else {
                    handler.sendEmptyMessageDelayed(1, 5000);
                }
            }
        }
    };

    private LiveStatus liveStatus = LiveStatus.live_init;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // joinRoom runs before any room data is fetched, using the roomId field as it stands at
        // this point.
        NetworkStateReciver.register(this); // 监听网络变化
        ((TalkLayout) findViewById(R.id.v_live_talk)).joinRoom(roomId);
        
        // Order matters here. liveApi must exist before onTrigger fetches the room, and the player
        // must be built before any response can call refreshPlayback. startTaskTimer reports 0
        // seconds to learn how much watch time the task still needs.
        initLiveApi();
        initViews();
        bindListeners();
        onTrigger();
        startTaskTimer();
    }

    public void initLiveApi() {
        liveApi =LiveRoomRequest.create(listener);
    }

    public void initViews() {
        initPlayer();
    }

    public void bindListeners() {
        mLiveTimer.setOnCountDownTimerFinishListener(new LiveTimer.CountDownFinishListener() {
            @Override public void onFinish() {
                mLiveStateV.setText(R.string.live_ready);
            }
        });
    }

    private void initPlayer() {
        adjustContainerLayout();
        player = PlayerFactory.create(this);
        player.setContainer(mVideoContainer);
        player.setPlayerListener(this);
        mController.setMediaPlayer(player);
        orientationHelper = new BottomPopup(this);
        mController.fullScreenManager = orientationHelper;
        mController.setOnControlListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 实时更新直播数据
        startPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a share dialog is open, resuming is deferred to onShareClosed.
        if (!isSharing()) {
            checkNetworkAndResume();
            if (!mController.isLocked()) {
                orientationHelper.enable(this);
            }
        }
        // hide the navigation bar in landscape
        if (landscape) {
            OrientationUtils.hideNavigationBar(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        player.onHostRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before pausing, so that a later resume restores playback only when the user had
        // been playing.
        lastPlayStatus = player.getPlayStatus();
        player.pause();
        mController.updatePlayState(PlayStatus.Paused);
        // A locked controller keeps the orientation helper in its current state, so only unlock
        // changes it.
        if (!mController.isLocked()) {
            orientationHelper.disable();
        }
    }

    @Override
    protected void onStop() {
        player.onHostStop();

        super.onStop();
        // 不看的时候停止数据更新
        stopPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 更新直播间直播页面数
        EventBus.getDefault().post(liveNum, "EB_LIVENUM_UPDATE");

        handler.removeMessages(10);
        mLiveTimer.stop();
        player.release();
        EventBus.getDefault().unregister(this);
        NetworkStateReciver.unregister(this);
        if(pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        // The watching-users update is sent only when the room is currently living.
        updateWatchingUsers();
        setResult(RESULT_OK);
        // The tick is removed first so no further message 1 arrives. An unfinished task then
        // reports the seconds accumulated so far.
        handler.removeMessages(1);
        if (!taskCompleted) {
            reportPlayingDuration(playingDuration);
            Log.e("lwj", "mission failed  playingDuration = " + playingDuration);
        }
    }

    @Subscriber(tag = "eb_player_pop_share")
    public void onClickShare(View v) {
        // Sharing needs roomInfo for its title, subtitle, image and link, so it is ignored until
        // the room has loaded. Orientation stays disabled until onShareClosed.
        if (!isSharing() && roomInfo != null) {
            orientationHelper.disable();
            String shareImgUrl = TextUtils.isEmpty(roomInfo.shareImageUrl) ? "" : ShareHelper.toImageUrl(roomInfo.shareImageUrl);
            addEventInfo(EventFactory.trackL01_04(DXApplication.getContext(), roomId));
            shareSingle(landscape, roomInfo.shareTitle, roomInfo.shareSubTitle, shareImgUrl, ShareHelper.getLiveUrl(roomInfo.liveRoomId));
        }
    }

    /**
     * The heart animation appears at once. The count only changes when the like request succeeds,
     * in onZanInfo.
     */
    public void onClickLike(View v) {
        mLikeActionL.addHeart();
        sendLike();
    }

    private void adjustContainerLayout() {
        RelativeLayout.LayoutParams params
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenRatioUtils.getCoverHeight(this));
        mContainerArea.setLayoutParams(params);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each branch sets the controller orientation and helper flag before re-laying out the
        // container, then hides or shows both system bars.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mController.setOritation(ScreenOritation.Horizontal);
            orientationHelper.setPortrait(false);
            mController.updateDurationMargin();
            setLandscapeLayout();
            OrientationUtils.hideStatusBar(this);
            OrientationUtils.hideNavigationBar(this);
        } else {
            mController.setOritation(ScreenOritation.Vertical);
            orientationHelper.setPortrait(true);
            mController.updateDurationMargin();
            setPortraitLayout();
            OrientationUtils.showStatusBar(this);
            OrientationUtils.showNavigationBar(this);
        }
    }

    private void setLandscapeLayout() {
        landscape = true;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainerArea.setLayoutParams(params);
        // The floating like area is shown only in landscape; updateLikeVisibility applies the same
        // rule.
        mLikeActionL.setVisibility(View.VISIBLE);
    }

    private void setPortraitLayout() {
        landscape = false;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenRatioUtils.getCoverHeight(this));
        mContainerArea.setLayoutParams(params);
        mLikeActionL.setVisibility(View.GONE);
    }

    @Override
    public void onTrigger() {
        // Requests the full room record. Its success arrives in onSuccess as request type 6002 and
        // is handled by onLiveRoomInfo.
        liveApi.fetchLiveRoom(activity, roomId);
    }

    private void reportPlayingDuration(int timeWatched) {
        WatchVideoParam param = new WatchVideoParam(activity, timeWatched);
        // The response comes back as request type 2007, which sets taskTimeLeft or marks the task
        // complete.
        VideoRequest.refreshTokenAndRetry().watchVideo(param, listener);
    }

    public void updateWatchingUsers() {
        if(roomStatus == LiveRoomStatus.living) {
            liveApi.updateWatchingUsers(activity, roomId);
        }
    }

    @Override public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        // Dispatches on request type: 6003 live record, 6004 like, 6002 room info, 6007 warm-up
        // video list, 2007 watch-time result. Other types are ignored.
        switch (requestType){
            case 6003:
                onLiveRecordInfo(requestId, (LiveRecordInfo)data);
                break;
            case 6004:
                onZanInfo(requestId, (ZanInfo)data);
                break;
            case 6002:
                onLiveRoomInfo(requestId, (LiveRoomInfo)data);
                break;
            case 6007:
                parseVideoList((ArrayList<VideoDetailInfo>)data);
                break;
            case 2007:
                WatchTimeInfo watchTimeInfo = (WatchTimeInfo) data;
                String complete = watchTimeInfo.complete;
                String show = watchTimeInfo.show;
                // A complete value of "1" ends the task loop. A toast is shown only when show is
                // also "1" and the message is non-empty.
                if (complete.equals("1")) {
                    taskCompleted = true;
                    if (show.equals("1")) {
                        String msg = watchTimeInfo.msg;
                        if (!TextUtils.isEmpty(msg)) {
                            GravityToast gravityToast =
                                    new GravityToast(this);
                            gravityToast.setGravity(Gravity.CENTER, 0,
                                    DensityUtils.dip2px(this, 0f));
                            gravityToast.showText(msg);
                            Log.e("lwj", "mission complete");
                        }
                    }
                } else {
                    // Remaining seconds the handler loop waits for. For example, hasWatchTime 300
                    // gives 900 - 300 = 600, so the report fires once playingDuration reaches 600.
                    taskTimeLeft = 900 - watchTimeInfo.hasWatchTime;
                }
                break;
            default:
                break;
        }
    }

    private void parseVideoList(ArrayList<VideoDetailInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Each video contributes the m3u8 URL of every detail entry. URLs are appended to the
        // existing list, which is not cleared here.
        for (VideoDetailInfo detailInfo : list) {
            for (VVideoDetailRspVosInfo detailRspVosInfo : detailInfo.vVideoDetailRspVos) {
                videoUrls.add(detailRspVosInfo.videoResourceStatusVo.m3u8Clarity.url);
            }
        }
        // Playback is refreshed only when at least one URL was found, because getCurrentVideoUrl
        // needs a non-empty list.
        if (!videoUrls.isEmpty()) {
            refreshPlayback();
        }
    }

    private String getCurrentVideoUrl() {
        // Wraps past the end. With 3 URLs, index 3 becomes 0, so warm-up clips loop. The list must
        // not be empty, or get(0) throws.
        if (urlIndex >= videoUrls.size()) {
            urlIndex = 0;
        }
        return "https://video.example/" + videoUrls.get(urlIndex);
    }

    private void onZanInfo(int requestId, ZanInfo zanInfo) {
        if (isDestroyed()) return;

        // The count is incremented locally for immediate feedback. The next poll replaces it with
        // the server's zan value.
        zanCount +=1;
        mLikeNumV.setText(String.valueOf(zanCount));
    }

    private void onLiveRecordInfo(int requestId, LiveRecordInfo liveRecordInfo) {
        // roomStatus is recomputed first, so getCountByStatus picks the count field for the new
        // status.
        updateRoomStatus(liveRecordInfo.liveStatus, liveRecordInfo.playbackStatus);
        liveNum = getCountByStatus(liveRecordInfo);
        mController.setViewerCount(liveNum);
        // A status change, such as poster to living, triggers a fresh room fetch. onLiveRoomInfo
        // then calls refreshPlayback, which updates lastRoomStatus and stops repeated refetches.
        if (lastRoomStatus != roomStatus){
            onTrigger();
        }
        zanCount = liveRecordInfo.zan;
        mLikeNumV.setText(String.valueOf(zanCount));
        onLiveStatusChanged(liveRecordInfo.liveStatus);
    }

    /**
     * Needs roomInfo to be set. A null status leaves both headers as they are.
     */
    private void updateHeaderByStatus(LiveStatus status) {
        if (status != null) {
            if (status != LiveStatus.live_before) {
                mNotStartHeader.setVisibility(View.GONE);
                mStartedHeader.setVisibility(View.VISIBLE);
                mLiveTitleV1.setText(roomInfo.title);
                mLiveTitleV1.setHorizontallyScrolling(true);
            } else {
                mNotStartHeader.setVisibility(View.VISIBLE);
                mStartedHeader.setVisibility(View.GONE);
                mLiveTitleV2.setText(roomInfo.title);
                // The countdown runs from the scheduled start against the server's time. When it
                // ends, bindListeners' callback shows the ready text.
                mLiveTimer.start(roomInfo.scheduleTime, roomInfo.serverTime);
                mLiveTitleV2.setHorizontallyScrolling(true);
            }
        }
    }

    private void updateLikeVisibility() {
        if (landscape) {
            mLikeActionL.setVisibility(View.VISIBLE);
        } else {
            mLikeActionL.setVisibility(View.GONE);
        }
    }

    private void onLiveStatusChanged(LiveStatus status) {
        // Runs only on a real change from the stored status (initially live_init), so polling does
        // not restart the header or countdown every five seconds.
        if (liveStatus != status) {
            liveStatus = status;
            updateLikeVisibility();
            updateHeaderByStatus(status);
        }
    }

    private int getCountByStatus(LiveRecordInfo info) {
        if (roomStatus == null)
            return 0;

        // Poster and warm-up show the interested count, living shows watching, and finished or
        // playback show watched.
        switch (roomStatus){
            case live_poster:
            case live_warmup:
                return info.interested;
            case living:
                return info.watching;
            case live_finished:
                return info.watched;
            case live_playback:
                return info.watched;
        }
        return 0;
    }

    private void onLiveRoomInfo(int requestId, LiveRoomInfo liveRoomInfo) {
        this.roomInfo = liveRoomInfo;
        // roomInfo must be assigned before updateRoomStatus, which reads its warm-up video ids.
        updateRoomStatus(liveRoomInfo.liveStatus, liveRoomInfo.playbackStatus);
        if (roomStatus == LiveRoomStatus.live_warmup) {
            // Warm-up playback waits for the video list (type 6007), which then calls
            // refreshPlayback. Every other status refreshes immediately.
            liveApi.fetchWarmUpVideos(activity, roomId);
        } else {
            refreshPlayback();
        }
        bindRoomInfo();
    }

    private void updateRoomStatus(LiveStatus liveStatus, PlaybackStatus playbackStatus) {
        // A room that has not started becomes warm-up only if it has warm-up video ids. Finished
        // becomes playback unless playback is closed. Any other live status gives null.
        if(liveStatus == LiveStatus.live_before){
            if (roomInfo.warmUpVideoBaseIds != null && !roomInfo.warmUpVideoBaseIds.isEmpty()){
                roomStatus = LiveRoomStatus.live_warmup;
            } else {
                roomStatus = LiveRoomStatus.live_poster;
            }
        } else if(liveStatus == LiveStatus.living){
            roomStatus = LiveRoomStatus.living;
        } else if(liveStatus == LiveStatus.live_finished){
            if (playbackStatus == PlaybackStatus.close) {
                roomStatus = LiveRoomStatus.live_finished;
            } else {
                roomStatus = LiveRoomStatus.live_playback;
            }
        } else {
            roomStatus = null;
        }
    }

    @Override public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
        // Only a failed room fetch (6002) changes the UI: it hides the detail panel that
        // bindRoomInfo shows. Failed 6003 polls are ignored.
        if(6003 != requestType) {
            if (requestType == 6002) {
                mLiveDetailL.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindRoomInfo() {
        mLiveDetailV.setText(roomInfo.detail);
        mLiveLocationV.setText(roomInfo.location);
        mLiveOrganizerV.setText(roomInfo.organizer);
        mLivePartnerV.setText(roomInfo.partner);
        updateHeaderByStatus(roomInfo.liveStatus);
        mLiveTimeV.setText(getString(R.string.live_start_time_prefix,
                EpisodeUtils.formatTime(roomInfo.scheduleTime)));
        mLiveDetailL.setVisibility(View.VISIBLE);
    }

    private void refreshPlayback() {
        // With no known status, nothing is played and lastRoomStatus is cleared, so the next poll
        // with a known status counts as a change.
        if (roomStatus == null) {
            lastRoomStatus = null;
            return;
        }
        switch (roomStatus){
            case live_poster:
                mController.setPoster(roomInfo.displayImageUrl);
                break;
            case live_warmup:
                // Warm-up starts directly without checking the network, unlike the living and
                // playback branches, which go through playUrl.
                if (! videoUrls.isEmpty()){
                    AppLog.debug("lwj", "VideoLiveAct  预热url = " + getCurrentVideoUrl());
                    player.setVideoPath(getCurrentVideoUrl(), seekPosition);
                    player.start();
                }
                break;
            case living:
                AppLog.debug("lwj", "VideoLiveAct  直播url = " + getRtmpUrl(roomInfo));
                playUrl(getRtmpUrl(roomInfo));
                break;
            case live_finished:
                mController.setPoster(roomInfo.displayImageUrl);
                break;
            case live_playback:
                if (roomInfo != null){
                    AppLog.debug("lwj", "VideoLiveAct  回放url = " + roomInfo.playbackUrl);
                    playUrl(roomInfo.playbackUrl);
                }
                break;
        }
        // The controller is told the new status and lastRoomStatus is recorded only after the
        // source for it was set.
        mController.setRoomStatus(roomStatus);
        lastRoomStatus = roomStatus;
    }

    private String getRtmpUrl(LiveRoomInfo roomInfo) {
        return roomInfo.rtmpPlayUrl;
    }

    private void playUrl(String url) {
        // An empty source shows a failure toast and leaves the player as it was.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(getApplication(), R.string.video_source_failed);
        } else {
            mController.setOverlayState(0);
            player.setVideoPath(url, seekPosition);
            // The path is always set, but playback starts only when checkNetworkAndResume returns
            // true.
            if(checkNetworkAndResume()) {
                player.start();
            }
        }
    }

    @Override public void onBufferStart() {
        mController.setOverlayState(5);
        // Replaces any pending watchdog, so the 20-second limit restarts at each buffering start.
        handler.removeMessages(10);
        handler.sendEmptyMessageDelayed(10, 20000); // 缓冲超过持续20秒
        AppLog.debug("onDoBuffer", "start");
    }

    @Override public void onBufferEnd() {
        handler.removeMessages(10);
        mController.setOverlayState(1);
        mController.setSwitchResolutionComplete();
        AppLog.debug("onDoBuffer", "stop");
        seekPosition = 0;
    }

    @Override public void onError(String msg) {
        AppLog.debug("onError", msg + "");
        mController.setOverlayState(2);
    }

    @Override public void onPrepared() {
        // A prepare is acted on only during a resolution switch, where the player is resumed at
        // once. Other prepares wait for onPlaying.
        if (mController.resolutionSwitching) {
            mController.setOverlayState(1);
            mController.setSwitchResolutionComplete();
            mController.updatePlayState(PlayStatus.Playing);
            player.resume();
        }
        AppLog.debug("onPrepared", "");
    }

    @Override public void onCompleted() {
        handler.removeMessages(10);
        AppLog.debug("onCompleted", "");
        mController.updatePlayState(PlayStatus.Stoped);
        // When a source ends: warm-up advances to the next clip (looping via getCurrentVideoUrl),
        // living is treated as finished and shows the poster, and playback only changes the
        // overlay.
        if (roomStatus == LiveRoomStatus.live_warmup) {
            urlIndex++;
            playUrl(getCurrentVideoUrl());
        } else if (roomStatus == LiveRoomStatus.living) {
            roomStatus = LiveRoomStatus.live_finished;
            refreshPlayback();
        } else if (roomStatus == LiveRoomStatus.live_playback) {
            mController.setOverlayState(7);
        }
    }

    @Override public void onPlaying() {
        AppLog.debug("onPlaying", "");
        mController.setOverlayState(1);
        mController.updatePlayState(PlayStatus.Playing);
        mController.onPlayProgressStart();
        mController.setLoadingText(getResources().getString(R.string.loading_ready));
        // Controls are shown after a normal start, but not after a resolution switch.
        if(!mController.resolutionSwitching) {
            mController.showControls();
        }
    }

    @Override public void onBufferProgress(int pencent) {
        AppLog.debug("onBufferProgress", "progress:" + pencent);
        mController.setBufferProgress(pencent);
    }

    @Override public void onProgress(int millis) {
        mController.onPlayProgress(millis);
    }

    @Override public void onDuration(int millis) {
        mController.setDuration(millis);
    }

    @Override public void onBackPressed() {
        // Back steps through editing first, then landscape back to portrait. Only after that does
        // it record the exit event and leave, via the main screen when fromWeb is set.
        if (isEditing()) {
            onBackClicked();
        } else {
            if (landscape) {
                orientationHelper.toPortrait();
            } else {
                addEventInfo(EventFactory.trackL01_03(DXApplication.getContext(), roomId, String.valueOf(seekPosition), "0"));
                if (fromWeb) {
                    Router.openMain(this, new NavCallback() {
                        // finish is called only after navigation to the main screen has arrived.
                        @Override public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Returns true only for network type 2, where playback resumes if it was playing before
     * onPause. Type 1 also resumes in that case once the controller is initialised, but returns
     * false; before initialisation it pauses instead. Any other type pauses and stops.
     */
    private boolean checkNetworkAndResume() {
        boolean result = true;
        int networkState = NetworkUtils.getNetworkType(this);
        if (networkState == 2) {
            if (lastPlayStatus == PlayStatus.Playing || lastPlayStatus == PlayStatus.Prepared) {
                player.resume();
                mController.updatePlayState(PlayStatus.Playing);
            }
        } else if (networkState == 1) {
            if (!mController.isInitialized()) {
                mController.setOverlayState(3);
                player.pause();
                mController.updatePlayState(PlayStatus.Paused);
            } else if(lastPlayStatus == PlayStatus.Playing || lastPlayStatus == PlayStatus.Prepared) {
                player.resume();
                mController.updatePlayState(PlayStatus.Playing);
            }
            result = false;
        } else {
            player.pause();
            mController.updatePlayState(PlayStatus.Stoped);
            mController.setOverlayState(2);
            result = false;
        }
        return result;
    }

    public void onLockChanged(boolean isLocked) {
        if (!isLocked) {
            orientationHelper.enable(this);
        } else {
            orientationHelper.disable();
        }
    }

    @Override public void onShareClosed() {
        checkNetworkAndResume();
        if(!mController.isLocked()) {
            orientationHelper.enable(this);
        }
    }

    @Override public void update(Observable o, Object arg) {
        // Network changes are ignored while the player is not running. The argument must be an
        // Integer, or the cast throws.
        if (!player.isRunning()) return; // check if player is running
        int state = (int) arg;
        if (state == 0) {
            player.pause();
            mController.setOverlayState(2);
        } else if (state == 1) {
            player.pause();
            mController.setOverlayState(3);
        } else if (state == 2) {
            player.start();
            mController.setOverlayState(1);
        }
        AppLog.debug("network changed", state + "");
    }

    @Override public void onControlAction(ControlType type, int value) {
        switch (type) {
            case lock:
                // Any non-zero value means locked.
                onLockChanged(value != 0);
                break;
            case seek:
                // Seeking clears the buffering watchdog, so a seek-induced buffer is not cut off
                // by an older 20-second timer.
                handler.removeMessages(10);
                break;
            default:
                break;
        }
    }

    @Override public void setPlatformCode(String platformCode) {
        addEventInfo(EventFactory.trackL01_05(DXApplication.getContext(), platformCode, roomId));
    }

    @Override protected String getPageName() {
        return "Live Telecast";
    }

    @Subscriber(tag = "eb_on_top_back_pressed")
    void onTopBackPressed(View view) {
        onBackPressed();
    }

    @Subscriber(tag = "eb_play_episode")
    public void onPlayEpisode(View v) {
        refreshPlayback();
    }

    @Subscriber(tag = "eb_player_retry_play")
    public void onRetryPlayEpisode(View v) {
        // Retry restarts the current source from the seek bar's position instead of from zero.
        seekPosition = mController.getSeekbarPosition();
        refreshPlayback();
    }

    private void startPolling() {
        if(pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        pollTimer = new Timer();
        // The timer thread only posts to the main-thread handler, so fetchLiveRecords and the
        // views it updates run on the main thread: first after 1 s, then every 5 s.
        pollTimer.schedule(new TimerTask() {
            @Override public void run() {
                handler.post(new Runnable() {
                    @Override public void run() {
                        fetchLiveRecords();
                    }
                });
            }
        }, 1000, 5000);
    }

    private void stopPolling() {
        if(pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }


    /**
     * 周期性的获取liveRecord，以实时更新在线数，点赞数
     */
    public void fetchLiveRecords() {
        // Polls are skipped until room info has loaded, because updateRoomStatus reads roomInfo.
        if (roomInfo != null) {
            liveApi.fetchLiveRecords(activity, roomId);
        }
    }

    public void sendLike(){
        // Success arrives as request type 6004 and bumps the displayed count in onZanInfo.
        liveApi.zanLiveRoom(activity, roomId);
    }

    @Override public RelativeLayout getContainer() {
        return mRootL;
    }

    private void startTaskTimer() {
        // The zero report fetches the remaining task time. The first tick follows 5 seconds later,
        // whether or not the response has arrived.
        reportPlayingDuration(0);
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    @Subscriber(tag = "eb_video_playing")
    public void onVideoPreOrResume(String s) {
        // Marks playback as running and starts a new counting span.
        playing = false;
        playStartTime = System.currentTimeMillis();
    }

    @Subscriber(tag = "eb_video_pause_end")
    public void onVideoStopOrPause(String s) {
        // Only a running span is closed, so repeated pause events do not add time twice. For
        // example, starting at 10 000 ms and pausing at 25 000 ms adds 15 seconds.
        if (!playing) {
            playing = true;
            playPauseTime = System.currentTimeMillis();
            playingDuration += (playPauseTime - playStartTime) / 1000;
        }
    }
}
