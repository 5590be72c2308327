/*
 * Shows the user's watch history as a paged list and lets them delete one entry, a chosen set, or
 * everything except the entries they uncheck. Pages of six rows come from the HistoryRequester
 * into the shared histories list, which both adapters receive. The RecyclerView swaps between the
 * normal adapter and the deleting adapter as editMode moves between 0, 1 and 2. In mode 1
 * selectedHistories collects the ids to delete, and in mode 2 excludedHistories collects the ids
 * to keep. The record total from the last response's pager drives the delete button label, and
 * after a delete result the list is trimmed locally and refilled by a request whose limit is the
 * deleted count.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.listener.OnItemClickListener;
import com.brirobex.live.listener.OnPageChangedListener;
import com.brirobex.live.listener.OnTitleBarClickListener;
import com.brirobex.live.mine.adapter.HistoryDeletingAdapter;
import com.brirobex.live.mine.adapter.HistoryNormalAdapter;
import com.brirobex.live.mine.adapter.MyLinearLayoutManager;
import com.brirobex.live.mine.records.HistoryPresenter;
import com.brirobex.live.mine.records.HistoryRequester;
import com.brirobex.live.mine.wigdet.ItemRemoveRecyclerView;
import com.brirobex.live.mine.wigdet.MineTitleBar;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.bean.HistoryListInfo;
import com.brirobex.live.webapi.param.DeleteAllParam;
import com.brirobex.live.webapi.param.DeleteHistoryParam;
import com.brirobex.live.webapi.param.HistoryListParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述：观看历史
 */
@Route(path = "/activitys/watch_history")
public class WatchHistoryActivity extends BaseActivity implements View.OnClickListener, HistoryView
        , DXRefreshLayout.OnDXRefreshListener
{
    @BindView(R.id.title_bar_mine)
    MineTitleBar titleBarMine;

    /**
     * Supports swipe-to-delete on each row; both edit modes turn swipeEnabled off so that swiping
     * does not compete with tapping to check rows.
     */
    @BindView(R.id.rv_history)
    ItemRemoveRecyclerView rvHistory;

    @BindView(R.id.tv_history_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_history_delete)
    TextView tvDelete;

    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @BindView(R.id.refresh_layout)
    DXRefreshLayout refreshLayout;

    /**
     * Row last toggled in onItemChecked; it is only used inside that call.
     */
    private HistoryListInfo.WatchHistoriesBean currentHistory;
    // 历史列表信息（含分页数据）
    private HistoryListInfo historyListInfo;

    /**
     * Loaded rows in display order, starting from offset 0; both adapters get this list through
     * setData and are notified after local removals.
     */
    private ArrayList<HistoryListInfo.WatchHistoriesBean> histories;

    private HistoryNormalAdapter normalAdapter;

    private HistoryDeletingAdapter deletingAdapter;

    private HistoryRequester presenter;

    /**
     * These request parameters are reused for every call: offset and limit are rewritten before
     * each list request, and the id lists inside the two delete params keep growing until a result
     * or a cancel clears them.
     */
    private HistoryListParam historyListParam;
    private DeleteHistoryParam deleteHistoryParam;
    private  DeleteAllParam deleteAllParam;

    /**
     * Keys are the row objects and values are their ids; the values become the ids of the delete
     * request, and the keys are removed from histories once the result arrives.
     */
    private HashMap<HistoryListInfo.WatchHistoriesBean, Integer> selectedHistories; // 选中的历史列表
    /**
     * In select-all mode these are the rows the user unchecked; their ids are sent as excludeIds,
     * and they are the only rows kept locally after the delete.
     */
    private HashMap<HistoryListInfo.WatchHistoriesBean, Integer> excludedHistories; // 反选的历史列表
    private MyLinearLayoutManager layoutManager;

    /** 分页数据 */
    private HistoryListInfo.PagerBean pager;

    /**
     * Adapter position and pixel top of the first visible row, saved before an adapter swap and
     * reapplied after it so that the list stays at the same place.
     */
    private int scrollOffset, scrollPosition;

    /**
     * These values tell showHistoryList how to merge a response. The value set by onRefresh clears
     * the list first, the value set by onLoadMore appends and, in mode 2, checks the new rows, and
     * the normal value only appends. Every response resets loadMode to normal.
     */
    private static int MODE_REFRESH = 1;
    private static int MODE_LOAD_MORE = 2;
    private static int MODE_NORMAL = 3;
    private int loadMode = MODE_NORMAL;

    private int editMode = 0;   // 0: 非编辑状态， 1：选中删除状态，2：全部删除状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initTitleBar uses titleBarMine and refreshLayout, and
        // initData must create the presenter and parameters before loadHistory sends the first
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_history);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        loadHistory();
        initListeners();
    }

    /**
     * The id lists inside the delete params are created here because later code calls addAll and
     * clear on them without creating them first.
     */
    public void initData() {
        layoutManager = new MyLinearLayoutManager(this);
        presenter = new HistoryPresenter(this);
        normalAdapter = new HistoryNormalAdapter(this);
        deletingAdapter = new HistoryDeletingAdapter(this);
        deleteHistoryParam = new DeleteHistoryParam(this);
        deleteHistoryParam.ids = new ArrayList<>();
        deleteAllParam = new DeleteAllParam(this);
        selectedHistories = new HashMap<>();
        excludedHistories = new HashMap<>();
        histories = new ArrayList<>();
        deleteAllParam.excludeIds = new ArrayList<>();
        historyListParam = new HistoryListParam(this);
    }

    public void initTitleBar() {
        initLoadingHelper(refreshLayout);
        titleBarMine.setTitle("观看历史");
        // The edit button stays hidden until the first page arrives.
        titleBarMine.setTVOperate(false);
    }

    /**
     * Requests the first page with offset 0 and limit 6 while loadMode is still normal, so
     * showHistoryList appends to the list that was just cleared and shows the edit button.
     */
    private void loadHistory() {
        histories.clear();
        historyListParam.offset = 0 ;
        historyListParam.limit = 6;
        presenter.loadHistoryList(historyListParam, listener);
        showLoading();
        rvHistory.setLayoutManager(layoutManager);
        rvHistory.setAdapter(normalAdapter);
    }

    public void initListeners() {
        rvHistory.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onViewClick(View view, int position) {

                if (histories == null || histories.size() > position) {
                    HistoryListInfo.WatchHistoriesBean bean = histories.get(position);
                    // Opens the video detail at the saved playback progress and passes the page
                    // title as the source label.
                    Router.openVideoDetail(WatchHistoryActivity.this,
                            new EventPlay(bean.getVideoBaseId(),
                                    bean.getVideoDetailId(),
                                    bean.getProgress()),
                            "观看历史");
                }
            }

            // The row is put into selectedHistories so that showDeleteResult can remove it from
            // the list; then every selected id is appended to the request ids.
            @Override
            public void onPositionClick(int position) {   // 点击删除按钮时触发
                // 单个删除
                selectedHistories.put(histories.get(position), histories.get(position).getId());
                deleteHistoryParam.ids.addAll(selectedHistories.values());
                presenter.deleteHistory(deleteHistoryParam, listener);
            }
        });

        // In the edit modes a tap on a row toggles its check state through onItemChecked.
        deletingAdapter.setSelectListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int position) {
                onItemChecked(position);
            }
        });

        titleBarMine.setOnClickListener(new OnTitleBarClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onEditClick(View v) {
                // With an empty list this does nothing; otherwise it enters mode 1 with a grey
                // delete button until a row is chosen.
                if (histories.size() == 0) return;
                editMode = 1;
                titleBarMine.showSelectAllMode();
                tvDelete.setBackgroundColor(getResources().getColor(R.color.text_grey_background));
                switchEditMode();
            }

            @Override
            public void onSelectAllClick(View v) {
                // Select-all starts from a clean state: both maps are emptied, so every record
                // counts as selected until rows are unchecked.
                editMode = 2;
                titleBarMine.showSelectAllOnly();
                excludedHistories.clear();
                selectedHistories.clear();
                selectAll();
            }
        });

        refreshLayout.setOnDXRefreshListener(this);
    }

    @Override
    public void onTrigger() {

    }

    @Override
    @OnClick({R.id.tv_history_cancel, R.id.tv_history_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history_cancel: // 取消删除
                // Cancel throws away every pending selection and request id, then switchEditMode
                // puts back the normal adapter.
                editMode = 0;
                clearSelections(); // 清除选择项
                switchEditMode(); // 切换模式，更新状态
                break;
            case R.id.tv_history_delete: // 确定删除
                // In mode 1 the selected ids are appended to the request ids; an empty selection
                // only shows a toast and stays in edit mode.
                if (editMode == 1) { // 选择模式

                    if (selectedHistories.size() == 0) {
                        ToastUtils.showToast(getApplication(), "请选择要删除的视频");
                        return;
                    }

                    if (deleteHistoryParam.ids == null) return;
                    deleteHistoryParam.ids.addAll(selectedHistories.values());

                    presenter.deleteHistory(deleteHistoryParam, listener);

                } else if (editMode == 2) { // 全部删除
                    // Mode 2 deletes everything except the excluded ids, so if the number excluded
                    // equals the pager's record total there is nothing to delete and only a toast
                    // is shown.
                    if (excludedHistories.size() == historyListInfo.getPager().getRecords()) {
                        ToastUtils.showToast(getApplication(), "请选择要删除的视频");
                        return;
                    }
                    deleteAllParam.excludeIds.addAll(excludedHistories.values());
                    presenter.deleteAllHistory(deleteAllParam, listener);

                }
                // Edit mode ends before the result arrives; the maps are kept until
                // showDeleteResult or showDeleteAllResult uses them and clears them.
                editMode = 0;
                refreshAdapters(); // 刷新适配器

                switchEditMode();
                break;
        }
    }

    private void refreshAdapters() {
        deletingAdapter.notifyDataSetChanged();
        normalAdapter.notifyDataSetChanged();
    }

    /**
     * This also empties the id lists inside the request params, because they build up through
     * addAll across deletes.
     */
    private void clearSelections() {
        excludedHistories.clear();
        selectedHistories.clear();
        deleteHistoryParam.ids.clear();
        deleteAllParam.excludeIds.clear();
    }

    /**
     * Checks every loaded row; rows loaded later in mode 2 are checked by showHistoryList. The
     * label counts records minus exclusions: for example, 20 records with 3 excluded reads 删除(17).
     */
    private void selectAll() {
        for (int i = 0; i < histories.size(); i++) {
            histories.get(i).setChecked(true);
        }

        if (excludedHistories.size() == historyListInfo.getPager().getRecords()) {
            tvDelete.setText("删除");
            tvDelete.setBackgroundColor(getResources().getColor(R.color.text_grey_background));
        } else {
            int count1 = historyListInfo.getPager().getRecords() - excludedHistories.size();
            tvDelete.setText("删除(" + count1 + ")");
            tvDelete.setBackgroundColor(getResources().getColor(R.color.text_orange_backgroud));
        }
        refreshAdapters();
    }

    /**
     * 切换状态
     */
    private void switchEditMode() {
        updateEmptyState();
        // The scroll position is saved while the old adapter is still attached; the mode method
        // called below swaps adapters and then restores it.
        saveScrollPosition();
        hideEmptyView();

        if (editMode == 0) {
            exitEditMode();
        } else if (editMode == 1) {
            enterDeleteMode();
        } else if (editMode == 2) {
            enterDeleteAllMode();
        }
    }

    private void hideEmptyView() {
        rlEmpty.setVisibility(View.GONE);
    }

    /**
     * Also hides the edit and select-all buttons and the operate bar, because there is nothing to
     * act on.
     */
    private void showEmptyView() {
        titleBarMine.setTVSelsctAll(false);
        titleBarMine.setTVOperate(false);
        rlEmpty.setVisibility(View.VISIBLE);
        llOperate.setVisibility(View.GONE);
    }

    /**
     * 进入选择模式
     */
    private void enterDeleteMode() {
        editMode = 1;
        titleBarMine.setTVOperate(false);
        titleBarMine.setTVSelsctAll(true);
        llOperate.setVisibility(View.VISIBLE);
        // Swiping and pull-to-refresh are turned off while selecting, so a refresh cannot replace
        // the list while the selection maps still point at its rows.
        rvHistory.swipeEnabled = false;
        refreshLayout.setCanRefresh(false); // 禁止顶部刷新
        rvHistory.setAdapter(deletingAdapter);
        restoreScrollPosition();
        // The label shows any selection still held in the map.
        if (selectedHistories.size() == 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText("删除(" + selectedHistories.size() + ")");
        }
    }

    /**
     * 进入删除全部模式
     */
    private void enterDeleteAllMode() {
        editMode = 2;
        titleBarMine.setTVOperate(false);
        titleBarMine.setTVSelsctAll(true);
        llOperate.setVisibility(View.VISIBLE);
        rvHistory.swipeEnabled = false;
        rvHistory.setAdapter(deletingAdapter);
        restoreScrollPosition();
        if (selectedHistories.size() == 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText("删除(" + selectedHistories.size() + ")");
        }
    }

    /**
     * 退出选择模式
     */
    private void exitEditMode() {
        refreshLayout.setCanRefresh(true); // 允许顶部刷新
        editMode = 0;
        for (int i = 0; i < histories.size(); i++) {
            histories.get(i).setChecked(false);
        }
        rvHistory.swipeEnabled = true;
        rvHistory.setAdapter(normalAdapter);
        restoreScrollPosition();
        llOperate.setVisibility(View.GONE);
        titleBarMine.setTVOperate(true);
        titleBarMine.setTVSelsctAll(false);
        if (selectedHistories.size() == 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText("删除(" + selectedHistories.size() + ")");
        }
    }

    /**
     * Mode 1 toggles a row's membership in selectedHistories; mode 2 does the opposite and adds
     * unchecked rows to excludedHistories. Both compare against the pager's record total: in mode
     * 1, selecting all 12 of 12 records switches the title bar to its select-all-only look, and in
     * mode 2, excluding 2 of 12 shows 删除(10).
     */
    private void onItemChecked(int position) {
        currentHistory = histories.get(position);

        if (editMode == 1) {
            if (currentHistory.isChecked()) {
                currentHistory.setChecked(false);
                selectedHistories.remove(currentHistory);
            } else {
                currentHistory.setChecked(true);
                selectedHistories.put(currentHistory, currentHistory.getId());
            }

            if (selectedHistories.size() == historyListInfo.getPager().getRecords()) {
                titleBarMine.showSelectAllOnly();
            } else {
                titleBarMine.showSelectAllMode();
            }

            if (selectedHistories.size() == 0) {
                tvDelete.setText("删除");
                tvDelete.setBackgroundColor(getResources().getColor(R.color.text_grey_background));
            } else {
                tvDelete.setBackgroundColor(getResources().getColor(R.color.text_orange_backgroud));
                tvDelete.setText("删除(" + selectedHistories.size() + ")");
            }

        } else if (editMode == 2) {
            if (currentHistory.isChecked()) {
                currentHistory.setChecked(false);
                excludedHistories.put(currentHistory, currentHistory.getId());
            } else {
                currentHistory.setChecked(true);
                excludedHistories.remove(currentHistory);
            }
            if (excludedHistories.size() == historyListInfo.getPager().getRecords()) {
                tvDelete.setText("删除");
                tvDelete.setBackgroundColor(getResources().getColor(R.color.text_grey_background));
            } else {
                int count = historyListInfo.getPager().getRecords() - excludedHistories.size();
                tvDelete.setText("删除(" + count + ")");
                tvDelete.setBackgroundColor(getResources().getColor(R.color.text_orange_backgroud));
            }

            if (excludedHistories.size() > 0) {
                titleBarMine.showSelectAllMode();
            } else {
                titleBarMine.showSelectAllOnly();
            }
        }
        updateEmptyState();
    }

    /**
     * 保存当前的滑动位置
     */
    private void saveScrollPosition() {
        // Reads the first attached child; if there are no children the earlier values stay. The
        // offset is that child's top in pixels, so a row that is partly scrolled off gives a
        // negative offset.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvHistory.getLayoutManager();
        View topView = linearLayoutManager.getChildAt(0);
        if (topView == null) {
            return;
        }

        scrollOffset = topView.getTop();
        scrollPosition = linearLayoutManager.getPosition(topView);
    }

    /**
     * 恢复切换模式前的滑动位置
     */
    private void restoreScrollPosition() {
        if (rvHistory.getLayoutManager() == null || scrollPosition < 0) {
            return;
        }

        ((LinearLayoutManager) rvHistory.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
    }

    /**
     * Pull-to-refresh asks again for the first six rows; this loadMode value makes showHistoryList
     * clear the list before adding them.
     */
    @Override
    public void onRefresh(int step) {   // 刷新
        loadMode = MODE_LOAD_MORE;
        historyListParam.offset = 0;
        historyListParam.limit = 6;
        presenter.loadHistoryList(historyListParam, listener);
    }

    /**
     * The next page starts at the number of rows already loaded, for example offset 12 after two
     * pages of six; this loadMode value appends and, in mode 2, checks the new rows.
     */
    @Override
    public void onLoadMore(int step) {  // 加载更多
        loadMode = MODE_REFRESH;
        historyListParam.offset = histories.size();
        historyListParam.limit = 6;
        presenter.loadHistoryList(historyListParam, listener);
    }

    /**
     * Merges a response according to loadMode, gives the list to both adapters, and enables
     * load-more only when the pager reports that more pages remain.
     */
    @Override
    public void showHistoryList(HistoryListInfo items) {
        hideLoading();
        this.historyListInfo = items;
        if (loadMode == MODE_LOAD_MORE) {
            histories.clear();
            titleBarMine.setTVOperate(true);
            titleBarMine.setTVSelsctAll(false);
        } else if (loadMode == MODE_NORMAL) {
            titleBarMine.setTVOperate(true);
            titleBarMine.setTVSelsctAll(false);
        }
        // Index of the first new row, so that only the appended rows are checked below.
        int position = histories.size();
        histories.addAll(items.getWatchHistories());

        if (loadMode == MODE_REFRESH && editMode == 2) {
            for (int i = position; i < histories.size(); i++) {
                histories.get(i).setChecked(true);
            }
        }

        updateEmptyState();
        normalAdapter.setData(histories);
        deletingAdapter.setData(histories);

        pager = items.getPager();
        if (pager.isLastPage()) {
            refreshLayout.setCanLoadMore(false);
        } else {
            refreshLayout.setCanLoadMore(true);
        }
        // Resetting here means a later request, such as the refill after a delete, appends by
        // default.
        loadMode = MODE_NORMAL;
    }

    private void updateEmptyState() {
        if (histories.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Removes the rows held in selectedHistories and clears the selection and request ids, then
     * requests count rows at the new end of the list to refill it: with 12 rows loaded and 3
     * deleted, that is offset 9 and limit 3.
     */
    @Override
    public void showDeleteResult(Integer count) {
        histories.removeAll(selectedHistories.keySet());
        deleteHistoryParam.ids.clear();
        selectedHistories.clear();
        deletingAdapter.notifyDataSetChanged();
        normalAdapter.notifyDataSetChanged();
        reloadHistory(count);
    }

    @Override
    public void showDeleteAllResult(Integer count) {

        // After everything except the exclusions is deleted, only the excluded rows stay locally;
        // reloadHistory then asks for count rows starting after them.
        histories.retainAll(excludedHistories.keySet());
        deleteAllParam.excludeIds.clear();
        excludedHistories.clear();

        deletingAdapter.notifyDataSetChanged();
        normalAdapter.notifyDataSetChanged();
        reloadHistory(count);
    }

    @Override
    public void showError(String message) {
        // Replaces the list area with the failure view; retry sends the last list parameters again
        // with whatever offset and limit they held.
        hideEmptyView();
        hideLoading();
        titleBarMine.hideOperate();
        showLoadFailed(retryAction);
    }

    private DebouncedClickListener retryAction = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            showLoading();
            presenter.loadHistoryList(historyListParam, listener);
        }
    };

    private void reloadHistory(Integer limit) {
        historyListParam.offset = histories.size();
        historyListParam.limit = limit;
        presenter.loadHistoryList(historyListParam, listener);
    }
}
