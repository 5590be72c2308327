/*
 * Shows a paged list of live rooms in a RecyclerView inside a pull-to-refresh layout, fetched 10
 * at a time. onCreateView binds the views, builds the adapter, wires the listeners and requests
 * page 1. The refresh layout's onRefresh and onLoadMore callbacks request whatever page index it
 * passes. Results arrive in handleAuthorized, which replaces the list for a first page and appends
 * otherwise; updateEmptyView and the refresh layout then settle the loading state. Tapping an item
 * records its position, so a later "EB_LIVENUM_UPDATE" event can change that item's count.
 */
package com.brirobex.live.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.webapi.api.LiveRoomRequest;
import com.brirobex.live.webapi.bean.LiveListInfo;
import com.brirobex.live.webapi.bean.PagerBean;
import com.brirobex.live.webapi.param.LiveListParam;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 直播页面fragment
 */
public class ActionLiveFragment extends BaseFragment implements DXRefreshLayout.OnDXRefreshListener {

    @BindView(R.id.ac_live_list_recycleview)
    RecyclerView mRecycleview;

    @BindView(R.id.refresh_layout)
    DXRefreshLayout mRefresh;

    private LiveListAdapter adapter;

    /**
     * A value of -1 means no saved page; any other value makes initRecycler pass this page and
     * savedHasMore to the refresh layout.
     */
    int savedPage = -1;
    boolean savedHasMore = true;

    /**
     * Adapter position of the last tapped item; onLiveListUpdate edits the item at this index.
     */
    private int selectedPosition;

    public static ActionLiveFragment newInstance() {
        ActionLiveFragment fragment = new ActionLiveFragment();
        return fragment;
    }

    public ActionLiveFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_action, container, false);
        ButterKnife.bind(this, view);

        // initRecycler must run before bindListeners, because bindListeners sets the click
        // listener on the adapter created here.
        initRecycler();
        initViews();
        bindListeners();
        loadFirstPage();
        return view;
    }

    public void initViews() {

    }

    public void initRecycler() {
        initLoadingView(mRefresh);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleview.setLayoutManager(layoutManager);
        adapter = new LiveListAdapter(getContext());
        mRecycleview.setAdapter(adapter);

        if (savedPage != -1) {
            mRefresh.setPageAndCanMore(savedPage, savedHasMore);
        }
    }

    private void loadFirstPage() {
        showLoading();
        requestLiveList(1);
    }

    public void bindListeners() {
        adapter.setOnItemClickListener(new LiveListAdapter.LiveListAdapterListener<LiveListInfo.LiveItemInfo>() {

            @Override
            public void onItemClick(View view, LiveListInfo.LiveItemInfo item, int position) {
                ((BaseActivity) getActivity()).addEventInfo(EventFactory.trackL01_02(DXApplication.getContext(), item.liveRoomId, position));
                // Kept so that the count update event can find this item after the detail screen
                // opens.
                selectedPosition = position;
                Router.openLiveDetail(getActivity(), item.liveRoomId, position, false);
            }
        });
        mRefresh.setOnDXRefreshListener(this);
    }


    private void requestLiveList(int page) {
        // Page size is fixed at 10 for every request from this fragment.
        LiveListParam param = new LiveListParam(getActivity(), page, 10);
        LiveRoomRequest.create(resultCallback).fetchLiveList(param);
    }

    @Override
    public void onTrigger() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((BaseActivity) getActivity()).addEventInfo(EventFactory.trackL01_01(DXApplication.getContext()));
        }
    }

    @Override
    public void handleAuthorized(int requestType, int requestId, Object data) {
        // Loading is hidden before the type check, so any successful response clears it.
        hideLoading();
        super.handleAuthorized(requestType, requestId, data);
        // Only responses of request type 6001 that carry data are treated as a live list page.
        if (requestType == 6001 && data != null) {
            LiveListInfo liveListInfo = (LiveListInfo) data;
            PagerBean pager = liveListInfo.pager;

            // An empty page leaves the adapter untouched. A first page replaces its data, and a
            // later page appends; for example, a second page of 10 grows a 10-item list to 20.
            if (liveListInfo.liveRoomList.size() > 0) {
                if (pager.isFirstPage()) {
                    adapter.setData(liveListInfo.liveRoomList);
                } else {
                    adapter.addData(liveListInfo.liveRoomList);
                }
            }

            // isAdded keeps view work from running when the response arrives after the fragment
            // has left its activity.
            if (isAdded()) {
                updateEmptyView(true);
                // The refresh layout is told that more can load unless the pager reports the last
                // page.
                mRefresh.finishLoad(!pager.isLastPage());
            }
        }
    }

    @Override
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message) {
        super.onRequestFailed(errorCode, requestType, requestId, message);
        // A failure updates the views only while the fragment is attached, marking the load as
        // failed on the refresh layout.
        if (isAdded()) {
            updateEmptyView(false);
            mRefresh.finishLoadFailed(true);
        }
    }

    @Override
    public void onRefresh(int index) {
        requestLiveList(index);
    }

    @Override
    public void onLoadMore(int index) {
        requestLiveList(index);
    }

    /**
     * Acts only while the refresh layout is on its first page. It hides loading and resets the
     * page counter, then, if the adapter holds no items, shows the empty message when isOk is true
     * or the failure view otherwise; both views retry page 1.
     */
    synchronized private void updateEmptyView(boolean isOk) {
        if (!mRefresh.isFirstPage()) {
            return;
        }
        hideLoading();
        mRefresh.resetPageNo();
        if (adapter.getItemCount() != 0) {
            return;
        }
        if (isOk) {
            showEmptyMessage("暂时还没有直播哦！", emptyRetryListener);
        } else {
            showLoadFailed(emptyRetryListener);
        }
    }

    /**
     * A retry from the empty or failed view shows loading and reloads page 1.
     */
    private DebouncedClickListener emptyRetryListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            showLoading();
            requestLiveList(1);
        }
    };

    /**
     * Receives the new user count for the item opened last. A liveStatus of "2" sets watched, "0"
     * sets watching, and any other value sets interested, and only that row is redrawn. The list
     * must still hold more than selectedPosition items, or get throws.
     */
    @Subscriber(tag = "EB_LIVENUM_UPDATE")
    public void onLiveListUpdate(int userNum) {
        List<LiveListInfo.LiveItemInfo> infos = adapter.getData();
        LiveListInfo.LiveItemInfo itemInfo = infos.get(selectedPosition);
        if ("2".equals(itemInfo.liveStatus)) {
            itemInfo.watched = userNum;
        } else if ("0".equals(itemInfo.liveStatus)) {
            itemInfo.watching = userNum;
        } else {
            itemInfo.interested = userNum;
        }
        adapter.notifyItemChanged(selectedPosition);
    }
}
