/*
 * Shows a filter screen with category groups from the server above a three-column grid of videos
 * that match the chosen labels. onCreate binds the views and wires the listeners, then reads the
 * preselection from searchArgs and fetches the groups. The group response (type 5002) merges the
 * preselection into the groups, shows them and requests page 1 of videos. Video responses (type
 * 5003) fill the videos list, which the adapter shares, and only the response matching requestId2
 * is applied. Paging comes from DXRefreshLayout callbacks, and label changes in CategoryContainer
 * restart the list from page 1.
 */
package com.brirobex.live.channel.category;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.ui.widget.CommonTitleBar;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.ui.widget.LoadingStatusView;
import com.brirobex.live.ui.widget.category.CategoryContainer;
import com.brirobex.live.utils.ToastUtils2;
import com.brirobex.live.webapi.api.CategoryRequest;
import com.brirobex.live.webapi.bean.CategoryGroupInfo;
import com.brirobex.live.webapi.bean.CategoryGroupSelectedInfo;
import com.brirobex.live.webapi.bean.CategoryGroupSelectedVoInfo;
import com.brirobex.live.webapi.bean.CategoryItemInfo;
import com.brirobex.live.webapi.bean.SearchResult;
import com.brirobex.live.webapi.bean.VideoInfo;
import com.brirobex.live.webapi.param.CategoryListParam;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/activitys/category")
public class CategoryActivity extends BaseActivity implements DXRefreshLayout.OnDXRefreshListener {

    @BindView(R.id.llt_container)
    LinearLayout mContainer;
    @BindView(R.id.cc_category)
    CategoryContainer mCategoryContainer;
    @BindView(R.id.ctb_category)
    CommonTitleBar mTitleBar;
    @BindView(R.id.rcv_result)
    RecyclerView mRcvResult;
    /**
     * loadSearchArgs reads this without a null check, so it must hold a Bundle by the time
     * onCreate calls that method; the ARouter injector fills it from the intent.
     */
    Bundle searchArgs;

    CategoryAdapter adapter;
    private final int pageSize = 30;
    /**
     * The adapter holds this same list instance, so every clear or add here needs
     * notifyDataSetChanged afterwards.
     */
    List<VideoInfo> videos = new ArrayList<>();
    List<CategoryGroupInfo> groups = new ArrayList<>();
    /**
     * Holds the current label choice for each group and is sent with every video request; the
     * container callback and mergeSelectedLabels replace it wholesale.
     */
    List<CategoryGroupSelectedInfo> selectedGroups = new ArrayList<>();
    CategoryGroupSelectedVoInfo selectedVo;
    /**
     * Id of the latest video request; onSuccess drops any response with another id, so an older
     * page or selection cannot overwrite a newer one.
     */
    int requestId2;
    @BindView(R.id.refresh_layout)
    protected DXRefreshLayout mRefreshL;
    private LoadingStatusView loadingView;
    /**
     * True only while showGroups pushes groups into the container, so a selection callback fired
     * by setGroups does not start a duplicate video request.
     */
    boolean suppressCheckCallback = false;


    @Override
    protected String getPageName() {
        return "Filter";
    }

    @Override
    protected boolean isStatEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        initViews();
        // Must come after initViews, because the responses this starts are handled with the
        // adapter and refresh layout set up there.
        loadSearchArgs();
    }

    public void loadSearchArgs() {
        selectedVo = (CategoryGroupSelectedVoInfo) searchArgs.getSerializable("search_category");
        if (selectedVo != null && selectedVo.groups != null && selectedVo.groups.size() > 0) {
            selectedGroups.addAll(selectedVo.groups);
        }
        requestGroups();
    }

    public void initViews() {
        mTitleBar.setup(
                "筛选",
                R.mipmap.ic_arrow_left,
                R.mipmap.ic_white_search_icon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.openSearchDetail(CategoryActivity.this, "", false);
                    }
                }
        );
        initLoadingHelper(mContainer);
        initResultList();
        mCategoryContainer.setOnCheckedChangeListener(new CategoryContainer.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(List<CategoryGroupSelectedInfo> selected) {
                // The selection is stored even while the callback is suppressed, so selectedGroups
                // still follows what the container reports during showGroups.
                selectedGroups = selected;
                if (!suppressCheckCallback) {
                    // Resetting the page makes the next response count as the first page, so it
                    // replaces the grid instead of extending it.
                    mRefreshL.resetPageNo();
                    requestVideos(selectedGroups, 1);
                }
            }
        });

        mRefreshL.setOnDXRefreshListener(this);
    }

    private void showGroups() {
        suppressCheckCallback = true;
        mCategoryContainer.setGroups(groups);
        suppressCheckCallback = false;
    }

    private void initResultList() {
        adapter = new CategoryAdapter(this, videos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Orientation 1 is vertical; a null item animator stops change animations when the whole
        // list is refreshed.
        gridLayoutManager.setOrientation(1);
        mRcvResult.setLayoutManager(gridLayoutManager);
        mRcvResult.setItemAnimator(null);
        mRcvResult.setAdapter(adapter);
    }

    private void requestGroups() {
        showPageLoading();
        // Answered as request type 5002, and the page loading shown here is hidden on both success
        // and failure.
        CategoryRequest.getInstance().fetchCategories(new CategoryListParam(this), listener);
    }

    private void requestVideos(List<CategoryGroupSelectedInfo> selectedCategories, int pageIndex) {
        // The returned id is kept so that only this request's response is applied.
        requestId2 = CategoryRequest.getInstance().searchByCategories(this, selectedCategories, pageIndex, pageSize, listener);
    }

    @Override
    public void onTrigger() {

    }

    /**
     * The callback's requestId argument is passed straight through as the page index.
     */
    @Override
    public void onRefresh(int requestId) {
        requestVideos(selectedGroups, requestId);
    }

    @Override
    public void onLoadMore(int requestId) {
        requestVideos(selectedGroups, requestId);
    }


    /**
     * Gives each fetched group a leading "all" label (id -1, text 全部) that stays checked unless a
     * preselected label is found. For a selected group whose groupId equals the group id, only
     * that selection's first label id is looked for. Example: group 7 has labels 10 and 11, and
     * the selection is group 7 with label 11. The labels become [all, 10, 11], with 11 checked and
     * "all" unchecked.
     */
    private void mergeSelectedLabels() {
        for (int i = 0; i < groups.size(); i++) {
            CategoryItemInfo categoryItemInfo = new CategoryItemInfo();
            categoryItemInfo.labelName = "全部";
            categoryItemInfo.id = -1L;
            categoryItemInfo.isChecked = true;
            if (groups.get(i).labels == null) {
                groups.get(i).labels = new ArrayList();
            }
            groups.get(i).labels.add(0, categoryItemInfo);
            for (int j = 0; j < selectedGroups.size(); j++) {
                if (groups.get(i).id == selectedGroups.get(j).groupId) {
                    {
                        for (int x = 0; x < groups.get(i).labels.size(); x++) {
                            if (selectedGroups.get(j).labels.get(0).longValue() == groups.get(i).labels.get(x).id) {
                                groups.get(i).labels.get(x).isChecked = true;
                                categoryItemInfo.isChecked = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Finally takes selectedGroups from the container's getSelectedItems.
        selectedGroups = mCategoryContainer.getSelectedItems();
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        // mergeSelectedLabels must run before showGroups, because the container renders the check
        // flags set there.
        if (requestType == 5002) {
            hidePageLoading();
            groups.clear();
            groups.addAll((List<CategoryGroupInfo>) data);
            mergeSelectedLabels();
            showGroups();
            requestVideos(selectedGroups, 1);
        } else if (requestType == 5003) {
            if (requestId2 == requestId) {
                // On the first page the old results are cleared before the new ones are appended.
                if (mRefreshL.isFirstPage()) {
                    videos.clear();
                    adapter.notifyDataSetChanged();
                }
                SearchResult result1 = (SearchResult) data;
                if (result1.videos != null && result1.videos.size() > 0) {
                    hideLoading2();
                    videos.addAll(result1.videos);
                    adapter.notifyDataSetChanged();
                    if (mRefreshL.isFirstPage()) {
                        mRcvResult.smoothScrollToPosition(0);
                    }
                }
                if (videos.size() == 0) {
                    showEmpty(mRefreshL);
                }
                // More pages remain while the server total exceeds what is loaded. With a
                // totalCount of 75 and pages of 30, loads reaching 30 and 60 report more, and 75
                // reports none.
                mRefreshL.finishLoad(result1.totalCount > videos.size());
            }
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        if (isFinishing()) {
            return;
        }
        super.onFailure(errorCode, requestType, requestId, message);
        if (requestType == 5002) {
            hidePageLoading();
            showLoadFailed(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    requestGroups();
                }
            });
        }
        // Unlike successes, video failures are handled whatever their request id.
        if (requestType == 5003) {
            mRefreshL.finishLoadFailed(videos.size() > 0);
            showLoadError(mRefreshL);
            ToastUtils2.showMessage(getApplicationContext(), message);
        }
    }

    /**
     * The overlay helpers share one LoadingStatusView, created for the first targetView they get;
     * later calls reuse it whatever view they are passed.
     */
    private void showLoadError(View targetView) {
        if (loadingView == null) {
            loadingView = new LoadingStatusView(targetView);
        }
        // Retry shows the spinner and requests page 1 again with the current selection.
        loadingView.showMessage(getResources().getString(R.string.loading_failed), getResources().getString(R.string.retry), new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showLoading(mRefreshL);
                requestVideos(selectedGroups, 1);
            }
        });
    }


    private void showLoading(View targetView) {
        if (loadingView == null) {
            loadingView = new LoadingStatusView(targetView);
        }
        loadingView.showLoading(getString(R.string.loading));
    }


    private void showEmpty(View targetView) {
        if (loadingView == null) {
            loadingView = new LoadingStatusView(targetView);
        }
        loadingView.showMessage(getResources().getString(R.string.loading_empty), getResources().getString(R.string.retry), new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showLoading(mRefreshL);
                requestVideos(selectedGroups, 1);
            }
        });
    }


    private void hideLoading2() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }
}
