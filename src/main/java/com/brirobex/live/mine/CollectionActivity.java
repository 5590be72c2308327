/*
 * Lists the user's collected videos in pages of six and lets each one be opened, swiped away, or
 * bulk-deleted in two selection modes. In editMode 1, checked rows are recorded in selectedItems
 * and their ids are deleted. In editMode 2, everything counts as chosen: unchecked rows are
 * recorded in excludedItems, and their ids are sent with type 1 so that all other records are
 * removed. Requests go through CollectionPresenter, and results come back through the
 * CollectionView callbacks showCollectionList, showDeleteResult and showDeleteAllResult. Two
 * adapters share the items list, and refreshUi swaps them on the RecyclerView, saving and
 * restoring the scroll position around the swap.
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
import com.brirobex.live.mine.adapter.CollectionDeletingAdapter;
import com.brirobex.live.mine.adapter.CollectionNormalAdapter;
import com.brirobex.live.mine.adapter.MyLinearLayoutManager;
import com.brirobex.live.mine.records.CollectionPresenter;
import com.brirobex.live.mine.records.CollectionRequester;
import com.brirobex.live.mine.records.CollectionView;
import com.brirobex.live.mine.wigdet.ItemRemoveRecyclerView;
import com.brirobex.live.mine.wigdet.MineTitleBar;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.webapi.bean.CollectionListInfo;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.param.CollectionDeleteParam;
import com.brirobex.live.webapi.param.CollectionListParam;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/activitys/collection")
public class CollectionActivity extends BaseActivity implements View.OnClickListener, CollectionView, DXRefreshLayout.OnDXRefreshListener {

    /**
     * loadMode tells showCollectionList how to merge a page. STATE_LOAD_MORE, set by onRefresh,
     * clears items first. STATE_REFRESH, set by onLoadMore, appends and pre-checks the new rows in
     * editMode 2. STATE_NORMAL just appends.
     */
    private static int STATE_REFRESH = 1;
    private static int STATE_LOAD_MORE = 2;
    private static int STATE_NORMAL = 3;
    private int loadMode = STATE_NORMAL;
    private int editMode = 0;//正常状态; 1: picking items, 2: select all with exclusions
    /**
     * Hold the adapter position and pixel top of the first visible row, saved before an adapter
     * swap and reapplied after it; both start at 0.
     */
    private int scrollOffset;
    private int scrollPosition;
    @BindView(R.id.titleBar_mine)
    MineTitleBar titleBarMine;
    @BindView(R.id.rv_history)
    ItemRemoveRecyclerView rvHistory;
    @BindView(R.id.tv_collection_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_collection_delete)
    TextView tvDelete;
    @BindView(R.id.refreshLayout)
    DXRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    private MyLinearLayoutManager layoutManager;
    private ArrayList<CollectionListInfo.VideoCollectionsBean> items;
    private CollectionListInfo.VideoCollectionsBean currentItem;
    private CollectionNormalAdapter normalAdapter;
    private CollectionDeletingAdapter deletingAdapter;
    private CollectionDeleteParam deleteParam;
    private CollectionListParam listParam;
    private CollectionDeleteParam deleteAllParam;
    /**
     * Maps each picked item to its collection id. The values become the ids in deleteParam, and
     * the keys are removed from items once the delete succeeds.
     */
    private HashMap<CollectionListInfo.VideoCollectionsBean, Integer> selectedItems;
    /**
     * Maps items unchecked in select-all mode to their ids. These ids go out with type 1, and only
     * these rows stay in items after the delete-all succeeds.
     */
    private HashMap<CollectionListInfo.VideoCollectionsBean, Integer> excludedItems;
    private CollectionListInfo.PagerBean pager;
    private CollectionRequester presenter;
    /**
     * Latest page response; getPager().getRecords() serves as the total record count in every
     * selection count and check.
     */
    private CollectionListInfo collectionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        initTitleBar();
        initFields();
        // loadFirstPage also attaches the layout manager and normal adapter, so the list is ready
        // before initListeners registers its click listener.
        loadFirstPage();
        initListeners();
    }

    public void initFields() {
        layoutManager = new MyLinearLayoutManager(this);
        presenter = new CollectionPresenter(this);
        normalAdapter = new CollectionNormalAdapter(this);
        deletingAdapter = new CollectionDeletingAdapter(this);
        deleteParam = new CollectionDeleteParam(this);
        deleteParam.ids = new ArrayList<>();
        deleteAllParam = new CollectionDeleteParam(this);
        selectedItems = new HashMap<>();
        excludedItems = new HashMap<>();
        items = new ArrayList<>();
        deleteAllParam.ids = new ArrayList<>();
        listParam = new CollectionListParam(this);
    }

    public void initTitleBar() {
        initLoadingHelper(refreshLayout);
        titleBarMine.setTitle("我的收藏");
        titleBarMine.setTVOperate(false);
    }

    /**
     * Asks for offset 0 with a limit of 6; loadMode stays STATE_NORMAL, so the reply is appended
     * to the list cleared just above.
     */
    private void loadFirstPage() {
        items.clear();
        listParam.offset = 0;
        listParam.limit = 6;
        presenter.loadCollectionList(listParam, listener);
        showLoading();

        rvHistory.setLayoutManager(layoutManager);
        rvHistory.setAdapter(normalAdapter);
    }

    public void initListeners() {
        rvHistory.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                // Opens the tapped video's detail, passing its base id, detail id and stored
                // progress.
                if (items == null || items.size() > position) {
                    CollectionListInfo.VideoCollectionsBean videoCollectionsBean = items.get(position);
                    EventPlay eventPlay = new EventPlay(videoCollectionsBean.getVideoBaseId(), videoCollectionsBean.getVideoDetailId(), videoCollectionsBean.getProgress());
                    Router.openVideoDetail(CollectionActivity.this, eventPlay, "我的收藏");
                }
            }

            @Override
            public void onPositionClick(int position) {
                // A swipe-delete of one row reuses selectedItems and deleteParam, so
                // showDeleteResult removes that row locally and refills the list afterwards.
                selectedItems.put(items.get(position), items.get(position).getId());
                deleteParam.ids.addAll(selectedItems.values());
                deleteAllParam.type = 0;
                presenter.deleteCollection(deleteParam, listener);
            }
        });

        deletingAdapter.setClickListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int position) {
                // In either selection mode, a tap on a row in the deleting adapter toggles that
                // row.
                toggleItem(position);
            }
        });

        titleBarMine.setOnClickListener(new OnTitleBarClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onEditClick(View view) {
                // Edit mode is entered only when rows are loaded, and the delete button starts
                // grey until something is chosen.
                if (items.size() != 0) {
                    editMode = 1;
                    titleBarMine.showSelectAllMode();
                    tvDelete.setBackgroundColor(getResources()
                            .getColor(R.color.text_grey_background));
                    refreshUi();
                }
            }

            @Override
            public void onSelectAllClick(View view) {
                // Select-all starts with an empty exclusion set, so every record counts as chosen,
                // and any earlier picks in selectedItems are dropped.
                editMode = 2;
                titleBarMine.showSelectAllOnly();
                excludedItems.clear();
                selectedItems.clear();
                selectAll();
            }
        });

        refreshLayout.setOnDXRefreshListener(this);
    }

    @Override
    public void onTrigger() {
    }

    @OnClick({R.id.tv_collection_cancel, R.id.tv_collection_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collection_cancel:
                editMode = 0;
                clearSelection();
                refreshUi();
                break;
            case R.id.tv_collection_delete:
                // Mode 1 needs at least one pick. With none, the toast shows and the break leaves
                // the screen in edit mode; otherwise the picked ids are sent with type 0.
                if (editMode == 1) {
                    if (selectedItems.size() == 0) {
                        ToastUtils.show(getApplication(), "请选择要删除的视频");
                        break;
                    }
                    if (deleteParam.ids == null) {
                        break;
                    }
                    deleteParam.ids.addAll(selectedItems.values());
                    deleteParam.type = 0;
                    presenter.deleteCollection(deleteParam, listener);
                } else if (editMode == 2) {
                    // Mode 2 is refused when every record is excluded, for example 6 records with
                    // all 6 unchecked. Otherwise the excluded ids are sent with type 1.
                    if (excludedItems.size() == collectionInfo.getPager().getRecords()) {
                        ToastUtils.show(getApplication(), "请选择要删除的视频");
                        break;
                    }
                    deleteAllParam.ids.addAll(excludedItems.values());
                    deleteAllParam.type = 1;
                    presenter.deleteAllCollections(deleteAllParam, listener);
                }
                // The screen goes back to normal mode straight away; the list itself changes only
                // later, in showDeleteResult or showDeleteAllResult.
                editMode = 0;
                refreshAdapters();
                refreshUi();
                break;
        }
    }

    private void refreshAdapters() {
        deletingAdapter.notifyDataSetChanged();
        normalAdapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        excludedItems.clear();
        selectedItems.clear();
        deleteParam.ids.clear();
        deleteAllParam.ids.clear();
    }

    private void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(true);
        }
        // The label counts server records, not loaded rows: with 20 records and no exclusions it
        // reads 删除(20) even if only 6 rows are loaded.
        if (excludedItems.size() == collectionInfo.getPager().getRecords()) {
            tvDelete.setText("删除");
            tvDelete.setBackgroundColor(getResources().getColor(R.color.text_grey_background));
        } else {
            int count = collectionInfo.getPager().getRecords() - excludedItems.size();
            tvDelete.setText("删除" + "(" + count + ")");
            tvDelete.setBackgroundColor(getResources().getColor(R.color.text_orange_backgroud));
        }
        refreshAdapters();
    }

    /**
     * The scroll position is read from the current adapter before the enter*Mode method swaps
     * adapters and restores it, so the visible row survives the swap.
     */
    private void refreshUi() {
        updateEmptyState();
        saveScrollPosition();
        hideEmpty();
        if (editMode == 0) {
            enterNormalMode();
        } else if (editMode == 1) {
            enterDeleteMode();
        } else if (editMode == 2) {
            enterSelectAllMode();
        }
    }

    private void hideEmpty() {
        rlEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        titleBarMine.setTVSelsctAll(false);
        titleBarMine.setTVOperate(false);
        rlEmpty.setVisibility(View.VISIBLE);
        llOperate.setVisibility(View.GONE);
    }

    private void enterDeleteMode() {
        editMode = 1;
        titleBarMine.setTVOperate(false);
        titleBarMine.setTVSelsctAll(true);
        llOperate.setVisibility(View.VISIBLE);
        // Swipe deletion and pull-to-refresh are turned off while picking; enterNormalMode turns
        // both back on.
        rvHistory.swipeEnabled = false;
        refreshLayout.setCanRefresh(false);
        rvHistory.setAdapter(deletingAdapter);
        restoreScrollPosition();
        if (selectedItems.size() == 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText("删除" + "(" + selectedItems.size() + ")");
        }
    }

    private void enterSelectAllMode() {
        editMode = 2;
        titleBarMine.setTVOperate(false);
        titleBarMine.setTVSelsctAll(true);
        llOperate.setVisibility(View.VISIBLE);
        rvHistory.swipeEnabled = false;
        // Unlike enterDeleteMode, this does not change whether pull-to-refresh is enabled.
        rvHistory.setAdapter(deletingAdapter);
        restoreScrollPosition();
        if (selectedItems.size() == 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText("删除" + "(" + selectedItems.size() + ")");
        }
    }

    private void enterNormalMode() {
        refreshLayout.setCanRefresh(true);
        editMode = 0;
        // Unchecks every loaded row but leaves the selection maps as they are; the cancel path
        // clears them before calling refreshUi.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(false);
        }
        rvHistory.swipeEnabled = true;
        rvHistory.setAdapter(normalAdapter);
        restoreScrollPosition();
        llOperate.setVisibility(View.GONE);
        titleBarMine.setTVOperate(true);
        titleBarMine.setTVSelsctAll(false);
        if (selectedItems.size() == 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText("删除" + "(" + selectedItems.size() + ")");
        }
    }


    /**
     * In mode 1 a tap adds the row to, or removes it from, selectedItems. Mode 2 works the other
     * way round with excludedItems, because there an unchecked row is one to keep. The title bar
     * and the delete label are then recomputed from the map sizes.
     */
    private void toggleItem(int position) {
        currentItem = items.get(position);
        if (editMode == 1) {
            if (currentItem.isChecked()) {
                currentItem.setChecked(false);
                selectedItems.remove(currentItem);
            } else {
                currentItem.setChecked(true);
                selectedItems.put(currentItem, currentItem.getId());
            }
            // For example, with 3 records and all 3 picked, the title bar switches to select-all
            // only.
            if (selectedItems.size() == collectionInfo.getPager().getRecords()) {
                titleBarMine.showSelectAllOnly();
            } else {
                titleBarMine.showSelectAllMode();
            }
            if (selectedItems.size() == 0) {
                tvDelete.setText("删除");
                tvDelete.setBackgroundColor(getResources().getColor(R.color.text_grey_background));
            } else {
                tvDelete.setBackgroundColor(getResources().getColor(R.color.text_orange_backgroud));
                tvDelete.setText("删除" + "(" + selectedItems.size() + ")");
            }
        } else if (editMode == 2) {
            if (currentItem.isChecked()) {
                currentItem.setChecked(false);
                excludedItems.put(currentItem, currentItem.getId());
            } else {
                currentItem.setChecked(true);
                excludedItems.remove(currentItem);
            }
            if (excludedItems.size() == collectionInfo.getPager().getRecords()) {
                tvDelete.setText("删除");
                tvDelete.setBackgroundColor(getResources().getColor(R.color.text_grey_background));
            } else {
                // For example, 10 records with 3 unchecked gives 删除(7) on an orange background.
                int count = collectionInfo.getPager().getRecords() - excludedItems.size();
                tvDelete.setText("删除" + "(" + count + ")");
                tvDelete.setBackgroundColor(getResources().getColor(R.color.text_orange_backgroud));
            }
            if (excludedItems.size() > 0) {
                titleBarMine.showSelectAllMode();
            } else {
                titleBarMine.showSelectAllOnly();
            }
        }
        updateEmptyState();
    }

    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvHistory.getLayoutManager();
        // The position comes from the first attached child; with no children, the previously saved
        // values are kept.
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            scrollOffset = topView.getTop();
            scrollPosition = layoutManager.getPosition(topView);
        }
    }

    private void restoreScrollPosition() {
        // Puts the saved row back at its saved pixel top after the adapter swap.
        if (rvHistory.getLayoutManager() != null && scrollPosition >= 0) {
            ((LinearLayoutManager) rvHistory.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestId, requestId, data);
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
    }

    @Override
    public void onRefresh(int refreshMode) {
        // Pull-to-refresh reloads from offset 0 and sets STATE_LOAD_MORE, which makes
        // showCollectionList clear items before adding the page.
        loadMode = STATE_LOAD_MORE;
        listParam.offset = 0;
        listParam.limit = 6;
        presenter.loadCollectionList(listParam, listener);
    }

    @Override
    public void onLoadMore(int refreshMode) {
        loadMode = STATE_REFRESH;
        // The next page starts at the number of rows already loaded: with 12 loaded, offset 12 and
        // limit 6 ask for rows 12 to 17.
        listParam.offset = items.size();
        listParam.limit = 6;
        presenter.loadCollectionList(listParam, listener);
    }

    private void updateEmptyState() {
        if (items.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    private void loadPageWithLimit(Integer count) {
        // Refills after a delete by asking for as many rows as were removed, starting after the
        // rows still held: 2 deleted from 12 loaded gives offset 10 and limit 2. A null count
        // throws on unboxing.
        int limit = count;
        listParam.offset = items.size();
        listParam.limit = limit;
        presenter.loadCollectionList(listParam, listener);
    }

    @Override
    public void showCollectionList(CollectionListInfo collectionListInfo) {
        hideLoading();
        collectionInfo = collectionListInfo;
        if (loadMode == STATE_LOAD_MORE) {
            items.clear();
            titleBarMine.setTVOperate(true);
            titleBarMine.setTVSelsctAll(false);
        } else if (loadMode == STATE_NORMAL) {
            titleBarMine.setTVOperate(true);
            titleBarMine.setTVSelsctAll(false);
        }
        // previousSize marks where the new page begins, so only the appended rows are pre-checked
        // when a load-more arrives in select-all mode.
        int previousSize = items.size();
        items.addAll(collectionInfo.getvideoCollections());
        if (loadMode == STATE_REFRESH && editMode == 2) {
            for (int i = previousSize; i < items.size(); i++) {
                items.get(i).setChecked(true);
            }
        }
        updateEmptyState();
        normalAdapter.setVideos(items);
        deletingAdapter.setVideos(items);
        pager = collectionInfo.getPager();
        // finishLoad gets false on the last page and true otherwise.
        if (pager.isLastPage()) {
            refreshLayout.finishLoad(false);
        } else {
            refreshLayout.finishLoad(true);
        }
        // Resetting the mode here means a later load without onRefresh or onLoadMore just appends.
        loadMode = STATE_NORMAL;
    }

    @Override
    public void showError(String error) {
        // Replaces the list area with a load-failed view whose retry resends listParam unchanged,
        // requesting the same page again.
        hideEmpty();
        hideLoading();
        titleBarMine.hideOperate();
        showLoadFailed(retryListener);
    }

    @Override
    public void showDeleteResult(Integer deleteAccount) {
        // Removes the rows held as keys in selectedItems, clears the ids and the selection so the
        // next delete starts empty, then refills with as many rows as the server reports deleted.
        items.removeAll(selectedItems.keySet());
        deleteParam.ids.clear();
        selectedItems.clear();
        deletingAdapter.notifyDataSetChanged();
        normalAdapter.notifyDataSetChanged();
        loadPageWithLimit(deleteAccount);
    }

    @Override
    public void showDeleteAllResult(Integer deleteAllAccount) {
        // Keeps only the excluded rows locally, since all the others were deleted, then clears the
        // exclusions and refills the list.
        items.retainAll(excludedItems.keySet());
        deleteAllParam.ids.clear();
        excludedItems.clear();
        deletingAdapter.notifyDataSetChanged();
        normalAdapter.notifyDataSetChanged();
        loadPageWithLimit(deleteAllAccount);
    }

    private DebouncedClickListener retryListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // Shows the loading state before retrying, so the user sees progress while the request
            // is pending.
            showLoading();
            presenter.loadCollectionList(listParam, listener);
        }
    };
}
