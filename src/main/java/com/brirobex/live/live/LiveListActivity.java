/*
 * A standalone screen that lists live rooms with pull-to-refresh and load-more, keeping its page
 * state in listParam and the last pager returned. onCreate binds the views, creates params for
 * page 1 of size 10, wires the listeners and fetches. Opening an item saves the scroll position.
 * On return, onActivityResult refetches page 1 sized to everything already loaded, so one response
 * replaces the list, and the scroll is then restored. The resumeFromDetail flag makes the next
 * load-more work out its page from the item count instead of the pager.
 */
package com.brirobex.live.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.ui.widget.CommonTitleBar;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.webapi.api.LiveRoomRequest;
import com.brirobex.live.webapi.bean.LiveListInfo;
import com.brirobex.live.webapi.bean.PagerBean;
import com.brirobex.live.webapi.param.LiveListParam;

public class LiveListActivity extends BaseActivity implements DXRefreshLayout.OnDXRefreshListener {

    @BindView(R.id.ac_live_list_title)
    CommonTitleBar titleBar;

    @BindView(R.id.ac_live_list_recycleview)
    RecyclerView mRecycleview;

    @BindView(R.id.refresh_layout)
    DXRefreshLayout mRefresh;

    /**
     * Last pager from the server; onLoadMore reads its page number and last-page flag.
     */
    private PagerBean pager;
    private LiveListParam listParam;
    private LiveListAdapter adapter;

    /**
     * Set after returning from detail; the next onLoadMore uses it once and clears it.
     */
    private boolean resumeFromDetail = false;
    private int savedOffset;
    private int savedPosition;
    private int savedPageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);

        ButterKnife.bind(this);

        initViews();
        initParams();
        bindListeners();
        // onTrigger fetches with the current listParam and is also the reload step for refresh,
        // retry and return from detail.
        onTrigger();
    }

    @Override
    public void onTrigger() {
        LiveRoomRequest.create(listener).fetchLiveList(listParam);
    }

    public void initParams() {
        listParam = new LiveListParam(this, 1, 10);
        pager = new PagerBean();
    }

    public void initViews() {
        initLoadingHelper(mRefresh);

        titleBar.setup("直播", R.mipmap.ic_arrow_left, 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(layoutManager);
        adapter = new LiveListAdapter(this);
        mRecycleview.setAdapter(adapter);
    }

    public void bindListeners() {
        adapter.setOnItemClickListener(new LiveListAdapter.LiveListAdapterListener<LiveListInfo.LiveItemInfo>() {
            @Override
            public void onItemClick(View view, LiveListInfo.LiveItemInfo item, int position) {
                saveScrollPosition();
                Router.openLiveDetailFromWeb(LiveListActivity.this, item.liveRoomId, false);
            }
        });
        mRefresh.setOnDXRefreshListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: with 30 items loaded, this requests page 1 of size 30, so one response rebuilds
        // the whole list. It runs for any request code and result code.
        listParam.page = 1;
        listParam.size = adapter.getData().size();
        resumeFromDetail = true;

        onTrigger();
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        hideLoading();
        super.onSuccess(requestType, requestId, data);
        // Only request type 6001 with data is handled as a list page.
        if (requestType == 6001 && data != null) {
            LiveListInfo liveListInfo = (LiveListInfo) data;
            pager = liveListInfo.pager;

            if (liveListInfo.liveRoomList.size() > 0) {
                // A first page clears the adapter and sets the new data, then scrolls back to the
                // saved spot. The saved values are then reset to the top, so a later first page
                // does not jump.
                if (pager.isFirstPage()) {
                    adapter.getData().clear();
                    adapter.setData(liveListInfo.liveRoomList);
                    restoreScrollPosition();
                    savedOffset = 0;
                    savedPosition = 0;
                } else {
                    adapter.addData(liveListInfo.liveRoomList);
                }
            } else {
                // An empty response adds a placeholder item flagged bEmpty instead of clearing the
                // list.
                showEmptyItem();
            }

            // The refresh layout is told that more can load unless the new pager is on its last
            // page.
            mRefresh.finishLoad(!pager.isLastPage());
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
        hideLoading();
        showLoadFailed(retryListener);
    }

    private DebouncedClickListener retryListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            showLoading();
            // A retry starts over from page 1 with size 10.
            initParams();
            onTrigger();
        }
    };

    @Override
    public void onRefresh(int index) {
        // A fresh PagerBean supplies the starting page number for the refresh.
        pager = new PagerBean();
        listParam.page = pager.getPageNo();
        listParam.size = 10;
        onTrigger();
    }

    @Override
    public void onLoadMore(int index) {
        // No request is made once the pager reports its last page.
        if (!pager.isLastPage()) {
            // After a return from detail, the pager describes one enlarged page 1, so the next
            // page is worked out from the item count instead: 30 items give 30 / 10 + 1 = 4.
            if (!resumeFromDetail) {
                listParam.page = pager.getPageNo() + 1;
            } else {
                // 从详情页进行上来，于我这加载应该显示之前所在页信息
                listParam.page = adapter.getItemCount() / 10 + 1;
                resumeFromDetail = false;
            }
            // Size goes back to 10 after the enlarged refetch.
            listParam.size = 10;
            onTrigger();
        }
    }

    private void showEmptyItem() {
        LiveListInfo.LiveItemInfo itemInfo = new LiveListInfo.LiveItemInfo();
        itemInfo.bEmpty = true;
        adapter.addItem(itemInfo);
    }

    /**
     * Records the first visible child's adapter position and its top offset in pixels; when no
     * child is attached, the previous values stay.
     */
    private void saveScrollPosition() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecycleview.getLayoutManager();
        View firstDisplayView = manager.getChildAt(0);
        if (firstDisplayView != null) {
            savedOffset = firstDisplayView.getTop();
            savedPosition = manager.getPosition(firstDisplayView);
        }

        savedPageNo = pager.getPageNo();
    }

    private void restoreScrollPosition() {
        // Negative positions are skipped; because savedPosition is reset to 0 after each first
        // page, an unchanged value scrolls to the top.
        if (mRecycleview.getLayoutManager() == null || savedPosition < 0) {
            return;
        }
        ((LinearLayoutManager) mRecycleview.getLayoutManager()).scrollToPositionWithOffset(savedPosition, savedOffset);
    }
}
