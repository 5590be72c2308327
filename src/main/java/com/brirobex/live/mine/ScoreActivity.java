/*
 * Shows the user's points screen. On creation and on every resume it sends a points query. The
 * 4015 result fills the top score card and the daily-task rows, and saves the nickname, level and
 * points to UserPrefs. Tapping a task row opens an MdDialog that explains the task, while the like
 * and share buttons post the tag "eb_open_main_tab" on the event bus instead. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, and between those calls an
 * "EB_UPLOAD_START" event closes it.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.utils.PrefsUtils;
import com.brirobex.basic.utils.StatusBarUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.wigdet.MyDailyTaskView;
import com.brirobex.live.mine.wigdet.MyScoreTopView;
import com.brirobex.live.utils.UploadHelper;
import com.brirobex.live.webapi.api.SignApi;
import com.brirobex.live.webapi.bean.QueryPointsInfo;
import com.brirobex.live.webapi.param.QueryPointsParam;

import java.math.BigDecimal;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//我的积分
@Route(path = "/activitys/score")
public class ScoreActivity extends BaseActivity implements MyDailyTaskView.OnGotoTaskListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.point_top_view)
    MyScoreTopView myScoreTopView;
    @BindView(R.id.point_bottom_view)
    MyDailyTaskView myDailyTaskView;
    @BindView(R.id.rl_container)
    RelativeLayout mContainer;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;

    /**
     * Holds the most recently built task dialog. Each dialog's single button resets it to null,
     * and the next task tap replaces it.
     */
    private MdDialog dialog;

    /**
     * Binding has to come before initView and the listener setup, because they use the bound
     * fields. The EventBus register here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        addEventInfo(EventFactory.trackZy03(DXApplication.getContext()));
        initView();
        initDailyTaskListener();
        initScoreTopListener();
        onTrigger();
    }

    /**
     * Queries again on each resume, so points and task states are refreshed after returning from
     * another screen. On first launch, onCreate and onResume both send the query.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onTrigger();
    }

    @OnClick(R.id.rl_back)
    public void finishAct() {
        finish();
    }

    public void initView() {
        actionbarTitle.setText(getString(R.string.mine_score));
        tvOperate.setText(getString(R.string.mine_score_detail));
        tvOperate.setVisibility(View.VISIBLE);
        StatusBarUtils.setStyle(this, true);
        mContainer.setBackgroundResource(R.drawable.bg_mine_head);

        // This flag is written as true only by gotoCancel, so once the user closes the tip banner
        // it stays hidden on later visits.
        Boolean isNoticeShow = PrefsUtils.get(DXApplication.getContext(), Boolean.class, "isNoticeShow");
        if (isNoticeShow) {
            mRlTips.setVisibility(View.GONE);
        }

    }

    public void initDailyTaskListener() {
        myDailyTaskView.setOnButtomClickListener(this);
    }

    public void initScoreTopListener() {
        // The level label of the top card opens the login screen when UserPrefs reports no login,
        // and the level page otherwise. The inherited activity field is cast to Activity for both
        // Router calls.
        myScoreTopView.getTvViewScoreLevel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserPrefs.isLogin()) {
                    Router.openLogin((Activity) activity);
                } else {
                    Router.openMyLevel((Activity) activity);
                }
            }
        });

    }

    /**
     * The single entry point for loading data, also called from onResume. It only issues the
     * points query.
     */
    @Override
    public void onTrigger() {
        requestScore();
    }

    /**
     * After the base class handles the callback, only request type 4015 is acted on. Its payload
     * is read as QueryPointsInfo, the nickname, level and points are saved to UserPrefs, and each
     * field is pushed into the top card or the matching daily-task row. Other request types do
     * nothing here.
     */
    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        switch (requestType) {
            case 4015:
                QueryPointsInfo pointsInfo = (QueryPointsInfo) data;

                String nickname = pointsInfo.getNickName();
                String level = pointsInfo.getLevel();
                int points = pointsInfo.getPoints();
                boolean isSign = pointsInfo.isSign();
                boolean finishDig = pointsInfo.getFinishDig();
                int shareVideoCount = pointsInfo.getShareVideoCount();
                int signPoints = pointsInfo.getSignPoints();
                boolean isUploadOneVideo = pointsInfo.isUploadOneVideo();

                // These stored values are read by other screens; for example, ScoreDetailActivity
                // shows UserPrefs.getPoints() as its total.
                UserPrefs.setNickName(nickname);
                UserPrefs.setLevel(level);
                UserPrefs.setPoints(points);
                boolean uploadFirst = pointsInfo.isUploadOneVideo();
                boolean shareVideo = pointsInfo.isShareVideo();
                boolean finishUserInfo = pointsInfo.isFinishUserInfo();

                // The avatar comes from UserPrefs, not from this response.
                myScoreTopView.setIcon(UserPrefs.getAvatarUrl());
                myScoreTopView.setLevel(level);
                //设置等级百分比
                myScoreTopView.setTextLimit(points);
                // Values up to 999999 are shown as plain digits. Larger values are divided by
                // 10000, rounded up to one decimal and given a "w" suffix: 1234567 becomes
                // 123.4567 and then "123.5w", and 1000001 becomes "100.1w" because ROUND_UP raises
                // any nonzero remainder.
                String strPoints;
                if (points > 999999) {
                    strPoints = new BigDecimal(points / 10000f).setScale(1, BigDecimal.ROUND_UP).floatValue() + "w";
                } else {
                    strPoints = String.valueOf(points);
                }
                myScoreTopView.setPoints(strPoints);
                myScoreTopView.setNickname(nickname);

                //设置签到积分
                myDailyTaskView.setSignCoin(signPoints, this);

                // The sign row's button state follows isSign from the response.
                myDailyTaskView.setQDButtomState(isSign);

                //设置分享次数
                myDailyTaskView.setShareCount(shareVideoCount, this);
                //设置分享状态
                myDailyTaskView.setShareButtomState(shareVideo);

                // The profile-completion row's state uses finishUserInfo from the response.
                boolean compeleteFlag = finishUserInfo;
                myDailyTaskView.setCompeleteBottomState(compeleteFlag);

                //设置上传状态
                myDailyTaskView.setUploadFirst(uploadFirst);

                //设置点赞状态
                myDailyTaskView.setTvLikeVideoDig(finishDig);

                break;
        }
    }

    /**
     * Sends the points query through SignApi, passing the listener field inherited from
     * BaseActivity rather than this activity.
     */
    private void requestScore() {
        QueryPointsParam param = new QueryPointsParam(this);
        SignApi.getInstance().queryPoints(param, listener);
    }


    /**
     * Called by MyDailyTaskView for taps on its rows and buttons, and dispatches on the tapped
     * view's id; a null view is ignored. Each info row inflates its own tip layout into a
     * single-button MdDialog with the yes and no buttons hidden. The like and share buttons post 1
     * with the tag "eb_open_main_tab" instead. Ids not listed do nothing.
     */
    @Override
    public void onGotoTask(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.ll_upload:
                    // A new dialog is built on every tap and replaces whatever the dialog field
                    // held.
                    View inflate = LayoutInflater.from(this).inflate(R.layout.md_dialog_upload_tip, null);
                    dialog = new MdDialog.Builder(this).
                            setCustomView(inflate).
                            setTitle("\u4efb\u52a1\u8bf4\u660e").
                            setButtonsVisible(true).
                            setNoButtonVisible(false).
                            setYesButtonVisible(false).
                            setSingleButtonVisible(true).setSingleButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button's handler only clears the field; it makes no dismiss call
                            // of its own.
                            dialog = null;
                        }
                    }).create();
                    if (!dialog.isShowing()) dialog.show();
                    break;
                // The sign row uses a different title string from the other task rows.
                case R.id.ll_qd:
                    View qdinflate = LayoutInflater.from(this).inflate(R.layout.md_dialog_sign_tip, null);
                    dialog = new MdDialog.Builder(this).
                            setCustomView(qdinflate).
                            setTitle("\u516c\u544a").
                            setButtonsVisible(true).
                            setNoButtonVisible(false).
                            setYesButtonVisible(false).
                            setSingleButtonVisible(true).setSingleButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog = null;
                        }
                    }).create();
                    if (!dialog.isShowing()) dialog.show();
                    break;
                case R.id.ll_share:
                    View shareinflate = LayoutInflater.from(this).inflate(R.layout.md_dialog_share_tip, null);
                    dialog = new MdDialog.Builder(this).
                            setCustomView(shareinflate).
                            setTitle("\u4efb\u52a1\u8bf4\u660e").
                            setButtonsVisible(true).
                            setNoButtonVisible(false).
                            setYesButtonVisible(false).
                            setSingleButtonVisible(true).setSingleButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog = null;
                        }
                    }).create();
                    if (!dialog.isShowing()) dialog.show();
                    break;
                case R.id.ll_finish:
                    View finishinflate = LayoutInflater.from(this).inflate(R.layout.md_dialog_finish_info_tip, null);
                    dialog = new MdDialog.Builder(this).
                            setCustomView(finishinflate).
                            setTitle("\u4efb\u52a1\u8bf4\u660e").
                            setButtonsVisible(true).
                            setNoButtonVisible(false).
                            setYesButtonVisible(false).
                            setSingleButtonVisible(true).setSingleButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog = null;
                        }
                    }).create();
                    if (!dialog.isShowing()) dialog.show();
                    break;
                case R.id.ll_upload_first:
                    View uploadFirstinflate = LayoutInflater.from(this).inflate(R.layout.md_dialog_first_upload_tip, null);
                    dialog = new MdDialog.Builder(this).
                            setCustomView(uploadFirstinflate).
                            setTitle("\u4efb\u52a1\u8bf4\u660e").
                            setButtonsVisible(true).
                            setNoButtonVisible(false).
                            setYesButtonVisible(false).
                            setSingleButtonVisible(true).setSingleButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog = null;
                        }
                    }).create();
                    if (!dialog.isShowing()) dialog.show();
                    break;
                // Like and share post the same value with the same tag, so a subscriber to
                // "eb_open_main_tab" cannot tell them apart by payload.
                case R.id.tv_daily_task_like_video:
                    //去底部tab点赞
                    EventBus.getDefault().post(1, "eb_open_main_tab");
                    break;
                case R.id.ll_like:
                    View like = LayoutInflater.from(this).inflate(R.layout.md_dialog_like_tip, null);
                    dialog = new MdDialog.Builder(this).
                            setCustomView(like).
                            setTitle("\u4efb\u52a1\u8bf4\u660e").
                            setButtonsVisible(true).
                            setNoButtonVisible(false).
                            setYesButtonVisible(false).
                            setSingleButtonVisible(true).setSingleButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog = null;
                        }
                    }).create();
                    if (!dialog.isShowing()) dialog.show();
                    break;
                case R.id.tv_daily_task_share:
                    //分享任务
                    EventBus.getDefault().post(1, "eb_open_main_tab");
                    break;
            }
        }
    }

    /**
     * Unregisters from EventBus to match the register in onCreate, so the bus stops holding this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The header's operate text, which initView labels as score detail, opens the score detail
     * screen whatever the method is called.
     */
    @OnClick(R.id.tv_operate)
    public void gotoRule() {
        Router.openScoreDetail(this);
    }

    /**
     * Saves the dismissal before hiding the banner, so initView keeps the banner hidden on the
     * next launch.
     */
    @OnClick(R.id.iv_cancel)
    public void gotoCancel() {
        PrefsUtils.put(DXApplication.getContext(), "isNoticeShow", true);
        mRlTips.setVisibility(View.GONE);
    }

    /**
     * Closes this screen when an "EB_UPLOAD_START" event is posted. The UploadHelper payload is
     * not used.
     */
    @Subscriber(tag = "EB_UPLOAD_START")
    public void close(UploadHelper uploadData) {
        finish();
    }
}
