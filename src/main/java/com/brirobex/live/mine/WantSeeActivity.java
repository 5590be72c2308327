/*
 * Shows the user's want-to-see collection list with paging, pull-to-refresh and a delete mode.
 * onCreate binds the views, registers with EventBus and requests the first page; onSuccess appends
 * the returned items or shows the empty view, and tells the refresh layout whether more can load.
 * The operate label toggles delete mode, the bottom bar selects all or deletes the selected ids,
 * and an EventBus message keeps the delete count current. Refresh and load-more both leave delete
 * mode first.
 */
package com.brirobex.live.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.mine.adapter.WantSeeAdapter;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.webapi.api.CollectionApi;
import com.brirobex.live.webapi.bean.WantSeeInfo;
import com.brirobex.live.webapi.param.CollectionListParam;
import com.brirobex.live.webapi.param.DeleteCollectionLIstParam;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WantSeeActivity extends BaseActivity implements View.OnClickListener, DXRefreshLayout.OnDXRefreshListener {
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv_want_list)
    RecyclerView rlWantList;
    @BindView(R.id.tv_want_cancelall)
    TextView tvWantCancelall;
    @BindView(R.id.tv_want_delete)
    TextView tvWantDelete;
    @BindView(R.id.ll_want_bottom)
    LinearLayout llWantBottom;
    @BindView(R.id.v_want_bottom_divide)
    View vWantBottomDivide;
    @BindView(R.id.dx_refresh_layout)
    DXRefreshLayout refreshLayout;
    @BindView(R.id.rl_refresh_container)
    RelativeLayout rlRefreshContainer;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;


    private WantSeeAdapter adapter;
    /**
     * Goes up by 1 per load-more, not by pageLimit, and is sent as the request offset; refresh
     * resets it to 0.
     */
    private int pageOffset = 0;
    private int pageLimit = 6;
    private boolean isLastPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_see);
        ButterKnife.bind(this);
        // Registering lets setDeleteCount receive EB_DELETE_COUNT messages; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initClickListeners();
        onTrigger();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initRecyclerView() {
        actionbarTitle.setText(getString(R.string.mine_want_see));
        tvOperate.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        adapter = new WantSeeAdapter(activity);
        rlWantList.setLayoutManager(layoutManager);
        rlWantList.setAdapter(adapter);
    }

    public void initClickListeners() {
        tvWantCancelall.setOnClickListener(this);
        tvWantDelete.setOnClickListener(this);
        refreshLayout.setOnDXRefreshListener(this);
    }

    @Override
    public void onTrigger() {
        requestWantSeeList();

    }

    /**
     * 获取待看列表
     */
    private void requestWantSeeList() {
        CollectionListParam mCollectionListParam = new CollectionListParam(this);
        mCollectionListParam.offset = pageOffset;
        mCollectionListParam.limit = pageLimit;
        CollectionApi.getInstance().getCollectionList(mCollectionListParam, listener);
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        if (requestType == 4010) {
            WantSeeInfo wantSeeInfo = (WantSeeInfo) data;
            List<WantSeeInfo.LiveRoomCollectionsBean> wantList = wantSeeInfo.getLiveRoomCollections();
            // A null list returns before any view or load state changes.
            if (wantList == null) {
                return;
            }
            // An empty page swaps the list container for the empty view; a non-empty page is
            // appended to what the adapter already holds.
            if (wantList.size() == 0) {
                rlRefreshContainer.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rlRefreshContainer.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                adapter.addItems(wantList);
            }

            // finishLoad gets false on the last page and true otherwise.
            isLastPage = wantSeeInfo.getPager().isLastPage();
            if (isLastPage) {
                refreshLayout.finishLoad(false);
            } else {
                refreshLayout.finishLoad(true);
            }
        }
        if (requestType == 4011) {
            int result = (int) data;
            // A result of 1 removes the selected items from the adapter; any other result does
            // nothing.
            if (result == 1) {
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                adapter.deleteSelected();
            }
        }

    }

    @Subscriber(tag = "EB_DELETE_COUNT")
    public void setDeleteCount(int count) {
        tvWantDelete.setText("删除" + "(" + count + ")");
    }

    @OnClick(R.id.rl_back)
    public void finishAct() {
        finish();
    }

    //显示删除模式
    @OnClick(R.id.tv_operate)
    public void edit() {
        // The label text holds the mode: the operate string enters delete mode and the cancel
        // string leaves it.
        String operateText = tvOperate.getText().toString();
        if ((operateText).equals(getString(R.string.operate))) {
            tvOperate.setText(getString(R.string.mine_cancel));
            adapter.showDeleteMode();
            llWantBottom.setVisibility(View.VISIBLE);
            vWantBottomDivide.setVisibility(View.VISIBLE);
        } else if (operateText.equals(getString(R.string.mine_cancel))) {
            tvOperate.setText(getString(R.string.operate));
            adapter.hideDeleteMode();
            llWantBottom.setVisibility(View.GONE);
            vWantBottomDivide.setVisibility(View.GONE);
            tvOperate.setVisibility(View.VISIBLE);
            tvOperate.setText(getString(R.string.operate));

        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.tv_want_cancelall:
                    // Both checks test the text captured before either branch changes it, so only
                    // one branch runs per click.
                    String cancelallText = tvWantCancelall.getText().toString();
                    if ((cancelallText).equals(getString(R.string.mine_checkall))) {
                        tvWantCancelall.setText(getString(R.string.mine_nocheckall));
                        adapter.selectAll();
                    }
                    if ((cancelallText).equals(getString(R.string.mine_nocheckall))) {
                        tvWantCancelall.setText(getString(R.string.mine_checkall));
                        adapter.showDeleteMode();
                    }
                    break;
                case R.id.tv_want_delete:
                    // Sends the adapter's selected ids with type 0; the list changes only when the
                    // success reply arrives.
                    DeleteCollectionLIstParam mDeleteCollectionLIstParam = new DeleteCollectionLIstParam(this);
                    mDeleteCollectionLIstParam.ids = adapter.getSelectedIds();
                    mDeleteCollectionLIstParam.type = 0;
                    CollectionApi.getInstance().deleteCollection(mDeleteCollectionLIstParam, listener);
                    break;
            }
        }
    }

    @Override
    public void onRefresh(int pullTimes) {
        adapter.clearItems();
        pageOffset = 0;
        requestWantSeeList();
        resetEditMode();
    }

    @Override
    public void onLoadMore(int loadTimes) {
        // Requests the next offset and appends its items to the current ones.
        pageOffset += 1;
        requestWantSeeList();
        resetEditMode();
    }

    /**
     * Restores normal mode, with the same steps as the cancel path in edit().
     */
    private void resetEditMode() {
        tvOperate.setText(getString(R.string.operate));
        adapter.hideDeleteMode();
        llWantBottom.setVisibility(View.GONE);
        vWantBottomDivide.setVisibility(View.GONE);
        tvOperate.setVisibility(View.VISIBLE);
        tvOperate.setText(getString(R.string.operate));
    }
}
