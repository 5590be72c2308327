/*
 * Pull-to-refresh and load-more container that keeps a page number and hands it to one
 * OnDXRefreshListener. A pull refresh resets pageNo to 1 and reports it after an 800 ms delay. A
 * load-more advances pageNo and reports at once; it is triggered by the base layout or by scroll
 * listeners that first layout attaches to a RecyclerView or ListView child. Callers end each load
 * with finishLoad or finishLoadFailed, which pick finishRefresh or finishLoadMore by whether
 * pageNo is 1. On failure pageNo is rolled back so the same page can be requested again.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.basic.widget.refresh.PullRefreshLayout;
import com.brirobex.basic.widget.refresh.RefreshListenerAdapter;

/**
 * 刷新
 */
public class DXRefreshLayout extends PullRefreshLayout {
    /**
     * The Handler is bound to the looper of the thread that constructs the layout, so the delayed
     * refresh report runs on that thread.
     */
    private Handler handler = new Handler();//android异步机制

    private OnDXRefreshListener dxRefreshListener;
    private boolean firstLayout = true;

    /**
     * Page last requested, where 1 is the first page. The refresh path, the load-more path and the
     * finish methods all read and write it.
     */
    public int pageNo = 1;

    //自定义setOnDXRefreshListener监听回调
    public interface OnDXRefreshListener {

        void onRefresh(int pageNo);

        void onLoadMore(int pageNo);
    }

    public DXRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setAutoLoadMore(true);//自动加载更多

        // With no OnDXRefreshListener set, neither callback changes pageNo.
        setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(PullRefreshLayout view) {
                super.onRefresh(view);

                if (dxRefreshListener != null) {
                    pageNo = 1;

                    // run() reads pageNo when it fires 800 ms later, so it reports whatever value
                    // pageNo holds then, not necessarily 1.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dxRefreshListener.onRefresh(pageNo);
                        }
                    }, 800);
                }
            }

            @Override
            public void onLoadMore(PullRefreshLayout view) {
                super.onLoadMore(view);

                if (dxRefreshListener != null) {
                    // pageNo is incremented before the report, so starting from 1 the listener
                    // receives 2.
                    pageNo++;

                    dxRefreshListener.onLoadMore(pageNo);
                }
            }
        });

        setMaxHeadRealHeight(DimenUtils.dp2px(context, 311));
        setHeaderRealHeight(DimenUtils.dp2px(context, 211));

        setHeaderView(new DXRefreshHeaderView(context));

    }

    public DXRefreshLayout(Context context) {
        this(context, null);
    }

    public DXRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnDXRefreshListener(OnDXRefreshListener onDXRefreshListener) {
        this.dxRefreshListener = onDXRefreshListener;
    }

    public void resetPageNo() {
        pageNo = 1;
    }

    /**
     * nomore is inverted: passing true disables further load-more.
     */
    public void setPageAndCanMore(int pageNo, boolean nomore) {
        this.pageNo = pageNo;
        setCanMore(!nomore);
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getCurrentPageNo() {
        return pageNo;
    }

    public boolean isNotRefreshing() {
        return !isRefreshing();
    }

    public boolean isFirstPage() {
        return pageNo == 1;
    }

    /**
     * canMore is applied before finishing. A pageNo of 1 ends the refresh, and any higher page
     * ends the load-more.
     */
    public void finishLoad(boolean canMore) {
        setCanMore(canMore);

        if (pageNo == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
    }

    public void finishLoadFailed(boolean canMore) {
        setCanMore(canMore);

        // Stepping back one page means the next load-more asks for the failed page again. A
        // failure on page 3 leaves pageNo at 2 and calls finishLoadMore, while a failure on page 2
        // drops to 1 and so calls finishRefresh.
        if (pageNo > 1) {
            pageNo--;
        }

        if (pageNo == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
    }

    @Override
    public void setLoadMoreFailed(boolean failed) {
        // This rollback is separate from the one in finishLoadFailed, so each of the two calls
        // lowers pageNo once.
        if (failed && pageNo > 1) {
            pageNo--;   // 失败的页下次重新加载
        }
        super.setLoadMoreFailed(failed);
    }

    private AbsListView.OnScrollListener lvScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loads more when the last visible row is one of the final two, for example position 8
            // or 9 of 10 items. It fires only while no refresh or load-more is running and the
            // inherited loadMoreHelper allows it.
            if (isNotRefreshing() && absListView.getCount() > 0 &&
                    absListView.getLastVisiblePosition() >= absListView.getCount() - 2 && !isLoadingMore()
                    && loadMoreHelper.canLoadMore()) {
                loadMoreHelper.loadMore();
            }
        }
    };

    /**
     * Returns the largest entry of a non-empty array; an empty array throws on the first read. For
     * spans reporting [7, 9] it returns 9.
     */
    private int findMaxValue(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private RecyclerView.OnScrollListener rvScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (isNotRefreshing()) {
                int lastVisibleItemPosition = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // GridLayoutManager extends LinearLayoutManager, so this first branch already
                // handles grids. A layout manager of any other type leaves the position at 0.
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                            .findLastVisibleItemPosition();

                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                            .findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager
                            = (StaggeredGridLayoutManager) layoutManager;

                    int[] lastPositions = null;

                    if (lastPositions == null) {
                        lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    // A staggered grid reports one last position per span, and the largest of them
                    // marks how far the list has been shown.
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    lastVisibleItemPosition = findMaxValue(lastPositions);
                }

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // Requires a downward scroll (dy > 0) and the last visible position within two of
                // the end: with 20 items, position 18 or 19 triggers loadMore.
                if (totalItemCount > 0 && visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 2
                        && dy > 0 && !isLoadingMore() && loadMoreHelper.canLoadMore()) {
                    loadMoreHelper.loadMore();
                }
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs once, on first layout. The scroll listener goes to the first RecyclerView or
        // ListView child, and the return stops the search after that match; children added later
        // are not checked.
        if (firstLayout) {
            firstLayout = false;

            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);

                if (childAt instanceof RecyclerView) {
                    setRVScrollListener((RecyclerView) childAt);
                    return;//跳出循环
                }

                if (childAt instanceof ListView) {
                    setLVScrollListener((ListView) childAt);
                    return;//跳出循环
                }
            }

        }
    }

    private void setLVScrollListener(ListView absListView) {
        // setOnScrollListener replaces any scroll listener the ListView already had.
        absListView.setOnScrollListener(lvScrollListener);
    }

    private void setRVScrollListener(RecyclerView recyclerView) {
        // Removing first keeps the listener from being registered twice on the same RecyclerView.
        recyclerView.removeOnScrollListener(rvScrollListener);
        recyclerView.addOnScrollListener(rvScrollListener);
    }
}
