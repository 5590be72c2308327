/*
 * Wraps a pull-to-refresh frame so that one listener gets a page-1 refresh when the user pulls
 * down, and rising page numbers when the first child list scrolls near its end. initView sets the
 * drag behaviour, installs a header and a footer as UI handlers, and installs a handler that
 * decides when a refresh may start. onLayout attaches scroll listeners to a RecyclerView or
 * ListView first child. Those listeners share loadingMore, footerLoading and page with the refresh
 * path. loadingMore is set before each request and cleared only in the footer's
 * onUIRefreshComplete, so another request waits until the frame reports refresh completion.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public class PullDownLayout extends PtrClassicFrameLayout {

    /**
     * Receives both request kinds. With no listener, a pull-down starts no request, but the scroll
     * listeners still set loadingMore.
     */
    private OnRefreshListener refreshListener;

    public PullDownLayout(Context context) {
        super(context);
        initView(context);
    }

    public PullDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullDownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // With setPullToRefresh(false), refresh starts on release rather than while dragging, once
        // the pull passes the 1.2 header-height ratio.
        setResistance(1.7f);    //阻力
        setRatioOfHeaderHeightToRefresh(1.2f);  // 头部刷新出发的高度比例
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setPullToRefresh(false);    // 是否支持下拉释放
        setKeepHeaderWhenRefresh(true);
        //头部视图
        PullHeader header = new PullHeader(context);       // 头部刷新的default布局
        setHeaderView(header);
        addPtrUIHandler(header);     // header加到UI回调里
        //底部View
        footer = new PullFooter(context) {
            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {   // 调用方 refreshComplete(): 刷新或加载更多结束
                super.onUIRefreshComplete(frame);
                loadingMore = false;
            }
        };
        setFooterView(footer);
        addPtrUIHandler(footer);
        setPtrHandler(new PtrHandler() {    //这个handler是但下拉完成后或者下拉变化时回调
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when it is enabled, no load is pending, and
                // PtrDefaultHandler finds the content scrolled to its top.
                return canRefresh && !loadingMore ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }

            public boolean b(PtrFrameLayout frame, View content, View header) {
                return false; // 默认实现，根据实际情况做改动
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {   // 下拉重新刷新
                // Resetting page to 1 makes the next load-more ask for page 2.
                if (refreshListener != null && !loadingMore) {
                    //请求数据放在此处
                    loadingMore = true;
                    page = 1;
                    refreshListener.onRefresh(page);
                }
            }

            public void b(PtrFrameLayout frame) {
            }
        });
    }

    /**
     * 布局完成后为第一个子视图设置滚动监听
     */
    @Override
    protected void onLayout(boolean isFirstTime, int l, int t, int r, int b) {
        // This runs on every layout pass, so the listener is attached again each time; the attach
        // methods replace it rather than stacking copies.
        super.onLayout(isFirstTime, l, t, r, b);
        if (getChildCount() > 0) {
            View mscroll = getChildAt(0);
            if (mscroll instanceof RecyclerView) {
                setRVScrollListener((RecyclerView) mscroll);
            } else if (mscroll instanceof ListView) {
                setLVScrollListener((ListView) mscroll);
            }
        }
    }

    private boolean canRefresh = true;
    private boolean canLoadMore = true; // 允许加载更多
    /**
     * Guards both pulls and load-more, so at most one request of either kind is in flight.
     */
    private boolean loadingMore; // 正在加载更多
    /**
     * Makes autoLoadMore fire once each time the list reaches its last item. It is cleared when
     * the last item scrolls out of view.
     */
    private boolean footerLoading;
    /**
     * Page number last requested. It is reset to 1 on refresh and increased before each
     * onLoadMore.
     */
    private int page = 1;

    private PullFooter footer;

    private AbsListView.OnScrollListener listViewScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (canLoadMore) {  // 能否自动加载更多
                if (view.getCount() > 0) {
                    // For example, with 20 items, the footer shows loading when position 19 is
                    // visible and the list cannot scroll further down.
                    if (!footerLoading && view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (!canScrollDown(view)) {
                            footerLoading = true;
                            autoLoadMore();
                        }
                    }
                    if (view.getLastVisiblePosition() < view.getCount() - 1) {
                        footerLoading = false;
                    }
                    // A prefetch threshold: with 20 items, position 17 becoming visible already
                    // calls onLoadMore with the next page, usually before the end is reached.
                    if (view.getLastVisiblePosition() >= view.getCount() - 3 && !loadingMore) {
                        loadingMore = true;
                        //请求数据放在此处
                        if (refreshListener != null) {
                            page++;
                            refreshListener.onLoadMore(page);
                        }
                    }
                }
            }
        }
    };
    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (canLoadMore) {  //支持自动加载更多
                int lastPosition = 0;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {   //LinearLayoutManager
                    lastPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                } else if (manager instanceof GridLayoutManager) {  //GridLayoutManager
                    lastPosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
                } else if (manager instanceof StaggeredGridLayoutManager) {  //瀑布流
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) manager;
                    // A staggered grid reports one last position per span; the largest is the true
                    // last visible item.
                    int[] lastPositions = new int[layoutManager.getSpanCount()];
                    layoutManager.findLastVisibleItemPositions(lastPositions);
                    lastPosition = findMax(lastPositions);  //获取最后一个位置
                }
                // This is the count of child views currently laid out, used below only to check
                // that something is shown.
                int lastVisibleItem = manager.getChildCount();
                int totalItemCount = manager.getItemCount();
                if (totalItemCount > 0 && !footerLoading) {  //滑到底部自动加载
                    if (lastPosition == totalItemCount - 1) {
                        if (!canScrollDown(recyclerView)) {
                            footerLoading = true;
                            autoLoadMore();
                        }
                    }
                }
                if (lastPosition < totalItemCount - 1) {
                    footerLoading = false;
                }
                if (totalItemCount > 0 && lastVisibleItem > 0) {  //向下滚动
                    // Requiring dy > 0 means only downward scrolls fire the request, not calls
                    // made with no vertical movement.
                    if (lastPosition >= totalItemCount - 3 && dy > 0 && !loadingMore) {
                        loadingMore = true;
                        //请求数据放在此处
                        if (refreshListener != null) {
                            page++;
                            refreshListener.onLoadMore(page);
                        }
                    }
                }
            }
        }
    };

    private void setLVScrollListener(ListView listView) {
        listView.setOnScrollListener(listViewScrollListener);
    }

    private void setRVScrollListener(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Removing before adding keeps a single registration across repeated layouts; below
            // API 23 setOnScrollListener replaces any previous listener.
            recyclerView.removeOnScrollListener(recyclerViewScrollListener);
            recyclerView.addOnScrollListener(recyclerViewScrollListener);
        } else {
            recyclerView.setOnScrollListener(recyclerViewScrollListener);
        }
    }

    /**
     * From API 14 the view reports whether it can scroll further down. Below that, lists compare
     * the last visible position and the last child's bottom, a ScrollView compares scrollY with
     * how far its child overflows, and other views return false.
     */
    public boolean canScrollDown(View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < absListView.getChildCount() - 1
                        || absListView.getChildAt(absListView.getChildCount() - 1).getBottom() > absListView.getPaddingBottom());
            } else if (view instanceof ScrollView) {
                final ScrollView scrollView = (ScrollView) view;
                if (scrollView.getChildCount() == 0) {
                    return false;
                } else {
                    return scrollView.getScrollY() < scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
                }
            } else {
                return false;
            }
        } else {
            return view.canScrollVertically(1);
        }
    }

    /**
     * Needs a non-empty array; spanCount gives at least one slot.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Also shows or hides the footer. The footer starts GONE from setFooterView even though
     * canLoadMore starts true.
     */
    public void setCanMore(boolean loadMore) {
        this.canLoadMore = loadMore;
        footer.setVisibility(loadMore ? VISIBLE : GONE);
    }

    private void setFooterView(PullFooter footer) {
        this.footer = footer;
        footer.setVisibility(GONE);
    }

    /**
     * Drives the footer's UI callbacks directly to show a loading state without moving the frame.
     * No data is requested here; that comes from the threshold check in the listeners.
     */
    private void autoLoadMore() {   // 滑到底部: 底部显示加载中
        footer.onUIRefreshPrepare(this);
        footer.onUIRefreshBegin(this);
    }

    public interface OnRefreshListener {
        /**
         * Always called with 1, from onRefreshBegin.
         */
        void onRefresh(int number);

        void onLoadMore(int page);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
}
