/*
 * Shows the user's experience level screen: a horizontal list of seven fixed level tiers, a top
 * widget with progress and the current grade, and rows of daily experience tasks in a pending or
 * done state. onCreate binds the views, records a tracking event, then onTrigger requests the
 * level data with the inherited listener so the reply arrives in onSuccess. onSuccess reads the
 * task flags from UserLevelInfo, picks between the pending and done HTML strings prepared by
 * setupTexts, toggles go buttons and finish icons, and passes numbers to MyTaskTopView. Go buttons
 * lead to the main screen; the watch and task rows open explanation dialogs.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.brirobex.basic.utils.StatusBarUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.mine.adapter.LevelAdatpter;
import com.brirobex.live.mine.wigdet.MyTaskTopView;
import com.brirobex.live.utils.CharSequenceUtils;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.MyLevelBean;
import com.brirobex.live.webapi.bean.UserLevelInfo;
import com.brirobex.live.webapi.param.GetLevelParam;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * ARouter maps this path string to the activity, so navigation by path depends on the string
 * staying the same.
 */
@Route(path = "/activitys/my_level")
public class MyLevelActivity extends BaseActivity implements OnDataLoadListener {

    @BindView(R.id.rc_level)
    RecyclerView mRcLevel;
    @BindView(R.id.point_top_view)
    MyTaskTopView mTopView;
    @BindView(R.id.iv_back)
    ImageView mBack;
    /**
     * Go labels for the open and watch rows, plus the share and like buttons of the daily task
     * row; onSuccess hides or greys them once a task is done.
     */
    @BindView(R.id.tv_exp_open_app) TextView mTvOpenExp;
    @BindView(R.id.tv_exp_watch) TextView mTvWatchExp;
    @BindView(R.id.tv_goto_share) TextView mTvShare;
    @BindView(R.id.tv_goto_like) TextView mTvLike;

    /**
     * Counter labels for the HTML experience text: setupTexts gives each a pending string, and
     * onSuccess swaps in a done string.
     */
    @BindView(R.id.tv_plus_exp_open)
    TextView mOpenExp;
    @BindView(R.id.tv_plus_exp_watch)
    TextView mWatchExp;
    @BindView(R.id.tv_plus_exp_task)
    TextView mTask;
    /**
     * Finish icons that replace the go labels when the matching task flag is "1".
     */
    @BindView(R.id.iv_plus_finish)
    ImageView mIvOpenFinish;
    @BindView(R.id.iv_watch_finish)
    ImageView mIvWatchFinish;
    @BindView(R.id.iv_daily_task)
    ImageView mIvDailyTask;
    /**
     * Row containers; the watch and task rows open dialogs through dealClick, while the open row
     * has no click handler.
     */
    @BindView(R.id.ll_exp_open)
    LinearLayout mExpOpen;
    @BindView(R.id.ll_exp_watch)
    LinearLayout mExpWatch;
    @BindView(R.id.ll_exp_task)
    LinearLayout mExpTask;
    /**
     * 任务说明提示dialog
     */
    private MdDialog tipDialog;
    /**
     * Created once by initLevelList; later calls reuse it together with its first list.
     */
    private LevelAdatpter levelAdapter;
    /**
     * Pending and done HTML variants for each row. They stay null until setupTexts fills them, and
     * onSuccess passes them to Html.fromHtml.
     */
    private String openExpHtml;
    private String openDoneHtml;
    private String watchDoneHtml;
    private String watchExpHtml;
    private String taskExpHtml;
    /**
     * The daily task row has two parts, so it has three states: 0/2, 1/2 and 2/2.
     */
    private String taskOneDoneHtml;
    private String taskAllDoneHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarMode(this,true);
        //用户行为数据采集
        addEventInfo(EventFactory.trackZy03(DXApplication.getContext()));
        // The level request goes out before the list and texts are set up; its reply is handled in
        // onSuccess, which uses the HTML fields that setupTexts fills next.
        onTrigger();
        initLevelList();
        setupTexts();
    }

    /**
     * Wraps each reward number in a colored font tag and keeps every variant in a field for
     * onSuccess. The pending 0/n text stays on screen until the server reports otherwise.
     */
    public void setupTexts() {
        openExpHtml = "+<font color=\"#FFBD00\">" + 5 + "</font>经验值，完成0/1";
        openDoneHtml = "+<font color=\"#FFBD00\">" + 5 + "</font>经验值，完成1/1";
        //启动APP时增加5经验值
        mOpenExp.setText(Html.fromHtml(openExpHtml));
        watchExpHtml = "+<font color=\"#FFBD00\">" + 10 + "</font>经验值，完成0/1";
        watchDoneHtml = "+<font color=\"#FFBD00\">" + 10 + "</font>经验值，完成1/1";
        //观看视频增加10经验值
        mWatchExp.setText(Html.fromHtml(watchExpHtml));
        // Both daily parts share one reward figure and one counter, so the text only records how
        // many of the two parts are done.
        taskExpHtml = "+<font color=\"#FFBD00\">" + 5 + "</font>经验值，完成0/2";
        taskOneDoneHtml = "+<font color=\"#FFBD00\">" + 5 + "</font>经验值，完成1/2";
        taskAllDoneHtml = "+<font color=\"#FFBD00\">" + 5 + "</font>经验值，完成2/2";
        //每日任务各增加5经验值
        mTask.setText(Html.fromHtml(taskExpHtml));
    }

    /**
     * Fills seven fixed tiers in ascending order. id holds a drawable resource, not a server id,
     * and exp is display text for the range; the top tier gets only its lower bound.
     */
    public void initLevelList() {
        List<MyLevelBean> list = new ArrayList<>();
        MyLevelBean levelXyx = new MyLevelBean();
        levelXyx.id = R.drawable.wddj_icon_xyx;
        levelXyx.name = "小幼象";
        levelXyx.exp = "0~299";
        list.add(levelXyx);
        MyLevelBean levelKsx = new MyLevelBean();
        levelKsx.id = R.drawable.wddj_icon_ksxx;
        levelKsx.name = "瞌睡小象";
        levelKsx.exp = "300~799";
        list.add(levelKsx);
        MyLevelBean levelTtx = new MyLevelBean();
        levelTtx.id = R.drawable.wddj_icon_ttxx;
        levelTtx.name = "跳跳小象";
        levelTtx.exp = "800~1999";
        list.add(levelTtx);
        MyLevelBean levelBpx = new MyLevelBean();
        levelBpx.id = R.drawable.wddj_icon_bpxx;
        levelBpx.name = "奔跑小象";
        levelBpx.exp = "2000~4999";
        list.add(levelBpx);
        MyLevelBean levelJsx = new MyLevelBean();
        levelJsx.id = R.drawable.wddj_icon_jsxx;
        levelJsx.name = "金石小象";
        levelJsx.exp = "5000~7999";
        list.add(levelJsx);
        MyLevelBean levelHgx = new MyLevelBean();
        levelHgx.id = R.drawable.wddj_icon_hgxx;
        levelHgx.name = "皇冠小象";
        levelHgx.exp = "8000~11999";
        list.add(levelHgx);
        MyLevelBean levelHyx = new MyLevelBean();
        levelHyx.id = R.drawable.wddj_icon_hyxx;
        levelHyx.name = "黑曜小象";
        levelHyx.exp = "12000";
        list.add(levelHyx);

        // The horizontal layout places the tiers side by side; index 6 is the last tier, and
        // onSuccess scrolls to it for high levels.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcLevel.setLayoutManager(linearLayoutManager);
        // Because of the null check the first adapter is kept, so calling this again does not swap
        // in the new list.
        if (levelAdapter == null) levelAdapter = new LevelAdatpter(this,list);
        mRcLevel.setAdapter(levelAdapter);
    }

    /**
     * Handles replies sent through the inherited listener. Only request type 4023 is read as
     * UserLevelInfo here; other types stop after the superclass call.
     */
    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        if(requestType == 4023){
            // A null payload leaves the screen in the state setupTexts left it.
            if(data == null) return;
            UserLevelInfo levelInfo = (UserLevelInfo) data;
            String avatar = levelInfo.avatar;
            String completeOpenAppTask = levelInfo.completeOpenAppTask;
            String completeLikesThreeTimesVideoTask = levelInfo.completeLikesThreeTimesVideoTask;
            String completeShareVideoTask = levelInfo.completeShareVideoTask;
            String completeWatchVideoTask = levelInfo.completeWatchVideoTask;
            String grade = levelInfo.grade;
            int experience = levelInfo.experience;
            int nextGradeExperience = levelInfo.nextGradeExperience;
            int nextGradeNeedExperience = levelInfo.nextGradeNeedExperience;

            // Each task flag is a string compared with "1" for done. Both branches set the label
            // visibility, the icon and the text, so a repeated reply cannot leave stale state on
            // the open and watch rows.
            if (completeOpenAppTask.equals("1")) {
                mTvOpenExp.setVisibility(View.GONE);
                mIvOpenFinish.setVisibility(View.VISIBLE);
                mOpenExp.setText(Html.fromHtml(openDoneHtml));
            } else {
                mTvOpenExp.setVisibility(View.VISIBLE);
                mIvOpenFinish.setVisibility(View.GONE);
                mOpenExp.setText(Html.fromHtml(openExpHtml));
            }
            if (completeWatchVideoTask.equals("1")) {
                mTvWatchExp.setVisibility(View.GONE);
                mIvWatchFinish.setVisibility(View.VISIBLE);
                mWatchExp.setText(Html.fromHtml(watchDoneHtml));
            } else {
                mTvWatchExp.setVisibility(View.VISIBLE);
                mIvWatchFinish.setVisibility(View.GONE);
                mWatchExp.setText(Html.fromHtml(watchExpHtml));
            }
            // The share and like parts both write into the same mTask label, so the order of these
            // checks decides its final text: each later check overwrites the earlier one.
            if (completeShareVideoTask.equals("1")) {
                // A done part keeps its button visible but gets a grey background and the
                // already-done text color; the button is only removed when both parts are done.
                mTvShare.setBackground(getResources().getDrawable(R.drawable.shape_grey_go_corner_bg));
                mTvShare.setTextColor(getResources().getColor(R.color.color_go_action_already));
                mTask.setText(Html.fromHtml(taskOneDoneHtml));
            } else {
                mTvShare.setVisibility(View.VISIBLE);
            }
            // Trace: share "1" and like "0" gets 1/2 from the share block, skips this block, keeps
            // the like button visible and hides the daily icon at the last check. Both "0" ends at
            // 0/2; both "1" ends at 2/2.
            if (completeLikesThreeTimesVideoTask.equals("0") && completeShareVideoTask.equals("0")){
                mIvDailyTask.setVisibility(View.GONE);
                mTask.setText(Html.fromHtml(taskExpHtml));
            }
            if (completeLikesThreeTimesVideoTask.equals("1")) {
                mTvLike.setBackground(getResources().getDrawable(R.drawable.shape_grey_go_corner_bg));
                mTvLike.setTextColor(getResources().getColor(R.color.color_go_action_already));
                mTask.setText(Html.fromHtml(taskOneDoneHtml));
            } else {
                mTvLike.setVisibility(View.VISIBLE);
            }
            // Only when both parts are done are the two buttons removed and the daily icon shown;
            // this overrides the 1/2 text set above.
            if (completeLikesThreeTimesVideoTask.equals("1") && completeShareVideoTask.equals("1")) {
                mIvDailyTask.setVisibility(View.VISIBLE);
                mTask.setText(Html.fromHtml(taskAllDoneHtml));
                mTvShare.setVisibility(View.GONE);
                mTvLike.setVisibility(View.GONE);
            } else {
                mIvDailyTask.setVisibility(View.GONE);
            }
            // Passes the three experience figures from the reply straight to the top view.
            mTopView.setProgressBar(experience, nextGradeExperience, nextGradeNeedExperience);
            /**
             * 是否是较高等级
             */
            String level = UserPrefs.getLevel();
            // For the three highest tier names the list jumps to position 6, the last of the seven
            // entries built in initLevelList, so those tiers are in view.
            if (!CharSequenceUtils.isEmpty(level) && (level.equals("金石小象") || level.equals("皇冠小象") || level.equals("黑曜小象"))) {
                mRcLevel.scrollToPosition(6);
            }
            /**
             * 设置头像和当前等级
             */
            mTopView.setHeadIcon();
            // The grade string comes from this reply, not from UserPrefs.
            mTopView.setCurrent(grade);
        }
    }

    /**
     * The watch go label and the share and like buttons all use this method, so all three open the
     * main screen the same way.
     */
    @OnClick({R.id.tv_exp_watch, R.id.tv_goto_share, R.id.tv_goto_like})
    public void gotoAction(){
        // ARouter calls onArrival once the main screen is reached. Only then is 1 posted on the
        // EventBus with tag "eb_open_main_tab" and this screen finished, so the user stays here if
        // navigation does not arrive.
        Router.openMain((Activity) activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                EventBus.getDefault().post(1, "eb_open_main_tab");
                finish();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void goBack() {
        this.finish();
    }

    /**
     * Each click builds a new dialog that replaces any earlier one in tipDialog. Only the single
     * button is shown, and its listener clears the field.
     */
    @OnClick({R.id.ll_exp_watch, R.id.ll_exp_task})
    public void dealClick(View view) {
        switch (view.getId()) {
            case R.id.ll_exp_watch:
                View watchView = LayoutInflater.from(this).inflate(R.layout.md_dialog_watch_fif_tip, null);
                tipDialog = new MdDialog.Builder(this)
                        .setCustomView(watchView)
                        .setTitle("任务说明")
                        .setButtonsVisible(true)
                        .setNoButtonVisible(false)
                        .setYesButtonVisible(false)
                        .setSingleButtonVisible(true)
                        .setSingleButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog = null;
                            }
                        })
                        .create();
                if (!tipDialog.isShowing()) tipDialog.show();
                break;
            case R.id.ll_exp_task:
                View achieveView = LayoutInflater.from(this).inflate(R.layout.md_dialog_achive_tip, null);
                tipDialog = new MdDialog.Builder(this)
                        .setCustomView(achieveView)
                        .setTitle("任务说明")
                        .setButtonsVisible(true)
                        .setNoButtonVisible(false)
                        .setYesButtonVisible(false)
                        .setSingleButtonVisible(true)
                        .setSingleButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog = null;
                            }
                        })
                        .create();
                if (!tipDialog.isShowing()) tipDialog.show();
                break;
        }
    }

    /**
     * Only calls BaseActivity; no screen state changes on failure, so the pending texts from
     * setupTexts remain.
     */
    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
    }

    @Override
    public void onTrigger() {
        // The param is built from this context and sent through the UserApi instance returned by
        // refreshTokenAndRetry. The reply goes to the inherited listener and ends in onSuccess or
        // onFailure.
        GetLevelParam param = new GetLevelParam(this);
        UserApi.refreshTokenAndRetry().getUserLevel(this, param, listener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
