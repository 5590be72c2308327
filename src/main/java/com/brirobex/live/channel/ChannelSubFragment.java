/*
 * Shows one channel's feed: a list of video rows plus a banner strip, loaded in pages. On resume
 * an empty adapter triggers a request for page 1, which also fetches banners, and the refresh
 * layout's callbacks request later pages. Replies arrive in handleAuthorized by request type.
 * Video replies whose id matches the latest request are flattened by buildItems into the shared
 * items list that the adapter shows. Banner playback follows the user-visible hint, the flag set
 * by setUserVisible and a parent-hidden event. The refresh layout's page state is saved in
 * onDestroyView and handed back in initViews when the view is rebuilt.
 */
package com.brirobex.live.channel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.json.JsonUtils;
import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.live.R;
import com.brirobex.live.adapter.HomeFeedAdapter;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.cache.FileCache;
import com.brirobex.live.entity.ListItem;
import com.brirobex.live.entity.TextItem;
import com.brirobex.live.entity.VideoCardItem;
import com.brirobex.live.entity.VideoViewInfo;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.ui.widget.decoration.SpaceItemDecoration;
import com.brirobex.live.webapi.api.ChannelRequest;
import com.brirobex.live.webapi.api.HomeBannerRequest;
import com.brirobex.live.webapi.bean.ChannelVideoCardInfoVo;
import com.brirobex.live.webapi.bean.VideoCardInfo;
import com.brirobex.live.webapi.param.BannerParam;
import com.brirobex.live.webapi.param.ChannelParam;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChannelSubFragment extends BaseFragment implements DXRefreshLayout.OnDXRefreshListener {

    @BindView(R.id.rcv_channel)
    RecyclerView mRcvChannel;
    @BindView(R.id.refresh_layout)
    protected DXRefreshLayout mRefreshL;

    /**
     * Created once and kept when the view is destroyed, so items already loaded are shown again
     * without a new request when the view is recreated.
     */
    HomeFeedAdapter adapter;
    List<ListItem> items = new ArrayList<>();

    private int position;
    private boolean userVisible;
    private long channelId;
    private LinearLayoutManager layoutManager;

    /**
     * -1 means no saved page state; onDestroyView overwrites it and initViews restores it only
     * when it is not -1.
     */
    int pageNo = -1;
    boolean loadOnResume = true;
    /**
     * Id of the latest video list request; replies and failures carrying any other id are ignored,
     * so an older page cannot overwrite a newer one.
     */
    private int requestId;
    private boolean firstLoad = true;

    public static ChannelSubFragment newInstance(long channelId, int position) {
        ChannelSubFragment fragment = new ChannelSubFragment();
        fragment.setChannelParams(channelId, position);
        return fragment;
    }

    public void setChannelParams(long channelId, int position) {
        this.channelId = channelId;
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_channel_sub, container, false);
        ButterKnife.bind(this, fragmentView);

        // Registered per view and unregistered in onDestroyView, so each register has exactly one
        // matching unregister.
        EventBus.getDefault().register(this);
        initViews();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfEmpty();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banners stop whenever the fragment pauses, whatever the visibility flags say.
        updateBannerPlaying(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Banners play only when both the framework hint and the flag from setUserVisible are
        // true.
        updateBannerPlaying(isVisibleToUser && userVisible);
    }

    @Override
    public void onDestroyView() {
        // These values are read while the refresh layout still exists, so initViews can restore
        // paging after the view is recreated.
        pageNo = mRefreshL.getCurrentPageNo();
        loadOnResume = mRefreshL.isNotRefreshing();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void initViews() {
        initLoadingView(mRefreshL);
        mRcvChannel.setPadding(0, 0, 0, DimenUtils.dpToPx(getContext(), 10));
        layoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        mRcvChannel.setLayoutManager(layoutManager);
        // Only channel id 0 gets the extra spacing decoration built from Dimens.dp1.
        if (channelId == 0L) {
            mRcvChannel.addItemDecoration(new SpaceItemDecoration(0, 0, 0,
                    Dimens.dp1));
        }
        // A null animator turns off change animations, so notifying the adapter redraws rows
        // without cross-fades.
        mRcvChannel.setItemAnimator(null);
        if (adapter == null) {
            adapter = new HomeFeedAdapter(this);
            adapter.setItems(items);
        }
        mRcvChannel.setAdapter(adapter);
        mRefreshL.setOnDXRefreshListener(this);
        if (pageNo != -1) {
            mRefreshL.setPageAndCanMore(pageNo, loadOnResume);
        }
    }

    private void requestData(int pageNo) {
        // Banners are requested only with the first page and share the same callback, but only the
        // video request's id is recorded, so banner replies are never filtered by id.
        if (pageNo == 1) {
            HomeBannerRequest.getInstance().requestBanners(
                    new BannerParam(getContext(), channelId), resultCallback);
        }
        requestId = ChannelRequest.getInstance().fetchChannelVideos(
                new ChannelParam(getActivity(), pageNo, channelId), resultCallback);
    }

    private void refreshIfEmpty() {
        // Loading starts only when nothing is shown yet, so returning to a filled tab does not
        // reload it.
        if (adapter.getItemCount() == 0) {
            showLoading();
            requestData(1);
        }
    }

    @Override
    public void onTrigger() {
        // 加载在onResume的refreshIfEmpty中开始
    }

    public void onRefreshBegin() {

    }

    @Override
    public void onRefresh(int pageNo) {
        requestData(pageNo);
    }

    @Override
    public void onLoadMore(int pageNo) {
        requestData(pageNo);
    }

    @Override
    public synchronized void handleAuthorized(int requestType, int requestId, Object data) {
        // Replies that arrive after the fragment is detached are dropped before touching views.
        if (!isAdded()) {
            return;
        }

        super.handleAuthorized(requestType, requestId, data);
        // channel video list
        if (requestType == 5004) {
            // This runs before the id check, so every video reply after the first one posts the
            // hot-search event, stale replies included.
            if (!firstLoad) {
                EventBus.getDefault().post("", "eb_get_hot_search_keys");
            }
            if (firstLoad) {
                firstLoad = false;
            }
            if (this.requestId != requestId) {
                return;
            }
            boolean isCanMore = false;
            ChannelVideoCardInfoVo channelVideoBo = ((ChannelVideoCardInfoVo) data);
            if (channelVideoBo != null) {
                List<VideoCardInfo> videoCardInfos = channelVideoBo.legoChannels;
                // The first page replaces the list instead of appending, so a pull-to-refresh
                // starts clean.
                if (mRefreshL.isFirstPage()) {
                    items.clear();
                }
                if (videoCardInfos != null && videoCardInfos.size() > 0) {
                    // This gives the index just before the page's first card, and buildItems adds
                    // one before using it. For example, page 3 with a page size of 10 gives
                    // (3-1)*10-1 = 19, so the first card gets 20; the first page gives -1, so its
                    // first card gets 0.
                    int pageSize = mRefreshL.isFirstPage() ? 1 : channelVideoBo.pager.getPageNo();
                    items.addAll(buildItems(
                            videoCardInfos, (pageSize - 1) * channelVideoBo.pager.getPageSize() - 1));
                }
                adapter.notifyItemsChanged();
                // More pages can load only when a pager is present and is not on its last page; a
                // null reply also leaves this false.
                isCanMore = channelVideoBo.pager != null
                        ? !channelVideoBo.pager.isLastPage() : false;
            }
            updateEmptyView(true);
            mRefreshL.finishLoad(isCanMore);
        }
        // banners
        if (requestType == 2002) {
            if (data != null) {
                // Banner data is cached to a file as JSON before it is shown.
                FileCache.write(
                        FileCache.bannerFile, JsonUtils.getInstance().toJson(data));
                List banners = (List) data;
                if (banners.size() > 0) {
                    adapter.setBanners(banners);
                    updateEmptyView(true);
                    // A fresh banner list starts playing only if both the inherited visibleToUser
                    // and userVisible are true.
                    updateBannerPlaying(visibleToUser && userVisible);
                } else {
                    adapter.setBanners(null);
                }
            } else {
                adapter.setBanners(null);
            }
        }
    }

    @Override
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message) {
        if (!isAdded()) {
            return;
        }

        super.onRequestFailed(errorCode, requestType, requestId, message);

        if (requestType == 5004) {
            if (this.requestId != requestId) {
                return;
            }
            updateEmptyView(false);
            mRefreshL.finishLoadFailed(true);
        }
        // Only this error code on a banner request resets position to 0 and clears the banners;
        // other banner failures leave them as they are.
        if (requestType == 2002 && errorCode == 20100) {
            position = 0;
            adapter.setBanners(null);
        }
    }

    /**
     * Only the first page drives the loading, empty and failure views. Those views appear only
     * when the adapter is empty: the empty view after success, the failure view otherwise, and
     * both retry page 1.
     */
    private synchronized void updateEmptyView(boolean isSuccess) {
        if (mRefreshL.isFirstPage()) {
            hideLoading();
            mRefreshL.finishRefresh();
            if (adapter.getItemCount() == 0) {
                if (isSuccess) {
                    showEmpty(retryListener);
                } else {
                    showLoadFailed(retryListener);
                }
            }
        }
    }

    private DebouncedClickListener retryListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            showLoading();
            requestData(1);
        }
    };

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
        updateBannerPlaying(userVisible && visibleToUser);
    }

    /**
     * Posted on the event bus with this tag; a hidden parent pauses banners regardless of the
     * other flags.
     */
    @Subscriber(tag = "EB_CHANNEL_FRAGMENT_HIDE")
    public void onParentHiddenChanged(boolean hidden) {
        updateBannerPlaying(userVisible && !hidden);
    }

    private void updateBannerPlaying(boolean playing) {
        if (adapter != null) {
            adapter.setBannerPaused(!playing);
        }
    }

    /**
     * Turns each card into rows. The layoutId sets how many videos go in a row and whether the
     * first video gets a row of its own. Ids 8 and 9 become a single VideoCardItem, and other
     * unknown ids are skipped. For example, layout 4 with 7 videos gives a title row, a one-video
     * row starting at index 0, then rows of 3 starting at indices 1 and 4. The card's videos list
     * is consumed as rows are cut from it.
     */
    private List<ListItem> buildItems(List<VideoCardInfo> videoCardInfos, int sectionIndex) {
        if (videoCardInfos == null) {
            return null;
        }
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < videoCardInfos.size(); i++) {
            VideoCardInfo card = videoCardInfos.get(i);
            // videos per row, and whether the first video gets a row of its own
            int column = 1;
            boolean hasFirstLargeCard = false;
            // The index advances for every card, including skipped ones, so positions stay aligned
            // with the server's card order.
            int textPosition = ++sectionIndex;
            VideoViewInfo info = null;
            if (card.layoutId == 1) {
                column = 1;
                hasFirstLargeCard = true;
            } else if (card.layoutId == 2) {
                column = 2;
                hasFirstLargeCard = false;
            } else if (card.layoutId == 3) {
                column = 3;
                hasFirstLargeCard = false;
            } else if (card.layoutId == 4) {
                column = 3;
                hasFirstLargeCard = true;
            } else if (card.layoutId == 5) {
                column = 2;
                hasFirstLargeCard = true;
            } else if (card.layoutId == 7) {
                column = 2;
                hasFirstLargeCard = false;
            } else if (card.layoutId == 6) {
                column = 2;
                hasFirstLargeCard = true;
            } else if (card.layoutId == 8 || card.layoutId == 9) {
                items.add(
                        new VideoCardItem(card.layoutId, card.iconImgUrl, card));
                continue;
            } else {
                continue;
            }
            int videoCount = card.videos == null ? 0 : card.videos.size();
            int j = 0;
            if (videoCount >= 1) {
                boolean needBlank = hasFirstLargeCard;
                // A title row is added only when the title is non-empty and the card has at least
                // one video.
                if (!TextUtils.isEmpty(card.title)) {
                    items.add(new TextItem(card.title, card.moreUrl, textPosition));
                }
                if (needBlank) {
                    j = 1;
                    info = new VideoViewInfo(
                            card.layoutId, 1, 0, textPosition);
                    info.add(card.videos.get(0));
                    items.add(info);
                    // The first video is removed from the card's own list so that the row loop
                    // below starts after it.
                    card.videos.remove(0);
                    videoCount--;
                }
                while (true) {
                    if (videoCount > 0) {
                        // The last row may be partial; for example, 5 videos in 2 columns give
                        // rows of 2, 2 and 1.
                        int subVideoCount = videoCount > column ? column : videoCount;
                        info = new VideoViewInfo(
                                card.layoutId, column, j, textPosition);
                        info.addAll(card.videos.subList(0, subVideoCount));
                        items.add(info);
                        videoCount -= subVideoCount;
                        if (videoCount < 1) {
                            break;
                        }
                        // videoCount + subVideoCount is the size before this row was taken, so
                        // this keeps the remaining videos as a view of the old list.
                        card.videos = card.videos.subList(subVideoCount, videoCount + subVideoCount);
                        j += column;
                    } else {
                        break;
                    }
                }
            }
        }
        return items;
    }


}
