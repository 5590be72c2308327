/*
 * Shows a scrolling home feed made of a banner strip and channel video cards, with pull-to-refresh
 * and paged load-more. Each refresh first fills the adapter from JSON cached by FileCache, then
 * requests banners and the page-1 channel videos. Both results come back through handleAuthorized
 * or onRequestFailed, which cache fresh data and then call onRequestFinished. That method counts
 * page-1 responses and ends the loading state only once both have arrived, showing a retry view if
 * the adapter is still empty. buildItems turns each channel card into a title row plus rows of
 * videos shaped by the card's layoutId.
 */
package com.brirobex.live.hotspot;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.basic.json.JsonUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.adapter.HomeFeedAdapter;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.cache.FileCache;
import com.brirobex.live.entity.ListItem;
import com.brirobex.live.entity.TextItem;
import com.brirobex.live.entity.VideoViewInfo;
import com.brirobex.live.helper.Router;
import com.brirobex.live.hotspot.image.ActivityImageTarget;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.ui.widget.DragImageView;
import com.brirobex.live.ui.widget.HomeTitleBar;
import com.brirobex.live.utils.SchemeRouter;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.api.HomeBannerRequest;
import com.brirobex.live.webapi.api.ChannelRequest;
import com.brirobex.live.webapi.bean.ActivityConfigInfo;
import com.brirobex.live.webapi.bean.BannerInfo;
import com.brirobex.live.webapi.bean.ChannelVideoCardInfoVo;
import com.brirobex.live.webapi.bean.VideoCardInfo;
import com.brirobex.live.webapi.param.BannerParam;
import com.brirobex.live.webapi.param.ChannelParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 爆点
 */

public class HotSpotFragment extends BaseFragment implements
        DXRefreshLayout.OnDXRefreshListener,
        HomeTitleBar.OnHomeTitleBarListener,
        HomeTitleBar.OnHotspotClickListener {

    /**
     * Number of page-1 responses, one for banners and one for the channel, that onRequestFinished
     * waits for before it ends the loading state.
     */
    private static final int LOADED_PAGE_COUNT = 2;

    @BindView(R.id.root_view)
    protected RelativeLayout mRootView;
    @BindView(R.id.home_recycler_view)
    protected RecyclerView mHomeRecyclerView;
    @BindView(R.id.hotspot_title_bar)
    protected HomeTitleBar mHotspotTitleBar;
    @BindView(R.id.refresh_layout)
    protected DXRefreshLayout mRefreshL;
    @BindView(R.id.iv_home_icon)
    ImageView ivHomeIcon;
    @BindView(R.id.rl_home_top)
    RelativeLayout rlHomeTop;

    /**
     * Cleared by the first onTrigger, so the automatic initial request runs only on the first
     * resume.
     */
    private boolean firstLoad = true;
    private HomeFeedAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set while a page-1 load is in flight; the empty-view retry button checks it so taps cannot
     * stack requests.
     */
    private boolean loading;
    /**
     * Page-1 "has more" result, held until both page-1 responses are in and then handed to the
     * refresh layout; later pages set the layout directly.
     */
    private boolean hasMore;
    /**
     * Page-1 responses received since the last refresh; reset to 0 in requestData.
     */
    private int loadedPageCount;
    private int page;//当前请求的page
    /**
     * Id of the latest channel request; responses carrying any other id are dropped, so an older
     * page cannot overwrite a newer one.
     */
    private int channelRequestId;
    /**
     * Updated on every scroll and read when scrolling stops, to decide whether the banner may run.
     */
    private int firstVisiblePosition;
    private DragImageView activityIcon;

    public HotSpotFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the @Subscriber methods can receive
        // events for the fragment's whole lifetime, including before the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotspot, container, false);

        ButterKnife.bind(this, view);

        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setBannerPaused(false);
        }
        // onTrigger only requests data the first time, so later resumes just pick a new search
        // hint.
        onTrigger();
        refreshSearchText();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.setBannerPaused(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The banner is paused while the fragment is hidden and restarted when it is shown again.
        adapter.setBannerPaused(hidden);
        if (!hidden) {
            ((BaseActivity) getActivity()).setPageName("Home Page");
            refreshSearchText();
        }
    }

    public void initViews() {
        initLoadingView(mRefreshL);

        mHomeRecyclerView.setPadding(0, 0, 0, DimenUtils.dpToPx(getContext(), 10));

        mHotspotTitleBar.setOnClickTitleBarListener(this);
        // The adapter outlives the view, so a recreated RecyclerView is given the same adapter and
        // its items.
        if (adapter == null) {
            adapter = new HomeFeedAdapter(this);
        }
        mHomeRecyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        mHomeRecyclerView.setLayoutManager(layoutManager);
        mRefreshL.setOnDXRefreshListener(this);

        mHomeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The banner runs only while scrolling is idle and item 0 is the first visible
                // row.
                adapter.setBannerActive(newState == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition == 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }
        });

        // Turning off change animations makes updated items rebind in place instead of
        // cross-fading.
        if (mHomeRecyclerView.getItemAnimator() != null && mHomeRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mHomeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // If the config is not loaded yet, updateActivityConfig shows the icon when its event
        // arrives.
        if (DXApplication.instance.getActivityConfig() != null) {
            showActivityIcon(DXApplication.instance.getActivityConfig());
        }
    }

    @Override
    public void onRefresh(int page) {
        requestData(true, page);
    }

    @Override
    public void onLoadMore(int page) {
        requestData(false, page);
    }

    private void requestData(boolean refresh, int page) {
        // Kept in a field because the response handlers read it to compute card indexes and to
        // decide how hasMore and the loading state are applied.
        this.page = page;
        if (refresh) {
            // Cached content is shown at once so the feed is not blank while the network requests
            // run.
            loadCachedData();
            loadedPageCount = 0;
            mRefreshL.beginRefresh();
            // Banners are requested only on refresh; load-more fetches just the next channel page.
            HomeBannerRequest.getInstance().requestBanners(new BannerParam(getActivity(), 0l), this.resultCallback);
        }
        // Both requests share resultCallback, so their results are told apart by request type in
        // handleAuthorized and onRequestFailed.
        channelRequestId = ChannelRequest.getInstance().fetchChannelVideos(new ChannelParam(getActivity(), this.page, 0l), this.resultCallback);
    }

    private void loadCachedData() {
        try {
            String bannerContent = FileCache.read(FileCache.bannerFile);
            List<BannerInfo> banners = new Gson().fromJson(bannerContent, new TypeToken<List<BannerInfo>>() {
            }.getType());
            // An empty or missing banner list is passed on as null, clearing the banners.
            if (banners != null && banners.size() > 0) {
                adapter.setBanners(banners);
            } else {
                adapter.setBanners((List<BannerInfo>) null);
            }

            // 频道
            final String channelContent = FileCache.read(FileCache.channelHotspotFile);
            // Cached cards get textIndex -1, so the first card's index is 0; any read or parse
            // failure is caught below and the feed waits for the network.
            final ChannelVideoCardInfoVo info = JsonUtils.getInstance().fromJson(channelContent, ChannelVideoCardInfoVo.class);
            if (info != null) {
                final List<VideoCardInfo> list = info.legoChannels;
                if (list.size() > 0) {
                    adapter.updateItems(buildItems(list, -1), this.page == 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrigger() {
        if (firstLoad) {
            loading = true;
            showLoading();
            firstLoad = false;
            requestData(true, 1);
        }
    }

    /**
     * Fires on the hot-search-keys event, but the hint shown comes from
     * ShareHelper.randomVideoName, not from result.
     */
    @Subscriber(tag = "eb_get_hot_search_keys")
    public void updateHotSearchKeys(String result) {
        refreshSearchText();
    }

    @Subscriber(tag = "EB_ACTIVITY_CONFIG_INFO")
    public void updateActivityConfig(String result) {
        // isAdded keeps the icon from being built while the fragment has no activity.
        if (isAdded() && DXApplication.instance.getActivityConfig() != null) {
            showActivityIcon(DXApplication.instance.getActivityConfig());
        }
    }


    /**
     * One icon is reused: an existing one is detached from its parent first, since Android will
     * not add a view that already has a parent. A new one is created only when the config has an
     * infoUrl, and its size is taken from the config at creation only.
     */
    public void showActivityIcon(ActivityConfigInfo info) {
        if (activityIcon != null) {
            if (activityIcon.getParent() != null) {
                ((ViewGroup) activityIcon.getParent()).removeView(activityIcon);
            }
        } else {
            if (info == null || TextUtils.isEmpty(info.infoUrl)) return;
            activityIcon = new DragImageView(getActivity());
            activityIcon.setSize(info.iconWidth, info.iconHeight);
            activityIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            activityIcon.setClickable(true);
        }
        // The listener reads the current config when tapped, so a later config change alters the
        // target without rebuilding the icon.
        activityIcon.setOnOpenActivityListener(new DragImageView.OnOpenActivityListener() {
            @Override
            public void onOpenActivity() {
                if (DXApplication.instance.getActivityConfig() != null) {
                    SchemeRouter.handleScheme(getActivity(), DXApplication.instance.getActivityConfig().infoUrl, true, false);
                }
            }
        });
        // Added hidden; the picture is loaded into an ActivityImageTarget that wraps the icon.
        activityIcon.setVisibility(View.GONE);
        mRootView.addView(activityIcon);
        activityIcon.updateLayout();
        ImageLoaderFactory.getInstance().loadImage(DXApplication.getContext(), ShareHelper.toImageUrl(info.picUrl), new ActivityImageTarget(activityIcon));
    }

    @Override
    public void onSearch(View view, String keyword) {
        // A non-empty keyword marks the search as a hot search.
        boolean isHotSearch = !TextUtils.isEmpty(keyword);

        Router.openSearchDetail(getActivity(), keyword, isHotSearch);
    }

    @Override
    public void onHotspotClick(ImageView view) {
    }

    /**
     * Synchronized together with onRequestFinished, so the two page-1 responses update the
     * counters one at a time.
     */
    @Override
    public synchronized void handleAuthorized(int requestType, int requestId, Object data) {
        super.handleAuthorized(requestType, requestId, data);
        // Local flag: for page 1 it is copied into the field for onRequestFinished to apply,
        // otherwise it goes to the refresh layout at once.
        boolean hasMore = false;

        if (requestType == 2002) {
            // Banner
            if (data != null) {
                // The raw result is cached as JSON so the next refresh can show it before the
                // network replies.
                FileCache.write(FileCache.bannerFile, JsonUtils.getInstance().toJson(data));
                final List<BannerInfo> list = (List<BannerInfo>) data;
                adapter.setBanners(list);
            } else {
                adapter.setBanners((List<BannerInfo>) null);
            }
        } else if (requestType == 5004) {
            if (!firstLoad) {
                refreshSearchText();
            }
            // 频道
            if (this.channelRequestId != requestId) {
                // Returning here skips onRequestFinished, so a stale channel response never counts
                // toward the page-1 total.
                return;
            }

            if (data != null) {
                FileCache.write(FileCache.channelHotspotFile, JsonUtils.getInstance().toJson(data));
                final ChannelVideoCardInfoVo info = (ChannelVideoCardInfoVo) data;
                final List<VideoCardInfo> list = info.legoChannels;
                // Card indexes run on across pages: with a page size of 10, page 2 passes 9, so
                // its first card gets index 10 after page 1 used 0 to 9.
                adapter.updateItems(buildItems(list, (page - 1) * info.pager.getPageSize() - 1), this.page == 1);
                // More pages remain only if this page had cards and the pager does not report the
                // last page.
                hasMore = list.size() > 0 && !info.pager.isLastPage();
            }

            if (page > 1) {
                mRefreshL.setHasMore(hasMore);
            } else {
                this.hasMore = hasMore;
            }
        }
        onRequestFinished(false);
    }

    @Override
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message) {
        super.onRequestFailed(errorCode, requestType, requestId, message);
        if (requestType == 2002) {
            // Only error 20100 clears the banners; on any other error the banners already shown,
            // such as cached ones, stay.
            if (errorCode == 20100) {
                adapter.setBanners((List<BannerInfo>) null);
            }
        } else if (requestType == 5004) {
            // 频道
            if (this.channelRequestId != requestId) {
                return;
            }
            // A failed later page marks load-more as failed; a failed first page leaves no more
            // pages to load.
            if (page > 1) {
                mRefreshL.setLoadMoreFailed(true);
            } else {
                hasMore = false;
            }
        }
        onRequestFinished(true);

    }

    /**
     * Flattens channel cards into adapter rows. textIndex is raised once per card before use, so
     * callers pass one less than the first card's index, and skipped cards still use up an index.
     * Each card gives an optional TextItem title, an optional single-video head row, then rows of
     * up to spanCount videos, each tagged with its position in the card. The cards' videos lists
     * are consumed: the head is removed and the field is reassigned.
     */
    private List<ListItem> buildItems(final List<VideoCardInfo> list, int textIndex) {
        if (list == null) {
            return null;
        }
        final List<ListItem> items = new ArrayList<ListItem>();
        for (VideoCardInfo info : list) {
            // every card gets one index, shared by all of its rows
            textIndex++;
            // spanCount: videos per row; headType 1: the first video gets a row of its own
            int spanCount, headType;
            int videoCount;
            if (info.layoutId == 1) {
                spanCount = 1;
                headType = 1;
            } else if (info.layoutId == 2) {
                spanCount = 2;
                headType = 0;
            } else if (info.layoutId == 3) {
                spanCount = 3;
                headType = 0;
            } else if (info.layoutId == 4) {
                spanCount = 3;
                headType = 1;
            } else if (info.layoutId == 5) {
                spanCount = 2;
                headType = 1;
            } else {
                continue;
            }

            videoCount = info.videos == null ? 0 : info.videos.size();
            if (videoCount < 1) {
                continue;
            }

            if (!TextUtils.isEmpty(info.title)) {
                items.add(new TextItem(info.title, info.moreUrl, textIndex));
            }

            int position = 0;
            // Layouts 1, 4 and 5 show the first video alone in a span-1 row; it is removed from
            // the card's list so the rows below start after it.
            if (headType != 0) {
                final VideoViewInfo head = new VideoViewInfo(info.layoutId, 1, position, textIndex);
                head.add(info.videos.get(0));
                items.add(head);
                info.videos.remove(0);
                videoCount -= 1;
                position += 1;
            }

            // Example, layoutId 4 with 8 videos: head at position 0, then rows of 3, 3 and 1 at
            // positions 1, 4 and 7.
            while (videoCount > 0) {
                int count = videoCount > spanCount ? spanCount : videoCount;
                final VideoViewInfo item = new VideoViewInfo(info.layoutId, spanCount, position, textIndex);
                item.addAll(info.videos.subList(0, count));
                items.add(item);

                videoCount -= count;
                if (videoCount >= 1) {
                    int lastCount = videoCount;
                    // Narrows the list to the unplaced videos so the next subList(0, count) starts
                    // with them; lastCount + count equals the current size.
                    info.videos = info.videos.subList(count, lastCount + count);
                    position += spanCount;
                }
            }

        }
        return items;
    }

    /**
     * Only page-1 responses are counted. When the count reaches LOADED_PAGE_COUNT, loading ends
     * and the stored hasMore is applied. Cached rows were added earlier, so the load-failed view
     * appears only when neither cache nor network produced any row.
     */
    private synchronized void onRequestFinished(boolean error) {
        if (page == 1) {
            loadedPageCount++;
            // The check uses ==, so responses beyond the expected two cannot end the refresh a
            // second time.
            if (loadedPageCount == LOADED_PAGE_COUNT) {
                loading = false;
                hideLoading();
                mRefreshL.endRefresh();
                mRefreshL.setHasMore(hasMore);

                if (adapter.getItemCount() == 0) {
                    showLoadFailed(emptyRetryListener);
                }
            }
        }
    }

    private DebouncedClickListener emptyRetryListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // Ignores taps while a load is running; otherwise it restarts the full page-1 refresh.
            if (!loading) {
                loading = true;
                showLoading();
                requestData(true, 1);
            }
        }
    };

    private void refreshSearchText() {
        // EventBus events can call this before the view is bound, while the title bar is still
        // null.
        if (mHotspotTitleBar != null) {
            mHotspotTitleBar.setSearchText(ShareHelper.randomVideoName());
        }
    }

    @OnClick(R.id.iv_home_close)
    public void onClickClose(){
        // Hides the top bar for the rest of this view's life; nothing here shows it again.
        rlHomeTop.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_home_icon)
    public void onClickIcon() {

    }
}
