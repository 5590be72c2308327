/*
 * Lists the user's point history page by page in a RecyclerView, under a total taken from stored
 * preferences. onTrigger asks PointsApi for page 1 with 10 rows. Each 4022 reply records the
 * server's page number and size, replaces the list on the first page and appends on later ones,
 * then ends the loading state and tells the refresh layout whether more pages exist. Load-more
 * requests the next page with the last reported size, and goToRule handles the refresh icon, the
 * rule link and the back area.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.utils.StatusBarUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.mine.adapter.ScoreDetailAdapter;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.webapi.api.PointsApi;
import com.brirobex.live.webapi.bean.ScoreDetailInfo;
import com.brirobex.live.webapi.param.ScoreDetailParam;

import java.util.List;

@Route(path = "/activitys/score_detail")
public class ScoreDetailActivity extends BaseActivity implements OnDataLoadListener, DXRefreshLayout.OnDXRefreshListener {


    @BindView(R.id.tv_score_total)
    TextView mScore;
    @BindView(R.id.tv_rule)
    TextView mScoreRule;
    @BindView(R.id.refresh_layout_score)
    DXRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_score_detail)
    RecyclerView mRvScoreDetail;
    @BindView(R.id.actionbar_title)
    TextView mTitle;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.iv_dustbin)
    ImageView mDustbin;
    @BindView(R.id.rl_container)
    RelativeLayout mContainer;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    /**
     * The default of -1 means no saved paging position. initRecyclerView passes restorePosition
     * and restoreFlag to the refresh layout only when the value differs from -1.
     */
    int restorePosition = -1;
    boolean restoreFlag = false;
    /**
     * pageNo and pageSize are overwritten from the pager of each successful reply. pageSize stays
     * 0 until the first reply, and onLoadMore sends it unchanged.
     */
    int pageNo;
    private ScoreDetailAdapter adapter;
    private int pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        ButterKnife.bind(this);
        addEventInfo(EventFactory.trackZy03(DXApplication.getContext()));
        initView();
        initRecyclerView();
        initRefreshListener();
        onTrigger();
    }

    public void initView() {
        mTitle.setText(getString(R.string.score_detail));
        // Shows the stored points total, which ScoreActivity saves with UserPrefs.setPoints after
        // each points query. The list requests here never update it.
        int totalScore = UserPrefs.getPoints();
        mScore.setText(String.valueOf(totalScore));
        // The toolbar's dustbin icon serves as a refresh button, with a matching content
        // description for accessibility.
        mDustbin.setImageResource(R.mipmap.wdjf_icon_refr_defa);
        mDustbin.setContentDescription("刷新");

        //设置背景样式
        mContainer.setBackgroundResource(R.drawable.bg_mine_head);
        StatusBarUtils.setStyle(this, true);
        mContainer.setBackgroundResource(R.drawable.bg_mine_head);
    }

    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvScoreDetail.setLayoutManager(layoutManager);
        // The adapter is created once and reused if this method runs again.
        if (adapter == null) {
            adapter = new ScoreDetailAdapter(this);
        }
        mRvScoreDetail.setAdapter(adapter);
        if (restorePosition != -1) {
            mRefreshLayout.setPageAndCanMore(restorePosition, restoreFlag);
        }
    }

    public void initRefreshListener() {
        mRefreshLayout.setOnDXRefreshListener(this);
    }

    @Override
    protected void onAuthSuccess(int requestType) {

    }

    /**
     * First load and the refresh icon both start over from page 1 with 10 rows.
     */
    @Override
    public void onTrigger() {
        requestPage(1, 10);
    }


    /**
     * Shows the loading indicator before the call; finishLoading hides it again from onSuccess and
     * onFailure.
     */
    private void requestPage(int pageNo, int pageSize) {
        showLoading();
        ScoreDetailParam param = new ScoreDetailParam(this);
        param.currentPage = pageNo;
        param.pageSize = pageSize;
        PointsApi.getInstance().getScoreDetails(param, this);
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object result) {
        // Only request type 4022 is handled, and only when the result is non-null.
        if (requestType == 4022) {
            if (result != null) {
                ScoreDetailInfo detailInfo = (ScoreDetailInfo) result;
                ScoreDetailInfo.PagerBean pagerInfo = detailInfo.getPager();
                pageSize = pagerInfo.getPageSize();
                pageNo = pagerInfo.getPageNo();
                List<ScoreDetailInfo.UserPointsVosBean> data = detailInfo.getUserPointsVos();
                // A null or empty page leaves the current rows as they are. isFirstPage chooses
                // between replacing the list with setPoints and appending with addPoints, so a
                // page-1 reply with rows drops any earlier pages.
                if (data != null && data.size() > 0) {
                    if (pagerInfo.isFirstPage()) {
                        adapter.setPoints(data);
                    } else {
                        adapter.addPoints(data);
                    }
                }
                finishLoading();
                // The argument is whether the pager reports a further page: page 2 of 3 passes
                // true, and page 3 of 3 passes false.
                mRefreshLayout.finishLoad(!pagerInfo.isLastPage());
            }
        }
    }

    /**
     * Ends the loading state and passes true, the same value a reply that is not the last page
     * would pass.
     */
    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        finishLoading();
        mRefreshLayout.finishLoad(true);
    }

    private synchronized void finishLoading() {
        hideLoading();
        mRefreshLayout.stopRefresh();
    }

    /**
     * Pull-to-refresh sends no request here. It only logs the page numbers and calls finishLoad
     * with true.
     */
    @Override
    public void onRefresh(int firstPage) {
        Log.d("onRefresh", "page=" + firstPage + "pagerSize=" + pageSize);
        mRefreshLayout.finishLoad(true);
    }

    /**
     * nextPage comes from the refresh layout, and the size is the one the server last reported.
     */
    @Override
    public void onLoadMore(int nextPage) {
        requestPage(nextPage, pageSize);
    }

    /**
     * A shared click handler for the rule text, the refresh icon and the back area, dispatched on
     * view id. The rule text opens a web page titled with the score-rule string.
     */
    @OnClick({R.id.tv_rule, R.id.iv_dustbin, R.id.rl_back})
    public void goToRule(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                Router.openWebView(this, false, getString(R.string.mine_score_rule), "https://m.scoreapp.example/pages/appNewScoreRule.html");
                break;
            case R.id.iv_dustbin:
                //刷新
                onTrigger();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
