/*
 * Drives the video detail screen: launch extras seed the PlayerState singleton, a detail request
 * fills VideoDetailHolder, and playEpisode hands the chosen episode URL and resume point to a
 * PlayerCore while PlayerController shows numbered layout states. Each detail load also sends
 * related-video, guess-like and advert requests, and each reply rebuilds one merged recommendation
 * list. Player callbacks, EventBus subscribers tagged eb_*, the network Observer and ButterKnife
 * click handlers all steer the same controller and player. PlayerState and VideoDetailHolder are
 * shared singletons released in onDestroy. A watch task counts played seconds between
 * eb_video_playing and eb_video_pause_end, ticks every 5 seconds and reports the total once it
 * reaches the remainder the server gives.
 */
package com.brirobex.live.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.brirobex.basic.log.AppLog;
import com.brirobex.basic.reciver.NetworkStateReciver;
import com.brirobex.basic.utils.BottomPopup;
import com.brirobex.basic.utils.ClickUtils;
import com.brirobex.basic.utils.EpisodeUtils;
import com.brirobex.basic.utils.NetworkUtils;
import com.brirobex.basic.utils.TimeUtils;
import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.business.player.PlayStatus;
import com.brirobex.business.player.PlayerCore;
import com.brirobex.business.player.PlayerFactory;
import com.brirobex.business.player.PlayerListener;
import com.brirobex.business.player.utils.OrientationUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseShareActivity;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.entity.VideoType;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.dialog.DialogUtils;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.player.state.VideoDetailHolder;
import com.brirobex.live.player.widget.PlayerController;
import com.brirobex.live.player.widget.dialog.EpisodeSelectHorWindow;
import com.brirobex.live.player.widget.dialog.EpisodeSelectVerticalWindow;
import com.brirobex.live.player.widget.dialog.ResolutionSelectWindow;
import com.brirobex.live.player.widget.view.EpisodeSelectTinyView;
import com.brirobex.live.player.widget.view.RecommendLayout;
import com.brirobex.live.player.widget.view.VideoIntroView;
import com.brirobex.live.ui.widget.GravityToast;
import com.brirobex.live.utils.AnimationHelper;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.utils.QualityUtils;
import com.brirobex.live.utils.ScreenRatioUtils;
import com.brirobex.live.utils.SchemeRouter;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.api.ChannelRequest;
import com.brirobex.live.webapi.api.CollectionRequest;
import com.brirobex.live.webapi.api.HistoryRequest;
import com.brirobex.live.webapi.api.VideoRequest;
import com.brirobex.live.webapi.bean.AdvertiseInfo;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;
import com.brirobex.live.webapi.bean.VideoDetailInfo;
import com.brirobex.live.webapi.bean.VideoInfo;
import com.brirobex.live.webapi.bean.WatchTimeInfo;
import com.brirobex.live.webapi.param.AddHotParam;
import com.brirobex.live.webapi.param.AddUpdateHistoryParam;
import com.brirobex.live.webapi.param.AdvertiseParam;
import com.brirobex.live.webapi.param.CollectionOperateParam;
import com.brirobex.live.webapi.param.FollowAddParam;
import com.brirobex.live.webapi.param.PlayerRecommendParam;
import com.brirobex.live.webapi.param.VideoDetailParam;
import com.brirobex.live.webapi.param.WatchVideoParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Reached through ARouter by this route path. As an Observer it receives network-type integers in
 * update once onCreate has registered it with NetworkStateReciver; the listener interfaces bring
 * lock changes, recommendation clicks and intro expansion back here.
 */
@Route(path = "/activitys/video_detail")
public class VideoDetailActivity extends BaseShareActivity implements PlayerListener, Observer,
        PlayerController.OnLockedListener, RecommendLayout.VideoClickListener, VideoIntroView.OnExpandListener {

    @BindView(R.id.rootL)
    RelativeLayout mRootL;
    @BindView(R.id.player_container_layout)
    RelativeLayout mContainerArea;
    @BindView(R.id.video_container)
    FrameLayout mVideoContainer;
    @BindView(R.id.ll_video_infor)
    VideoIntroView mVideoIntroView;
    @BindView(R.id.ll_recommend_container)
    RecommendLayout mRecommendLayout;
    @BindView(R.id.iv_back)
    ImageButton ibBackButton;
    @BindView(R.id.player_controller)
    PlayerController mController;
    @BindView(R.id.ll_episode_container)
    FrameLayout mEpisodeContainer;
    @BindView(R.id.imageview_video_collections)
    ImageView videoCollectionIV;
    @BindView(R.id.imageview_video_praise)
    ImageView videoLikeIV;
    @BindView(R.id.imageview_video_share)
    ImageView videoShareIV;
    @BindView(R.id.tv_like_num)
    TextView likeNumTV;
    @BindView(R.id.window_layer)
    View mWindowLayer;
    /**
     * Launch extras: initFromIntent reads a from_page string and a serializable EventPlay stored
     * under video_info, so both keys must be present by the time onCreate reaches that call.
     */
    Bundle extras;

    /**
     * Becomes true on the first successful detail reply; onResume and onShareClosed re-run
     * handleNetworkPlayback only when it is set, so coming back to the screen before any detail
     * has loaded does not start the player.
     */
    boolean needsResume = false;
    private PlayerCore player;
    private EpisodeSelectTinyView episodeTinyView;
    private EpisodeSelectHorWindow horEpisodeWindow;
    private EpisodeSelectVerticalWindow verEpisodeWindow;
    private ResolutionSelectWindow resolutionWindow;
    private BottomPopup bottomPopup;
    private boolean fromWeb = false;
    /**
     * Set by enterFullScreen and cleared by exitFullScreen on orientation changes; it selects the
     * landscape branch of onBackPressed, is passed to the share sheet, and makes onResume and
     * restorePage hide the system bars again.
     */
    private volatile boolean fullScreen = false;
    /**
     * True between onBufferStart and onBufferEnd; onPlaying reads it to choose layout status 5
     * rather than 1.
     */
    boolean buffering;
    private ArrayList<VideoInfo> relatedVideos;// 当前视频的相关推荐
    private ArrayList<VideoInfo> userLikeVideos;// 猜你喜欢
    /**
     * Rebuilt from scratch by refreshRecommendList on every related, guess-like or advert reply,
     * so what it holds depends on which of the three replies have arrived so far.
     */
    private ArrayList<VideoInfo> allVideos;// 合并以上列表
    private ArrayList<AdvertiseInfo> adInfos;//广告数据
    private VideoDetailInfo videoDetail;
    /**
     * Filled only when the resolution window opens; setResolution looks up the tracked label in it
     * by the position the user picked.
     */
    private List<String> resolutionNames;
    /**
     * Holds 0 after a detail request, an episode start or a next-episode event, and 1 once the
     * player reports onPrepared. reportEpisodeExit sends the current value, and onBackPressed
     * sends that event only while it is still 0, that is when the page is left before the episode
     * prepared.
     */
    private int currentEpisodeIndex;
    /**
     * True from onCreate until the first detail reply succeeds or fails; playEpisode sends its
     * B01_12 tracking event only while it is true, and onSuccess clears it after handleVideoDetail
     * so the first playEpisode still sees it set.
     */
    private boolean firstLoad;
    /**
     * Seeded from the detail's isCollected and isDiged flags (1 means set) and updated by the
     * 4009, 4010 and 4011 replies; collected picks add or cancel on the next tap, and liked blocks
     * a second like request.
     */
    private boolean collected, liked;

    /**
     * Set to 900 minus the server's hasWatchTime by a 2007 reply and compared with playingDuration
     * seconds on each tick; it stays 0 until such a reply arrives.
     */
    private long taskTimeLeft;//任务剩余时间
    private boolean taskFinished;//任务是否完成,完成了就不要再上报了
    /**
     * Whole seconds of playback counted since onCreate. Each interval is truncated on its own, so
     * a 4.9 s stretch adds 4; both the tick and onVideoStopOrPause add to it.
     */
    private int playingDuration;//播放时长
    /**
     * Start of the interval not yet counted; moved to the current time on eb_video_playing and at
     * each tick while playing, so the tick and the pause handler do not count the same stretch
     * twice.
     */
    private long playStartTime;//每次开始播放的时间
    private long playStopTime;//每次暂停的时间
    /**
     * Created during construction with no Looper argument, so it is bound to the thread that
     * builds the activity and runs ticks there. Message 1 is a 5000 ms tick: while playing it
     * moves whole elapsed seconds into playingDuration and restarts the interval; once the total
     * reaches taskTimeLeft it reports and stops rescheduling, otherwise it queues the next tick.
     * After taskFinished is set a tick does nothing and queues nothing.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 1:
                    if (!taskFinished) {
                        // Skipped while paused, since onVideoStopOrPause has already added the
                        // stretch that ended at the pause.
                        if (!paused) {
                            //当前时间点和startTime相减 由于单位为毫秒 转化为秒的时候需要/1000
                            playingDuration += (int) ((System.currentTimeMillis() - playStartTime) / 1000);
                            // Restarting the interval keeps the next tick or pause from
                            // recounting; e.g. playStartTime 10000 ms and a tick at 15300 ms add 5
                            // seconds, and the 300 ms remainder is dropped.
                            playStartTime = System.currentTimeMillis();
                        }
                        Log.e("player", "taskTimeLeft = " + taskTimeLeft + "\r\nplayingDuration = " + playingDuration);
                        // Reaching the threshold sends the total through reportWatchTime and ends
                        // the tick chain; whether the task counts as finished is decided by the
                        // 2007 reply.
                        if (playingDuration >= taskTimeLeft) {
                            reportWatchTime(playingDuration);
                        } else {
                            progressHandler.sendEmptyMessageDelayed(1, 5000);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Starts true so ticks before the first eb_video_playing event add nothing; onVideoPreOrResume
     * clears it and onVideoStopOrPause sets it.
     */
    private boolean paused = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstLoad = true;

        setContentView(R.layout.activity_video_detail);

        // Keeps the display on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binding must come before initViews, because initPlayer hands mVideoContainer and
        // mController to the player.
        ButterKnife.bind(this);


        // The lists must exist before initFromIntent sends requests, since the reply handlers
        // clear and append to them.
        initLists();
        initViews();

        bindListeners();
        // Runs after the player, controller and listeners are set up, so they are ready when the
        // detail request answers.
        initFromIntent();

        // Sends an initial report of 0 seconds, whose reply sets taskTimeLeft or marks the task
        // finished, then schedules the first tick.
        startTaskTimer();
        // Paired with NetworkStateReciver.unregister in onDestroy.
        NetworkStateReciver.register(this);
    }

    /**
     * After a restart the system bars show again, so they are hidden once more when the page was
     * left in full screen.
     */
    private void restorePage() {
        if (fullScreen) {
            OrientationUtils.hideStatusBar(this);
            OrientationUtils.hideNavigationBar(this);
        }
    }

    private void startTaskTimer() {
        reportWatchTime(0);
        progressHandler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restorePage();
        player.onHostRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a share sheet is open, resuming is left to onShareClosed, which repeats this
        // block.
        if (!isSharing()) {
            if (needsResume) {
                handleNetworkPlayback();
            }

            // The bottom popup stays hidden while the controller is locked, the same rule
            // onLockChanged applies.
            if (!mController.isLocked()) {
                bottomPopup.show(this);
            }
        }
        // In full screen the navigation bar is hidden again on every resume.
        if (fullScreen)
            OrientationUtils.hideNavigationBar(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller is switched to Paused before the player pauses so the UI matches; the
        // popup is left alone while locked.
        mController.setPlayStatus(PlayStatus.Paused);
        player.pause();

        if (!mController.isLocked()) {
            bottomPopup.dismiss();
        }

    }

    @Override
    protected void onStop() {
        // History is saved before onHostStop, while the player still reports its current position.
        saveWatchHistory();
        player.onHostStop();
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Teardown releases the player, unregisters from the default EventBus and the network
        // receiver, then clears the shared PlayerState and VideoDetailHolder singletons so the
        // next opening starts from empty state.
        player.release();
        EventBus.getDefault().unregister(this);

        NetworkStateReciver.unregister(this);

        PlayerState.getInstance().release();
        VideoDetailHolder.getInstance().release();

        super.onDestroy();
        // The pending tick is removed first; if the task was not finished, the seconds counted so
        // far are reported once more.
        progressHandler.removeMessages(1);
        if (!taskFinished) {
            reportWatchTime(playingDuration);
            Log.e("player", "mission failed  playingDuration = " + playingDuration);
        }
    }

    /**
     * Creates the four empty lists; later replies replace relatedVideos, userLikeVideos and
     * adInfos with new list references rather than filling these.
     */
    public void initLists() {
        relatedVideos = new ArrayList<>();
        userLikeVideos = new ArrayList<>();
        adInfos = new ArrayList<>();
        allVideos = new ArrayList<>();
    }

    public void initViews() {
        initPlayer();
        initLoadingHelper(mRecommendLayout);
    }

    public void bindListeners() {
        // Routes recommendation clicks to onVideoClick and intro expansion to onExpand.
        mRecommendLayout.setOnItemClickListener(this);
        mVideoIntroView.setEventListener(this);
    }

    private void initPlayer() {
        // Sizes the video area to the cover height before the player is attached to its container.
        initContainerLayout();

        // The player renders into mVideoContainer and reports buffering, progress, prepare,
        // completion and errors to this activity's PlayerListener methods.
        player = PlayerFactory.create(this);
        player.setContainer(mVideoContainer);
        player.setPlayerListener(this);

        mController.setMediaPlayer(player);

        // One BottomPopup is shared: the controller holds it in its popup field, and this activity
        // shows, hides and closes the same instance on resume, pause, lock changes and back
        // presses.
        bottomPopup = new BottomPopup(this);
        mController.popup = bottomPopup;
        mController.setmOnLockedListener(this);
    }

    private void initContainerLayout() {
        // Height comes from ScreenRatioUtils.getCoverHeight; exitFullScreen restores the same
        // height and the vertical episode window uses it as its top offset.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenRatioUtils.getCoverHeight(this));
        mContainerArea.setLayoutParams(params);
    }

    public void initFromIntent() {
        // from_page is tracked as a B01_12 event before the video data is read.
        String page = extras.getString("from_page");
        addEventInfo(EventFactory.trackB01_12(DXApplication.getContext(), page));

        // EventPlay fields map onto PlayerState: needPopwindow becomes the one-shot autoPlay flag,
        // videoId and videoEpisodeId the current and previous ids, and a serchFlag of 1 the
        // fullscreen flag.
        EventPlay data = (EventPlay) extras.getSerializable("video_info");
        PlayerState.getInstance().setAutoPlay(data.needPopwindow);
        PlayerState.getInstance().setCurrentId(data.videoId);
        PlayerState.getInstance().setPreviousId(data.videoEpisodeId);
        PlayerState.getInstance().setFullscreen(data.serchFlag == 1);
        fromWeb = data.isFromWeb;
        // Starts the detail request; then the sticky EventPlay posted under eb_play_video is
        // removed so EventBus does not deliver it again.
        onTrigger();
        EventBus.getDefault().removeStickyEvent(EventPlay.class, "eb_play_video");
    }

    /**
     * Called by initFromIntent, onVideoClick and retryLoadData to load or reload the detail.
     */
    @Override
    public void onTrigger() {
        requestVideoDetail();
    }

    /**
     * 请求视频播放页详情数据
     */
    private void requestVideoDetail() {
        // Resetting here means a back press before the new episode prepares sends the episode-exit
        // event.
        currentEpisodeIndex = 0;
        // The request carries PlayerState's base and detail ids, a search flag of 1 or 0 and the
        // stored uid, and replies through the shared listener.
        VideoDetailParam param = new VideoDetailParam(this);
        param.videoBaseId = PlayerState.getInstance().getVideoBaseId();
        param.videoDetailId = PlayerState.getInstance().getVideoDetailId();
        param.searchFlag = PlayerState.getInstance().isFromSearch() ? 1 : 0;
        param.uid = UserPrefs.getUid();

        VideoRequest.getInstance().fetchVideoDetail(param, listener);
    }

    /**
     * 加载各类推荐数据
     */
    private void loadRecommendations(VideoDetailInfo info) {
        // A null detail leaves the lists and the loading state untouched. Otherwise entries from
        // the previous video are cleared first, then related and guess-like requests share one
        // param (base id and a limit of 20) and an advert request follows; each reply rebuilds the
        // list on its own, so the view can change up to three times.
        if (info != null) {
            // clear操作
            if (allVideos != null && allVideos.size() > 0) {
                allVideos.clear();
            }
            if (relatedVideos != null && relatedVideos.size() > 0) {
                relatedVideos.clear();
            }
            if (userLikeVideos != null && userLikeVideos.size() > 0) {
                userLikeVideos.clear();
            }
            if (adInfos != null && adInfos.size() > 0) {
                adInfos.clear();
            }
            String limit = String.valueOf(20);
            PlayerRecommendParam param = new PlayerRecommendParam(activity);
            param.videoBaseId = info.videoBaseId;
            param.limit = limit;
            //视频播放详情数据刷新后,获取相关推荐以及猜你喜欢
            showLoading();
            VideoRequest.getInstance().fetchRecommendations(param, listener);
            VideoRequest.getInstance().fetchGuessLikes(param, listener);
            requestAdvertise();
        }
    }

    private void requestAdvertise() {
        AdvertiseParam param = new AdvertiseParam(this, "10003");
        ChannelRequest.getInstance().fetchAdvertise(param, listener);
    }

    private void reportWatchTime(int watchTime) {
        // The WatchTimeInfo reply, handled under 2007 in onSuccess, either marks the task finished
        // or sets taskTimeLeft.
        WatchVideoParam parm = new WatchVideoParam(activity, watchTime);
        VideoRequest.getInstance().watchVideo(parm, listener);
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        // Dispatches by request type: 2001 detail, 2004 related videos, 2006 guess-likes, 5005
        // adverts, 2007 watch-time report, 4009 and 4010 collection add and cancel, 4011 like, and
        // 4005 with no handling. The three recommendation types each store their list and then
        // rebuild the whole recommendation view.
        switch (requestType) {
            case 2001: {
                // Setting needsResume lets later onResume and onShareClosed calls re-check the
                // network and resume playback.
                needsResume = true;
                handleVideoDetail(requestId, data);
                firstLoad = false;
            }
            break;
            case 2004: {
                onRecommendLoaded(requestId, data);
                refreshRecommendList();
            }
            break;
            case 2006: {
                onUserLikeLoaded(requestId, data);
                refreshRecommendList();
            }
            break;
            case 2007: {
                WatchTimeInfo watchTimeInfo = (WatchTimeInfo) data;
                String complete = watchTimeInfo.complete;
                String show = watchTimeInfo.show;
                // A complete value of "1" ends the task: taskFinished stops further ticks and the
                // onDestroy report, and a show value of "1" with a non-empty message shows that
                // message as a centred toast.
                if (complete.equals("1")) {
                    taskFinished = true;//任务是否完成,完成了就不要再上报了
                    if (show.equals("1")) {
                        String msg = watchTimeInfo.msg;
                        if (!TextUtils.isEmpty(msg)) {
                            GravityToast gravityToast = new GravityToast(this);
                            gravityToast.setGravity(Gravity.CENTER, 0, DensityUtils.dp2px(this, 0));
                            gravityToast.show(msg);
                            Log.e("player", "mission complete");
                        }
                    }
                } else {
                    // Otherwise the remaining target is recomputed; e.g. hasWatchTime 300 gives
                    // taskTimeLeft 600.
                    taskTimeLeft = 900 - watchTimeInfo.hasWatchTime;
                }
            }
            break;
            case 4005: {
                onOperateResult(requestId, data);
            }
            break;
            case 5005: {
                onAdvertiseLoaded(requestId, data);
                refreshRecommendList();
            }
            break;
            case 4009: {
                AppLog.debug("collection", "add result is " + data);
                videoCollectionIV.setImageResource(R.drawable.ic_btn_video_follow_click);
                ToastUtils.show(getApplication(), getString(R.string.video_collect_success));
                collected = true;
            }
            break;
            case 4010: {
                AppLog.debug("collection", "cancel result is " + data);
                videoCollectionIV.setImageResource(R.drawable.ic_btn_video_follow);
                ToastUtils.show(getApplication(), getString(R.string.video_collect_fail));
                collected = false;
            }
            break;
            case 4011: {
                AppLog.debug("collection", "add follow is " + data);
                // Results -1, 0, 1 and 2 all count as a like: the icon turns active and the count
                // shown is raised locally by one ("41" becomes "42") instead of being fetched
                // again. Results 1 and 2 also show a reward toast offset 100 dp from centre; any
                // other result changes nothing.
                int result = (int) data;
                if (result == -1 || result == 0 || result == 1 || result == 2) {
                    videoLikeIV.setImageResource(R.drawable.ic_btn_video_like_click);
                    String s = likeNumTV.getText().toString();
                    // The label must hold a plain integer, as written from digTotal in
                    // handleVideoDetail; otherwise Integer.valueOf throws NumberFormatException.
                    int i1 = Integer.valueOf(s) + 1;
                    likeNumTV.setText(String.valueOf(i1));

                    GravityToast gravityToast = new GravityToast(this);
                    gravityToast.setGravity(Gravity.CENTER, 0, DensityUtils.dp2px(this, 100));
                    ToastUtils.show(getApplication(), getString(R.string.video_zan_success));
                    if (result == 1) {
                        gravityToast.show("视频点赞成功，恭喜您获得1金币");
                    } else if (result == 2) {
                        gravityToast.show("完成点赞和每日成就，恭喜您获得1金币和5经验值");
                    }
                    liked = true;
                }
            }
            break;
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
        // 2001 failures with error codes 30003, 30011, 30012 or 30041 get layout status 9 and hide
        // the episode area, as the forbidden branch of handleVideoDetail does; other codes get
        // status 2. Recommendation failures are only logged and leave their list as cleared;
        // collection and like failures show one shared toast and keep the flags unchanged.
        switch (requestType) {
            case 2001: {
                if (errorCode == 30003 || errorCode == 30011 || errorCode == 30012 || errorCode == 30041) {
                    mController.setLayoutStatus(9);
                    mEpisodeContainer.setVisibility(View.GONE);
                } else {
                    mController.setLayoutStatus(2);
                }
                firstLoad = false;
            }
            break;
            case 2004: {
                AppLog.debug("recommend", "GET_VIDEO_RECOMMOND fail. ..............");
            }
            break;
            case 2006: {
                AppLog.debug("recommend", "GET_USER_LIKE fail....................  ");
            }
            break;
            case 5005: {
                AppLog.debug("recommend", "GET_CHANNEL_AD  fail----------------  ");
            }
            break;
            case 4009:
            case 4010:
            case 4011: {
                ToastUtils.show(getApplication(), getString(R.string.video_operate_fail));
            }
            break;
        }
    }

    /**
     * 刷新垂直列表的数据
     */
    private void refreshRecommendList() {
        // 把相关推荐、广告、猜你喜欢的数据加载到列表中
        if (allVideos != null && allVideos.size() > 0) {
            // Rebuild order: related videos, then one advert item when adInfos has an enabled
            // first entry, then a header item (itemType 3) and the guess-likes. Example: 5
            // related, an enabled advert and 8 guess-likes give 5 + 1 + 1 + 8 = 15 items. With
            // related videos but no adverts the list holds the related videos alone; with adverts
            // but no guess-likes the view is given relatedVideos directly; with no related videos
            // it shows the guess-likes alone, and with neither the empty state.
            allVideos.clear();
        }
        if (relatedVideos != null && relatedVideos.size() > 0) {
            AppLog.debug("recommend", "相关视频 listize = " + relatedVideos.size());
            allVideos.addAll(0, relatedVideos);
            AppLog.debug("recommend", "相关视频 alllist.size()  = " + allVideos.size());
            // 设置广告
            if (adInfos != null && adInfos.size() > 0) {
                // Only the first advert is used; its item reuses VideoInfo with itemType 2, the
                // image address in videoUrl and the content URL in id, which onVideoClick opens.
                AdvertiseInfo info = adInfos.get(0);
                // The image path is appended to a fixed host prefix.
                String adURL = "https://img.example/" + info.getImageUrl();
                String contentURL = info.getContentUrl();
                if (info.getEnableStatus() == 1 && StringUtils.isNotBlank(adURL)) {// 只有当广告状态为有效，图片地址不为空时才放入广告到列表中
                    VideoInfo video = new VideoInfo();
                    video.itemType = 2;
                    video.videoUrl = adURL;
                    video.id = contentURL;
                    allVideos.add(allVideos.size(), video);
                    AppLog.debug("recommend", "ad  malllist.size - " + allVideos.size() + ",adURL = " + adURL + ",list[0] = " + info.toString());
                }
                if (userLikeVideos != null && userLikeVideos.size() > 0) {
                    VideoInfo userLike = new VideoInfo();
                    userLike.itemType = 3;
                    userLike.name = getString(R.string.recommend_userlike);
                    allVideos.add(allVideos.size(), userLike);
                    AppLog.debug("recommend", "userlike list.size = " + userLikeVideos.size());
                    allVideos.addAll(allVideos.size(), userLikeVideos);
                    AppLog.debug("recommend", "userlike all list.size= " + allVideos.size());
                    hideLoading();
                    mRecommendLayout.setVisibility(View.VISIBLE);
                    mRecommendLayout.setData(VideoDetailHolder.getInstance().getVideoType(), VideoDetailHolder.getInstance().getCategory(), allVideos);
                } else {
                    hideLoading();
                    mRecommendLayout.setVisibility(View.VISIBLE);
                    mRecommendLayout.setData(VideoDetailHolder.getInstance().getVideoType(), VideoDetailHolder.getInstance().getCategory(), relatedVideos);
                }
            } else {
                hideLoading();
                mRecommendLayout.setVisibility(View.VISIBLE);
                mRecommendLayout.setData(VideoDetailHolder.getInstance().getVideoType(), VideoDetailHolder.getInstance().getCategory(), allVideos);
            }
        } else if (userLikeVideos.size() > 0) {
            allVideos.addAll(0, userLikeVideos);
            AppLog.debug("recommend", "userlike all list.size= " + allVideos.size());
            hideLoading();
            mRecommendLayout.setVisibility(View.VISIBLE);
            mRecommendLayout.setData(VideoDetailHolder.getInstance().getVideoType(), VideoDetailHolder.getInstance().getCategory(), allVideos);
        } else {
            // The empty state's retry reloads the recommendations for the current detail, not the
            // detail itself.
            showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRecommendations(videoDetail);
                }
            });
        }
    }

    /**
     * Swaps in the reply list only when it is an ArrayList; anything else keeps the previous,
     * already cleared list. The cast is unchecked, so element types are not verified here. The two
     * loaders below follow the same rule.
     */
    private void onAdvertiseLoaded(int code,Object result) {
        if (result != null && result instanceof ArrayList) {
            adInfos = (ArrayList<AdvertiseInfo>) result;
        }
    }

    private void onUserLikeLoaded(int code,Object result) {
        if (result != null && result instanceof ArrayList) {
            userLikeVideos = (ArrayList<VideoInfo>) result;
        }
    }

    private void onRecommendLoaded(int code,Object result) {
        if (result != null && result instanceof ArrayList) {
            relatedVideos = (ArrayList<VideoInfo>) result;
        }
    }

    // 该请求的结果无需处理
    private void onOperateResult(int code, Object result) {
    }


    /**
     * 初始化所有相关数据（包括视频标题，视频基本信息，推荐，猜你喜欢的数据）
     */
    private void handleVideoDetail(int code,Object result) {
        // The reply is cast without a type check. When the current episode exists, a stored
        // progress beyond its duration is clamped to the duration; e.g. progress "130.5" with
        // duration 120 becomes the text of 120. Float.parseFloat throws if progress is not numeric
        // text.
        VideoDetailInfo videoDetail = (VideoDetailInfo) result;

        if (videoDetail != null && videoDetail.vVideoDetailRspVos != null && videoDetail.vVideoDetailRspVos.size() > videoDetail.currentIndex) {
            VVideoDetailRspVosInfo vVideoDetailRspVosInfo = videoDetail.vVideoDetailRspVos.get(videoDetail.currentIndex);
            if (!TextUtils.isEmpty(videoDetail.progress)) {
                if (Float.parseFloat(videoDetail.progress) > vVideoDetailRspVosInfo.duration) {
                    videoDetail.progress = String.valueOf(vVideoDetailRspVosInfo.duration);
                }
            }
        }

        // The detail is stored and recommendations requested even when it later proves unplayable;
        // VideoDetailHolder decides validity through isLoaded.
        this.videoDetail = videoDetail;
        loadRecommendations(videoDetail);
        VideoDetailHolder.getInstance().setDetail(videoDetail);
        boolean validVideo = VideoDetailHolder.getInstance().isLoaded();// 检测是否有效
        if (validVideo) {// 如果数据有效，则可以播放视频
            // PlayerState is aligned with the holder's current episode; the position restored here
            // is in seconds, and playEpisode turns it into milliseconds.
            PlayerState.getInstance().setIndex(VideoDetailHolder.getInstance().getCurrentIndex());
            PlayerState.getInstance().setCurrentId(VideoDetailHolder.getInstance().getVideoBaseId());
            PlayerState.getInstance().setPreviousId(VideoDetailHolder.getInstance().getVideoDetailId(VideoDetailHolder.getInstance().getCurrentIndex()));
            PlayerState.getInstance().setPosition((long) VideoDetailHolder.getInstance().getProgress());// 初始化播放历史记录

            collected = this.videoDetail.isCollected == 1;
            liked = this.videoDetail.isDiged == 1;
            likeNumTV.setText(String.valueOf(this.videoDetail.digTotal));
            if (liked) {
                videoLikeIV.setImageResource(R.drawable.ic_btn_video_like_click);
            } else {
                videoLikeIV.setImageResource(R.drawable.ic_btn_video_like);
            }

            if (collected) {
                videoCollectionIV.setImageResource(R.drawable.ic_btn_video_follow_click);
            } else {
                videoCollectionIV.setImageResource(R.drawable.ic_btn_video_follow);
            }

            // autoPlay is one-shot: it posts a request to open the vertical episode window
            // anchored on the player area, then is cleared so later reloads do not open it again.
            if (PlayerState.getInstance().isAutoPlay()) {
                EventBus.getDefault().post(mContainerArea, "eb_pop_ver_window");
                PlayerState.getInstance().setAutoPlay(false);
            }

            // 显示视频简介
            mController.setVideoType(VideoDetailHolder.getInstance().getVideoType());

            mVideoIntroView.setVisibility(View.VISIBLE);
            mVideoIntroView.setData(VideoDetailHolder.getInstance().getTitle(), VideoDetailHolder.getInstance().getActor(), VideoDetailHolder.getInstance().getIntro(), VideoDetailHolder.getInstance().getPlayNumText());

            // Series get the compact episode picker: Teleplay keeps its category and any other
            // category is shown as Variety. Old views are removed first so reloads do not stack
            // pickers.
            if (VideoDetailHolder.getInstance().getVideoType() == VideoType.Multiple) {// 显示选集界面
                mEpisodeContainer.setVisibility(View.VISIBLE);
                if (VideoDetailHolder.getInstance().getCategory() == VideoCategories.Teleplay) {
                    episodeTinyView = new EpisodeSelectTinyView(this, VideoCategories.Teleplay, VideoDetailHolder.getInstance().getEpisodes(), VideoDetailHolder.getInstance().getEpisodeSummary());
                } else {
                    episodeTinyView = new EpisodeSelectTinyView(this, VideoCategories.Variety, VideoDetailHolder.getInstance().getEpisodes(), VideoDetailHolder.getInstance().getEpisodeSummary());
                }
                mEpisodeContainer.removeAllViews();
                mEpisodeContainer.addView(episodeTinyView);
            } else {
                mEpisodeContainer.setVisibility(View.GONE);
            }

            mController.setBackText(VideoDetailHolder.getInstance().getTitle());
            // 判断是否有观看权限
            if (VideoDetailHolder.getInstance().isForbidden()) {
                // A forbidden video shows layout status 9, hides the episodes and does not call
                // playEpisode.
                mController.setLayoutStatus(9);
                mEpisodeContainer.setVisibility(View.GONE);
            } else {
                mController.setLayoutStatus(0);

                // A saved position switches the layout to 5 with a resume message; e.g. position
                // 95 is formatted from 95000 ms.
                if (PlayerState.getInstance().getPosition() != 0) {
                    mController.setLayoutStatus(5);
                    mController.setLoadingText(String.format("上次观看至%s，正在续播", TimeUtils.formatDuration((int) PlayerState.getInstance().getPosition() * 1000)));
                } else {
                    mController.setLoadingText(getResources().getString(R.string.loading_ready));
                }

                // true keeps the restored position for the start point and both progress bars.
                playEpisode(VideoDetailHolder.getInstance().getCurrentIndex(), true);
            }

        } else {// 如果数据无效，则提示错误信息
            ToastUtils.show(getApplication(), getString(R.string.fetch_video_info_failed));
        }
    }

    /**
     * 播放指定位置的剧集
     */
    private void playEpisode(final int index, boolean initProgress) {
        // Does nothing until the holder has a valid detail. History for the outgoing episode is
        // saved first, before PlayerState's index moves to the new one, because saveWatchHistory
        // reads that index.
        boolean hasEpisode = VideoDetailHolder.getInstance().isLoaded();
        if (!hasEpisode) {
            return;
        }
        mController.hideControlBar();// 隐藏控制栏
        // 上报播放历史
        saveWatchHistory();
        // 重置数据
        currentEpisodeIndex = 0;
        // The B01_12 tracking event for the detail id is sent only on the first load of this page.
        if (firstLoad) {
            if (VideoDetailHolder.getInstance().getType().equals(VideoType.Single)) {
                PlayerState.getInstance().getVideoBaseId();
            } else {
                PlayerState.getInstance().getVideoDetailId();
            }
            addEventInfo(EventFactory.trackB01_12(DXApplication.getContext(), PlayerState.getInstance().getVideoDetailId()));
        }
        // completed is cleared so the next history save stores the real position instead of 0.
        PlayerState.getInstance().setIndex(index);// 记录当前剧集位置
        PlayerState.getInstance().setPreviousId(VideoDetailHolder.getInstance().getVideoDetailId(index));// 记录当前分集id
        PlayerState.getInstance().setCompleted(false);
        if (episodeTinyView != null) {
            episodeTinyView.refresh();// 更新底下的列表选中状态
        }
        String url = VideoDetailHolder.getInstance().getVideoUrl(index);
        // 获取视频开始播放的位置
        long startPosition = PlayerState.getInstance().getPosition() * 1000;//最后位置
        // Start point in milliseconds from the saved seconds. A point at or past the end, or
        // within its final second, is moved to one second before the end: duration 120 and
        // position 120 give 119000, while position 119 stays at 119000 since exactly 1000 ms
        // remain.
        if (startPosition >= VideoDetailHolder.getInstance().getDuration() * 1000 || (VideoDetailHolder.getInstance().getDuration() * 1000 - startPosition) < 1000L) {
            startPosition = VideoDetailHolder.getInstance().getDuration() * 1000 - 1000;
        }
        Log.e("player", "video url = " + url);
        player.setVideoPath(url, (int) startPosition);

        // The saved position is consumed here; the next episode change starts from 0 unless
        // something sets it again.
        PlayerState.getInstance().setPosition(0L);// 更新位置记录

        // When the controller's init-by-TuHao flag is set it is only cleared and reset() is
        // skipped; otherwise the controller is reset for the new episode.
        if (mController.isInitByTuHao()) {
            mController.setInitByTuHao(false);
        } else {
            mController.reset();
        }
        mController.updateViews();

        // 检测播放网络条件
        handleNetworkPlayback();

        // 处理分辨率选择
        int size = VideoDetailHolder.getInstance().getResolutions(index).size();
        // Quality is kept in range: with at most one resolution it becomes 0, and when the stored
        // index is not below the list size it becomes 1. Example: 3 resolutions and a stored 3
        // give 1; a stored 2 is kept.
        int quality = PlayerState.getInstance().getQuality();
        if (size <= 1) {
            PlayerState.getInstance().setQuality(0);
        } else if (size <= quality) {
            PlayerState.getInstance().setQuality(1);
        }
        // 显示分辨率
        mController.setResolutionText(QualityUtils.getQualityLabel(getResolutionName(index, PlayerState.getInstance().getQuality())));
        // 统计播放次数
        addHot(VideoDetailHolder.getInstance().getVideoBaseId());
        // 如果是系列剧/综艺,设置下一集按钮是否可用
        mController.setNextEnable(!VideoDetailHolder.getInstance().isLastEpisode());

        // On first load the bars are placed at the resume point with the duration in milliseconds;
        // on an episode change both bars return to 0 and the holder's and PlayerState's progress
        // are cleared.
        if (initProgress) {
            mController.setDuration(VideoDetailHolder.getInstance().getDuration() * 1000);
            mController.setBufferProgress((int) startPosition);
            mController.setPlayPosition((int) startPosition);
        } else {
            mController.setBufferProgress(0);
            mController.setPlayPosition(0);
            VideoDetailHolder.getInstance().setProgress(0);
            PlayerState.getInstance().setPosition(0L);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape enters full screen and hides both system bars; portrait restores the
        // cover-height layout and the bars. Every orientation change then dismisses any open
        // episode or resolution window; the View argument is not read.
        super.onConfigurationChanged(newConfig);
        mController.onOrientationChanged();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomPopup.setPortrait(false);
            mController.setOritation(ScreenOritation.Horizontal);
            enterFullScreen();
            OrientationUtils.hideStatusBar(this);
            OrientationUtils.hideNavigationBar(this);
        } else {
            bottomPopup.setPortrait(true);
            mController.setOritation(ScreenOritation.Vertical);
            exitFullScreen();
            OrientationUtils.showStatusBar(this);
            OrientationUtils.showNavigationBar(this);
        }
        onCloseAllPopwindow(new View(this));
    }

    private void enterFullScreen() {
        fullScreen = true;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContainerArea.setLayoutParams(params);
        ibBackButton.setVisibility(View.GONE);
        addEventInfo(EventFactory.trackB01_05(DXApplication.getContext(), PlayerState.getInstance().getVideoBaseId(), PlayerState.getInstance().getVideoDetailId()));
        // The gesture guide opens on the first full-screen entry only: the flag in the private
        // player preferences is written before the guide activity starts.
        if (!getSharedPreferences("player", MODE_PRIVATE).getBoolean("volume_guide_shown", false)) {// 首次全屏: 手势引导
            getSharedPreferences("player", MODE_PRIVATE).edit().putBoolean("volume_guide_shown", true).apply();
            startActivity(new android.content.Intent(this, VolumeGuideActivity.class));
        }
    }

    private void exitFullScreen() {
        fullScreen = false;

        // Restores the same cover height used by initContainerLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenRatioUtils.getCoverHeight(this));
        mContainerArea.setLayoutParams(params);
        ibBackButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Edit mode is handled first; while locked nothing else responds. In portrait an existing
        // vertical episode window is closed (tested for non-null, not for showing), else the page
        // exits: from a web link through the main screen, finishing on arrival, otherwise after
        // position and exit tracking. In landscape an open episode or resolution window is closed
        // first, else the bottom popup is closed.
        if (isEditing()) {
            onBackClicked();
        } else {
            //如果被锁定了，就不响应任何按钮
            if (!mController.isLocked()) {
                if (!fullScreen) {// 竖屏情况下
                    // 如果显示分集选择弹出窗，则关闭窗口
                    if (verEpisodeWindow != null) {
                        verEpisodeWindow.dismiss();
                        verEpisodeWindow = null;
                    } else {// 如果此时没有弹出窗口，则退出该页面。
                        if (fromWeb) {
                            Router.openMain(this, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    finish();
                                }
                            });
                        } else {
                            reportCurrentPosition();
                            // Only an exit before onPrepared sends the episode-exit event here,
                            // since onPrepared has already sent one with the value 1.
                            if (currentEpisodeIndex == 0) {
                                reportEpisodeExit();
                            }
                            super.onBackPressed();
                        }
                    }
                } else {// 横屏情况下
                    // 如果显示分集选择弹出窗，则关闭窗口
                    if (horEpisodeWindow != null && horEpisodeWindow.isShowing()) {
                        horEpisodeWindow.dismiss();
                        horEpisodeWindow = null;
                    }
                    // 如果显示分辨率选择弹出窗，则关闭窗口
                    else if (resolutionWindow != null && resolutionWindow.isShowing()) {
                        resolutionWindow.dismiss();
                        resolutionWindow = null;
                    } else {// 如果此时没有弹出窗口，则切换为竖屏
                        reportCurrentPosition();
                        bottomPopup.close();
                    }
                }
            }
        }
    }

    private void reportEpisodeExit() {
        addEventInfo(EventFactory.trackB01_10(DXApplication.getContext(), PlayerState.getInstance().getVideoBaseId(), PlayerState.getInstance().getVideoDetailId(), currentEpisodeIndex));
    }

    private void reportCurrentPosition() {
        // The player's current position is formatted by EpisodeUtils before it is tracked.
        addEventInfo(EventFactory.trackB01_11(DXApplication.getContext(), PlayerState.getInstance().getVideoBaseId(), PlayerState.getInstance().getVideoDetailId(), EpisodeUtils.formatPosition(player.getCurrentPosition())));
    }

    private String getResolutionName(int index, int quality) {
        // Falls back to the fixed label when the list is null or empty; otherwise quality indexes
        // the list directly and must be below its size.
        String name = "未知";
        List<String> qualities = VideoDetailHolder.getInstance().getResolutions(index);
        if (qualities != null && qualities.size() > 0) {
            name = qualities.get(quality);
        }
        return name;
    }

    // 视频观看次数统计
    private void addHot(String videoBaseId) {
        // The search flag is sent as the string "1" or "0", while requestVideoDetail sends it as
        // the int 1 or 0.
        AddHotParam param = new AddHotParam(this);
        param.videoBaseId = videoBaseId;
        param.searchFlag = PlayerState.getInstance().isFromSearch() ? "1" : "0";

        VideoRequest.getInstance().addHot(param, listener);
    }

    // 保存观看进度
    private void saveWatchHistory() {
        // Skipped until a valid detail exists, and while the player reports position 0. A
        // completed episode is saved as 0 so it starts over; otherwise milliseconds become whole
        // seconds, e.g. 95400 gives "95". The episode id comes from PlayerState's index, so this
        // must run before that index changes. Any exception is printed and dropped.
        boolean hasEpisode = VideoDetailHolder.getInstance().isLoaded();
        if (hasEpisode && player.getCurrentPosition() != 0) {
            try {
                AddUpdateHistoryParam param = new AddUpdateHistoryParam(this);

                int progress = 0;
                if (!PlayerState.getInstance().isCompleted()) {
                    progress = player.getCurrentPosition();
                }

                String videoBaseId = PlayerState.getInstance().getVideoBaseId();
                String videoDetailId = VideoDetailHolder.getInstance().getVideoDetailId(PlayerState.getInstance().getIndex());

                param.progress = String.valueOf(progress / 1000);
                param.videoBaseId = videoBaseId;
                param.videoDetailId = videoDetailId;
                HistoryRequest.getInstance().addHistory(param, listener);
                addEventInfo(EventFactory.trackB01_09(DXApplication.getContext(), videoBaseId, videoDetailId, (long) progress));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type 2 resumes unless the episode finished; type 1 resumes only when the controller allows
     * mobile playback, else shows layout 3 and pauses; any other type sets Stoped, layout 2 and
     * pauses. The returned flag is true only for type 2.
     */
    private boolean handleNetworkPlayback() {
        boolean needsResume = true;
        int networkType = NetworkUtils.getNetworkType(this);
        if (networkType == 2) {
            if (mController.isPlayCompleted()) {
                mController.setPlayStatus(PlayStatus.Paused);
                player.pause();
            } else {
                mController.setLayoutStatus(5);
                mController.setPlayStatus(PlayStatus.Playing);
                player.start();
            }
        } else if (networkType == 1) {
            if (!mController.isMobilePlayAllowed()) {
                mController.setLayoutStatus(3);
                mController.setPlayStatus(PlayStatus.Paused);
                player.pause();
            } else {
                if (mController.isPlayCompleted()) {
                    mController.setPlayStatus(PlayStatus.Paused);
                    player.pause();
                } else {
                    mController.setPlayStatus(PlayStatus.Playing);
                    mController.setLayoutStatus(5);
                    player.start();
                }
            }
            needsResume = false;
        } else {
            mController.setPlayStatus(PlayStatus.Stoped);// 设置播放状态
            mController.setLayoutStatus(2);// 设置播放控制界面
            player.pause();// 暂停播放
            needsResume = false;
        }

        return needsResume;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Network changes are handled only while the application counts at least one activity.
        // Type 0 shows layout 2 and pauses; type 1 resets the controller, shows layout 3 and
        // pauses without consulting isMobilePlayAllowed; type 2 resumes unless the user paused or
        // playback completed. Other values are only logged, and data must be an Integer or the
        // unboxing cast fails.
        if (DXApplication.instance.getActivityCount() >= 1) {//当application中活动数大于等于1时，才处理网络变化
            int type = (int) data;
            if (type == 0) {
                mController.setLayoutStatus(2);
                mController.setPlayStatus(PlayStatus.Paused);
                player.pause();
            } else if (type == 1) {
                mController.reset();
                mController.setLayoutStatus(3);
                mController.setPlayStatus(PlayStatus.Paused);
                player.pause();
            } else if (type == 2) {
                if (!mController.isUserPaused() && !mController.isPlayCompleted())//如果没有用户手动暂停过，并且不处于播放完成状态，则继续播放
                {
                    mController.setLayoutStatus(5);
                    mController.setPlayStatus(PlayStatus.Playing);
                    player.start();
                }
            }
            AppLog.debug("network changed", "" + type);
        }
    }

    @Override
    public void onLockChanged(boolean lock) {
        // Unlocking shows the shared bottom popup and locking hides it, the same rule onResume and
        // onPause follow.
        if (!lock) {
            bottomPopup.show(this);
        } else {
            bottomPopup.dismiss();
        }
    }

    @Override
    public RelativeLayout getContainer() {
        return mRootL;
    }

    @Override
    public void onShareClosed() {
        // Repeats onResume's non-sharing branch once the share sheet closes.
        if (needsResume) {
            handleNetworkPlayback();
        }

        if (!mController.isLocked()) {
            bottomPopup.show(this);
        }
    }

    @Override
    public void setPlatformCode(String code) {
        // Tracks the chosen share platform code with the current base and detail ids.
        addEventInfo(EventFactory.trackB02_04(DXApplication.getContext(), code, PlayerState.getInstance().getVideoBaseId(), PlayerState.getInstance().getVideoDetailId()));
    }

    @Override
    protected String getPageName() {
        return "Broadcast";
    }

    @Override
    protected boolean isStatEnabled() {
        return true;
    }

    @Override
    public void onExpand() {
        addEventInfo(EventFactory.trackB02_01(DXApplication.getContext(), PlayerState.getInstance().getVideoBaseId(), PlayerState.getInstance().getVideoDetailId()));
    }

    @Override
    public void onVideoClick(VideoInfo video, int position) {
        // Every click is tracked with its list position. itemType 1 switches video in place:
        // history of the current one is saved while PlayerState still holds its id, the new id is
        // set, the detail is requested and the old player is released. itemType 2 is the advert
        // built in refreshRecommendList and opens its content URL; the header item (3) does
        // nothing.
        if (video != null) {
            addEventInfo(EventFactory.trackB02_02(DXApplication.getContext(), PlayerState.getInstance().getVideoBaseId(), position, video.id));
            if (video.itemType == 1) {
                saveWatchHistory();
                PlayerState.getInstance().setCurrentId(video.id);
                PlayerState.getInstance().setPreviousId(null); // no episode of the last video: the new one's own
                PlayerState.getInstance().setFullscreen(false);
                onTrigger();
                // 释放资源
                player.release();
                mController.setLayoutStatus(0);
            } else if (video.itemType == 2) {
                SchemeRouter.openUrl(this, video.id);
            }
        }
    }

    //  =============================================视频播放代码=============================================
    @Override
    public void onBufferStart() {
        // Buffering shows layout 5 and is remembered for onPlaying.
        buffering = true;
        mController.setLayoutStatus(5);
        AppLog.debug("onDoBuffer", "start");
    }

    @Override
    public void onBufferEnd() {
        // Buffer end returns to layout 1 and clears the controller's resolution-switch state.
        buffering = false;
        mController.setLayoutStatus(1);
        mController.setSwitchResolutionComplete();
        AppLog.debug("onDoBuffer", "stop");
    }

    @Override
    public void onError(String errorCode) {
        AppLog.debug("onError", "" + errorCode);
        mController.setLayoutStatus(2);
    }

    @Override
    public void onPrepared() {
        // After a resolution switch the new source plays at once with layout 8. Every prepare sets
        // currentEpisodeIndex to 1 and sends the episode-exit event with it.
        if (mController.switchingResolution) {
            mController.setLayoutStatus(8);
            mController.setSwitchResolutionComplete();
            mController.setPlayStatus(PlayStatus.Playing);
            player.start();
        }
        currentEpisodeIndex = 1;
        reportEpisodeExit();
    }

    @Override
    public void onCompleted() {
        AppLog.debug("onCompleted", "");
        // Series move on by posting eb_next_episode, which wraps to the first episode after the
        // last; single videos show layout 7. Neither happens during a resolution switch. completed
        // is set last so the next history save stores 0.
        mController.setPlayStatus(PlayStatus.Stoped);
        // 如果是剧集,那么切换到下一集
        if (VideoDetailHolder.getInstance().getVideoType() == VideoType.Multiple && !mController.switchingResolution) {
            EventBus.getDefault().post(mContainerArea, "eb_next_episode");
        } else {
            // 设置播放完成界面
            if (!mController.switchingResolution) {
                mController.setLayoutStatus(7);
            }
        }
        PlayerState.getInstance().setCompleted(true);
    }

    @Override
    public void onPlaying() {
        // Layout follows the buffering flag and the control bar is shown, both skipped while a
        // resolution switch is in progress; the loading text is reset so a resume message does not
        // remain.
        AppLog.debug("onPlaying", "");
        // 根据缓冲状态更新界面
        if (!mController.switchingResolution) {
            if (buffering) {
                mController.setLayoutStatus(5);
            } else {
                mController.setLayoutStatus(1);
            }
        }
        mController.onStartPlaying();

        mController.setLoadingText(getResources().getString(R.string.loading_ready));

        // 显示视频控制条
        if (!mController.switchingResolution) {
            mController.showControlBar();
        }
    }

    @Override
    public void onBufferProgress(int duration) {
        mController.setBufferProgress(duration);
    }

    @Override
    public void onProgress(int duration) {
        // Updates are ignored while the user drags the seek bar, so the thumb is not moved under
        // them.
        if (!mController.isSeeking()) {
            mController.setPlayPosition(duration);
        }
    }

    @Override
    public void onDuration(int duration) {
        mController.setDuration(duration);
    }
//  =============================================界面事件代码=============================================

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.imageview_video_collections)
    public void onCollectionClicker(View view) {
        // Without a stored uid a confirm dialog offers login. Otherwise collected chooses cancel
        // or add; it changes only when the 4009 or 4010 reply arrives, so taps before then send
        // the same request again.
        String uid = UserPrefs.getUid();
        if (TextUtils.isEmpty(uid)) {
            DialogUtils.showConfirmDialog(this, new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    Router.openLogin(VideoDetailActivity.this);
                }
            }, getString(R.string.logindialog_title), getString(R.string.logindialog_ok));
        } else {
            CollectionOperateParam param = new CollectionOperateParam(this);
            param.videoBaseId = PlayerState.getInstance().getVideoBaseId();
            param.uid = uid;
            if (collected) {
                CollectionRequest.getInstance().cancelCollection(param, listener);
            } else {
                CollectionRequest.getInstance().addCollection(param, listener);
            }
        }
    }

    @OnClick(R.id.imageview_video_praise)
    public void onLikeClicker(View view) {
        // Same login gate as collection; an already liked video only gets a toast, otherwise a
        // like request is sent and answered as 4011.
        String uid = UserPrefs.getUid();
        if (TextUtils.isEmpty(uid)) {
            DialogUtils.showConfirmDialog(this, new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    Router.openLogin(VideoDetailActivity.this);
                }
            }, getString(R.string.logindialog_title), getString(R.string.logindialog_ok));
        } else {
            if (liked) {
                ToastUtils.show(getApplication(), getString(R.string.video_zan_over));
            } else {
                FollowAddParam param = new FollowAddParam(this);
                param.uid = uid;
                param.videoBaseId = PlayerState.getInstance().getVideoBaseId();
                CollectionRequest.getInstance().addFollow(param, listener);
            }
        }
    }

    @OnClick(R.id.imageview_video_share)
    public void onShareClicker(View view) {
        // Fast repeated taps are ignored and an open share sheet is not reopened; the play URL is
        // built from the current base and detail ids.
        if (!ClickUtils.isFastClick(view)) {
            if (!isSharing()) {
                shareWithParams(fullScreen, VideoDetailHolder.getInstance().getType(), VideoDetailHolder.getInstance().getName(), VideoDetailHolder.getInstance().getShareText(), VideoDetailHolder.getInstance().getSubTitle(), VideoDetailHolder.getInstance().getImageUrl(), ShareHelper.getPlayUrl(PlayerState.getInstance().getVideoBaseId(), PlayerState.getInstance().getVideoDetailId()), false);
            }
        }
    }

    @Subscriber(tag = "eb_player_retry_load_data")
    public void retryLoadData(View view) {
        // The controller shows layout 5 and Playing before either branch; without a valid detail
        // the whole detail is requested again, otherwise the existing source is started without
        // rechecking the network.
        mController.setLayoutStatus(5);
        mController.setPlayStatus(PlayStatus.Playing);
        boolean validVideo = VideoDetailHolder.getInstance().isLoaded();
        if (!validVideo) {// 如果没有有效数据，则重新加载数据
            onTrigger();
        } else {
            player.start();
        }
    }

//  =============================================事件广播代码=============================================

    /**
     * 打开关闭后退按钮
     */
    @Subscriber(tag = "eb_player_open_close_back_btn")
    public void onOpenCloseBackBtn(boolean isShow) {
        // The animation runs only when the visibility actually changes, so repeated events do not
        // replay it; hiding uses INVISIBLE, which keeps the button's space in the layout.
        if (isShow) {
            if (ibBackButton.getVisibility() != View.VISIBLE) {
                ibBackButton.startAnimation(AnimationHelper.getInstance().getPushTopIn(this));
                ibBackButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (ibBackButton.getVisibility() == View.VISIBLE) {
                ibBackButton.startAnimation(AnimationHelper.getInstance().getPushTopOut(this));
                ibBackButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 切换到指定剧集,进度从头开始
     */
    @Subscriber(tag = "eb_change_episode")
    public void onChangeEpisode(int position) {
        // false makes playEpisode start the chosen episode from 0 and clear saved progress.
        mController.setLayoutStatus(0);
        playEpisode(position, false);
    }

    @Subscriber(tag = "eb_pop_hor_window")
    public void onPopHorEpisodeWindow(View anchor) {
        // Opens only with a valid detail and while the bottom popup is hidden; a new window is
        // created each time none is showing, anchored to the right.
        boolean hasEpisode = VideoDetailHolder.getInstance().isLoaded();
        if (hasEpisode && !bottomPopup.isShowing()) {
            synchronized (VideoDetailActivity.class) {
                if (horEpisodeWindow == null || !horEpisodeWindow.isShowing()) {
                    horEpisodeWindow = new EpisodeSelectHorWindow(activity, VideoDetailHolder.getInstance().getCategory(), VideoDetailHolder.getInstance().getEpisodes());
                    horEpisodeWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
                }
            }
        }
    }

    @Subscriber(tag = "eb_pop_ver_window")
    public void onPopVerEpisodeWindow(View anchor) {
        // Requires the compact picker to exist and to have been measured; before layout gives it a
        // height the request is dropped. The window's top offset is the cover height so it starts
        // below the player area.
        if (episodeTinyView == null || episodeTinyView.getMeasuredHeight() == 0) {
            return;
        }
        boolean hasEpisode = VideoDetailHolder.getInstance().isLoaded();
        if (hasEpisode) {
            synchronized (VideoDetailActivity.class) {
                if (verEpisodeWindow == null || !verEpisodeWindow.isShowing()) {
                    verEpisodeWindow = new EpisodeSelectVerticalWindow(activity, VideoDetailHolder.getInstance().getCategory(), VideoDetailHolder.getInstance().getEpisodes());
                    verEpisodeWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                    verEpisodeWindow.setTopOffset(ScreenRatioUtils.getCoverHeight(this));
                }
            }
        }
    }

    @Subscriber(tag = "eb_player_pop_share")
    public void onPopShareWindow(View anchor) {
        // Share started from the player controls is tracked as B02_03, then makes the same share
        // call as the share button.
        addEventInfo(EventFactory.trackB02_03(DXApplication.getContext(), PlayerState.getInstance().getVideoBaseId(), PlayerState.getInstance().getVideoDetailId()));
        if (!isSharing()) {
            shareWithParams(fullScreen, VideoDetailHolder.getInstance().getType(), VideoDetailHolder.getInstance().getName(), VideoDetailHolder.getInstance().getShareText(), VideoDetailHolder.getInstance().getSubTitle(), VideoDetailHolder.getInstance().getImageUrl(), ShareHelper.getPlayUrl(PlayerState.getInstance().getVideoBaseId(), PlayerState.getInstance().getVideoDetailId()), false);
        }
    }

    @Subscriber(tag = "eb_pop_resolu_window")
    public void onPopResolutionWindow(View anchor) {
        boolean hasEpisode = VideoDetailHolder.getInstance().isLoaded();
        if (hasEpisode && !bottomPopup.isShowing()) {
            if (resolutionWindow == null || !resolutionWindow.isShowing()) {
                // The names are kept for setResolution, which reads the tracked label from them.
                resolutionNames = VideoDetailHolder.getInstance().getResolutions(PlayerState.getInstance().getIndex());
                resolutionWindow = new ResolutionSelectWindow(activity, resolutionNames);
                resolutionWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
            }
        }
    }

    // 关闭上面所有的窗口
    @Subscriber(tag = "eb_close_window")
    public void onCloseAllPopwindow(View anchor) {
        // Each showing window is dismissed and its field cleared so the next open builds a new
        // one; the anchor is not read.
        if (horEpisodeWindow != null && horEpisodeWindow.isShowing()) {
            horEpisodeWindow.dismiss();
            horEpisodeWindow = null;
        }
        if (verEpisodeWindow != null && verEpisodeWindow.isShowing()) {
            verEpisodeWindow.dismiss();
            verEpisodeWindow = null;
        }
        if (resolutionWindow != null && resolutionWindow.isShowing()) {
            resolutionWindow.dismiss();
            resolutionWindow = null;
        }
    }

    @Subscriber(tag = "eb_switch_resolution")
    public void setResolution(int quality) {
        // Picked positions run in reverse of the resolution list: value = size - picked - 1,
        // floored at 0. With 3 resolutions, picking 0 gives 2 and picking 2 gives 0. Nothing
        // happens when value equals the current quality; otherwise the label at the picked
        // position is tracked and the player, controller, label and PlayerState all move to value.
        int value = VideoDetailHolder.getInstance().getResolutions(PlayerState.getInstance().getIndex()).size() - quality - 1;
        if (value < 0) {
            value = 0;
        }
        if (PlayerState.getInstance().getQuality() != value) {
            addEventInfo(EventFactory.trackB01_08(DXApplication.getContext(), PlayerState.getInstance().getVideoBaseId(), PlayerState.getInstance().getVideoDetailId(), resolutionNames.get(quality)));
            player.switchResolution(value);
            mController.setResolution(value);
            mController.setResolutionText(QualityUtils.getQualityLabel(getResolutionName(PlayerState.getInstance().getIndex(), value)));
            PlayerState.getInstance().setQuality(value);
        }
    }

    @Subscriber(tag = "eb_next_episode")
    public void onNextEpisode(View anchor) {
        // Only series advance: index 3 of 10 posts 4, and index 9 wraps to 0. The change goes
        // through eb_change_episode, so onChangeEpisode starts it from 0.
        if (VideoDetailHolder.getInstance().getVideoType() == VideoType.Multiple) {
            currentEpisodeIndex = 0;
            int index = PlayerState.getInstance().getIndex();
            if (index + 1 < VideoDetailHolder.getInstance().getEpisodes().size()) {
                EventBus.getDefault().post(++index, "eb_change_episode");
            } else {
                EventBus.getDefault().post(0, "eb_change_episode");
            }
        }
    }

    /**
     * 视频开始播放,准备或继续
     */
    @Subscriber(tag = "eb_video_playing")
    public void onVideoPreOrResume(String msg) {
        // Opens a counting interval for the watch task.
        paused = false;
        playStartTime = System.currentTimeMillis();
    }

    /**
     * 视频停止播放或暂停
     */
    @Subscriber(tag = "eb_video_pause_end")
    public void onVideoStopOrPause(String msg) {
        // Only the first pause after playing counts, so repeated pause events do not add twice;
        // e.g. start 20000 ms and stop 27800 ms add 7 seconds.
        if (!paused) {
            paused = true;
            playStopTime = System.currentTimeMillis();
            playingDuration += (int) ((playStopTime - playStartTime) / 1000L);
        }
    }
}
