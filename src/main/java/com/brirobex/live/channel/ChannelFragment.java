/*
 * Shows a channel page. It fetches a channel list from the server and builds one
 * ChannelSubFragment per channel in a ViewPager, with a horizontal tab strip kept in step.
 * pageType picks the variant: 0 loads the main list, an advertise banner and the category entry,
 * while other values load the second list. Server replies arrive through handleAuthorized and
 * onRequestFailed, keyed by request type, and EventBus tags let other code trigger a reload, a
 * search-hint refresh or a jump to a tab. Content drags slide the body between 0 and -Dimens.dp40
 * and snap it there on release.
 */
package com.brirobex.live.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.live.R;
import com.brirobex.live.adapter.ChannelSubPagerAdapter;
import com.brirobex.live.adapter.ChannelTabAdapter;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.helper.Router;
import com.brirobex.live.ui.widget.ChannelRelativeLayout;
import com.brirobex.live.ui.widget.HomeTitleBar;
import com.brirobex.live.utils.SchemeRouter;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.api.ChannelRequest;
import com.brirobex.live.webapi.bean.AdvertiseInfo;
import com.brirobex.live.webapi.bean.CategoryGroupSelectedVoInfo;
import com.brirobex.live.webapi.bean.ChannelInfo;
import com.brirobex.live.webapi.param.AdvertiseParam;
import com.brirobex.live.webapi.param.ChannelParam;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChannelFragment extends BaseFragment implements ChannelTabAdapter.OnChannelSelectedListener,
        ChannelRelativeLayout.OnContentTouchListener, HomeTitleBar.OnHomeTitleBarListener {

    /**
     * Stores pageType both in the field and in the arguments bundle, so onCreate can read it back
     * when the system recreates the fragment without this factory.
     */
    public static ChannelFragment newInstance(int pageType) {
        ChannelFragment fragment = new ChannelFragment();
        fragment.setPageType(pageType);
        Bundle args = new Bundle();
        args.putInt("page_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.channel_title_bar)
    HomeTitleBar mChannelTitleBar;

    @BindView(R.id.rv_subtab)
    RecyclerView mSubTabRv;

    @BindView(R.id.vp_fragment_container)
    TabViewPager mViewPager;

    @BindView(R.id.ll_header)
    LinearLayout mHeaderLl;

    @BindView(R.id.fl_container)
    FrameLayout mContainerFl;

    @BindView(R.id.rl_content)
    RelativeLayout mContentRl;

    @BindView(R.id.rl_channel_root)
    ChannelRelativeLayout mRootRl;

    @BindView(R.id.iv_home_icon)
    ImageView ivHomeIcon;

    @BindView(R.id.rl_home_top)
    RelativeLayout rlHomeTop;

    @BindView(R.id.ll_mian_sift)
    LinearLayout llMianSift;

    @BindView(R.id.rl_channel_gradient)
    RelativeLayout rlGradientBg;

    @BindView(R.id.iv_home_close)
    ImageView ivHomeClose;

    ChannelSubPagerAdapter pagerAdapter;
    LinearLayoutManager subTabLayoutManager;
    List<ChannelSubFragment> subFragments;

    /**
     * Sign of the last non-zero drag step: 1 for downward, -1 for upward, and 0 when nothing has
     * moved since the last release. snapContent uses it to pick the end position.
     */
    private int scrollDirection;
    /**
     * Mirrors the pager's drag state and is set in the page listener.
     */
    boolean dragging = false;
    float titleProgress = 1f;
    ValueAnimator titleAnimator;
    int animDuration = 100;
    float titleOffset = -1;

    /**
     * -1 means no MOVE has been seen yet in the current gesture.
     */
    private float lastTouchY = -1;

    private ChannelTabAdapter subTabAdapter;

    /**
     * List object handed to the pager adapter. resetChannels refills it in place, so the adapter
     * keeps one reference that always holds the latest channels.
     */
    ArrayList<ChannelInfo> oldChannels;
    ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();

    private int pageType;
    private String adUrl;
    /**
     * Starts true, so page changes keep the banner hidden until an ad with status 1 has actually
     * been shown.
     */
    private boolean adClosed = true;

    private int adStatus;

    public void setPageType(int type) {
        this.pageType = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            pageType = getArguments().getInt("page_type", pageType);
        }
        onTrigger();

        if (pageType == 0) {
            loadAdvertise();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSearchText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    /**
     * Uses the bound views, so it must run after ButterKnife.bind. If channels is still empty,
     * setupPager returns at once and only the loading view shows.
     */
    public void initViews() {
        mChannelTitleBar.setPageType(pageType);
        initLoadingView(mViewPager);
        showLoading();
        setupPager(getChildFragmentManager(), channels);

        mChannelTitleBar.setOnClickTitleBarListener(this);

        // Always returns false so the pager still handles the event itself. On release it settles
        // the title animation.
        mViewPager.setOnViewPagerTouchListener(new TabViewPager.TouchListener() {
            float startY = 0;
            int tapCount = 0;

            @Override
            public boolean onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // A startY of 0 stands for not set. While the pager is not dragging,
                        // startY follows the finger, so it ends up at the point where the drag
                        // began.
                        if (startY == 0) {
                            startY = event.getRawY();
                        } else {
                            if (!isDragging()) {
                                startY = event.getRawY();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startY = 0;
                        tapCount = 0;
                        updateTitleAnimation();

                        break;
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getRawY();
                        break;
                }
                return false;
            }
        });

        subTabLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mSubTabRv.setLayoutManager(subTabLayoutManager);
        subTabAdapter = new ChannelTabAdapter(getActivity(), mSubTabRv, channels);
        mSubTabRv.setAdapter(subTabAdapter);
        subTabAdapter.setOnChannelSelectedListener(this);

        // 0 shows the category entry and gradient, 1 hides them, and other values keep the layout
        // defaults.
        if (pageType == 0) {
            llMianSift.setVisibility(View.VISIBLE);
            rlGradientBg.setVisibility(View.VISIBLE);
        } else if (pageType == 1) {
            llMianSift.setVisibility(View.GONE);
            rlGradientBg.setVisibility(View.GONE);
        }

        llMianSift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.openCategory(getActivity(), new CategoryGroupSelectedVoInfo());
            }
        });
    }

    @Override
    public void onContentTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY();
                // The first MOVE of a gesture only records a position, since there is no earlier
                // point to measure from.
                if (lastTouchY == -1) {
                    lastTouchY = deltaY;
                } else if (deltaY != lastTouchY) {
                    final float moveY = deltaY - lastTouchY;
                    moveContent(moveY);
                    lastTouchY = deltaY;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapContent();
                lastTouchY = -1;
                scrollDirection = 0;

                break;
        }
    }

    /**
     * Adds the step to the current translation and clamps the result to the range -Dimens.dp40 to
     * 0. For example, -10 plus a step of -50 gives -60, which becomes -dp40, and -10 plus 30 gives
     * 20, which becomes 0.
     */
    private void moveContent(float moveY) {

        if (moveY != 0) {
            scrollDirection = moveY > 0 ? 1 : -1;
            float targetY = mContentRl.getTranslationY() + moveY;
            if (targetY > 0) {
                targetY = 0;
            } else if (targetY < -Dimens.dp40) {
                targetY = -Dimens.dp40;
            }
            mContentRl.setTranslationY(targetY);

        }
    }

    /**
     * Jumps fully open (0) if the last step went down, or fully collapsed (-dp40) if it went up.
     * When nothing moved, the translation is left as it is.
     */
    private void snapContent() {
        if (scrollDirection != 0) {
            int targetY = scrollDirection > 0 ? 0 : -Dimens.dp40;
            mContentRl.setTranslationY(targetY);

        }

    }

    /**
     * Settles the title at the end of a touch. Below 0.5 it plays back toward 0, and from 0.5 up
     * it plays forward to 1. For example, progress 0.3 with animDuration 100 seeks to
     * (0.3+0.1)*100 = 40 ms and reverses, and 0.7 seeks to 60 ms and plays forward. titleOffset
     * decides whether to animate or jump straight to play time 0 or animDuration. titleAnimator
     * must be set whenever titleProgress lies strictly between 0 and 1.
     */
    private void updateTitleAnimation() {
        if (titleProgress != 0 && titleProgress < 0.5) {
            // 滚回去
            if (titleOffset < 1) {
                int progress = (int) ((titleProgress + 0.1) * animDuration);
                titleAnimator.setCurrentPlayTime(progress);
                titleAnimator.reverse();
            } else {
                titleAnimator.setCurrentPlayTime(0);
            }
        }
        if (titleProgress != 1 && titleProgress >= 0.5) {
            // 滚动上去
            if (titleOffset > 0) {
                int progress = (int) ((titleProgress - 0.1) * animDuration);
                titleAnimator.setCurrentPlayTime(progress);
                titleAnimator.start();
            } else {
                titleAnimator.setCurrentPlayTime(animDuration);
            }
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void onChannelSelected(int position, ChannelInfo info) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onSearch(View searchView, String keyword) {
        Router.openSearchDetail(getActivity(), keyword, !TextUtils.isEmpty(keyword));
    }

    @Override
    public void onTrigger() {

        ChannelParam param = new ChannelParam(getActivity());
        if (pageType == 0) {
            ChannelRequest.getInstance().fetchChannelList(param, resultCallback);
        } else {
            ChannelRequest.getInstance().fetchChannelSecondList(param, resultCallback);
        }
    }

    private void loadAdvertise() {
        // The reply comes back under request type 5005 in handleAuthorized.
        AdvertiseParam param = new AdvertiseParam(getActivity(), "10001");
        ChannelRequest.getInstance().fetchAdvertise(param, resultCallback);
    }

    @Override
    public void handleAuthorized(int requestType, int requestId, Object data) {
        if (this.isAdded()) {
            super.handleAuthorized(requestType, requestId, data);
            if (requestType == 5001) { // channel list
                if (data != null) {
                    // Assigns a new list object, which lets resetChannels tell the old list from
                    // the new one by reference.
                    channels = (ArrayList<ChannelInfo>) data;
                    // Views are touched only when activityCreated is set. Otherwise the list waits
                    // in channels until initViews builds the pager.
                    if (activityCreated) {
                        hideLoading();
                        if (channels.size() > 0) {
                            setupPager(getChildFragmentManager(), channels);
                            subTabAdapter.setChannels(channels);
                        } else {
                            showEmptyMessage(getString(R.string.loading_empty), new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View view) {
                                    showLoading();
                                    onTrigger();
                                }
                            });
                        }
                    }

                }
            } else if (requestType == 5005) { // advertise list
                if (data != null) {
                    List<AdvertiseInfo> list = (List<AdvertiseInfo>) data;
                    showAdvertise(list);
                }
            }
        }
    }

    @Override
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message) {
        if (this.isAdded()) {
            super.onRequestFailed(errorCode, requestType, requestId, message);
            if (requestType == 5005) { // advertise list
                return;
            }
            hideLoading();
            showLoadFailed(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    showLoading();
                    onTrigger();
                }
            });

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        EventBus.getDefault().post(hidden, "EB_CHANNEL_FRAGMENT_HIDE");
        if (!hidden) {
            ((BaseActivity) getActivity()).setPageName("Channel Page");
            refreshSearchText();
        }
    }

    /**
     * Uses only the first ad and publishes its status under eb_show_ad. The banner shows only when
     * the status is 1 and the pager is on the first page. Showing it clears adClosed, so
     * onPageSelected brings the banner back on returning to page 0.
     */
    private void showAdvertise(List<AdvertiseInfo> list) {
        if (list.size() == 0) {
            return;
        }
        adUrl = list.get(0).getContentUrl();
        adStatus = list.get(0).getEnableStatus();
        EventBus.getDefault().post(String.valueOf(adStatus), "eb_show_ad");

        String icon = "https://image.videosite.example/" + list.get(0).getImageUrl();
        if (adStatus == 1 && !TextUtils.isEmpty(icon) && mViewPager.getCurrentItem() == 0) {
            rlHomeTop.setVisibility(View.VISIBLE);
            adClosed = false;
            ImageLoaderFactory.getInstance().displayImage(this, ivHomeIcon, icon);
        } else {
            rlHomeTop.setVisibility(View.GONE);
        }
    }

    /**
     * Checks for null because the view fields are null before binding and after unbinding.
     */
    public boolean isAdVisible() {
        return rlHomeTop != null && rlHomeTop.getVisibility() == View.VISIBLE;
    }

    private void refreshSearchText() {
        if (mChannelTitleBar != null) {
            mChannelTitleBar.setSearchText(ShareHelper.randomVideoName());
        }
    }

    @Subscriber(tag = "EB_CHANNEL_LIST_REFRESH")
    public void refreshChannelList(String str) {
        onTrigger();
    }

    @Subscriber(tag = "eb_get_hot_search_keys")
    public void updateHotSearchKeys(String str) {
        refreshSearchText();
    }

    /**
     * Receives int events posted with the default tag and jumps to the page whose channel id
     * equals position, the last match winning. If nothing matches, including a position of 0
     * (which skips every channel), it opens the category page instead. It acts only for pageType 0
     * once channels are loaded.
     */
    @Subscriber
    public void setTabSelect(int position) {
        if (pageType == 0 && channels != null && channels.size() != 0) {
            boolean flag = false;
            for (int i = 0; i < channels.size(); i++) {
                if (position == 0) {
                    continue;
                }
                if (position == channels.get(i).id) {
                    mViewPager.setCurrentItem(i);
                    flag = true;
                }
            }

            if (!flag) {
                Router.openCategory(getActivity(), new CategoryGroupSelectedVoInfo());
            }
        }
    }

    /**
     * Builds one sub fragment per channel in list order, so each pager position equals its channel
     * index. The first call creates the adapter. Later calls only notify it, since it holds the
     * same lists refilled in place.
     */
    public void setupPager(FragmentManager fragManager, List<ChannelInfo> channels) {
        // An empty or null list leaves the current pages untouched.
        if (channels == null || channels.size() == 0) {
            return;
        }
        resetChannels(channels);
        if (subFragments == null) {
            subFragments = new ArrayList<ChannelSubFragment>();
        }
        for (ChannelInfo channelInfo : channels) {
            subFragments.add(ChannelSubFragment.newInstance(channelInfo.id, channelInfo.bannerOn));
        }
        if (pagerAdapter == null) {
            pagerAdapter = new ChannelSubPagerAdapter(fragManager, subFragments, oldChannels);
            mViewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        // Adds a fresh listener on every call. When an adapter exists, resetChannels has already
        // removed the earlier ones, so only one stays active.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // page scrolled
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Marks only the page at position as user-visible. During a swipe this is the
                // left-hand page.
                for (int i = 0; i < subFragments.size(); i++) {
                    if (i == position) {
                        subFragments.get(i).setUserVisible(true);

                    } else {
                        subFragments.get(i).setUserVisible(false);
                    }
                }
            }

            // page selected
            @Override
            public void onPageSelected(int position) {
                subTabAdapter.selectChannel(position);
                // The banner returns only on page 0 of the main type, and only if it has not been
                // closed.
                if (pageType == 0 && position == 0 && !adClosed) {
                    rlHomeTop.setVisibility(View.VISIBLE);
                } else {
                    rlHomeTop.setVisibility(View.GONE);
                }
            }

            // scroll state changed
            @Override
            public void onPageScrollStateChanged(int state) {
                // Read by the touch listener in initViews through isDragging.
                dragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
            }
        });
    }

    /**
     * Clears the sub fragments and refreshes oldChannels from this.channels, so the adapter's list
     * reference holds the new data.
     */
    private void resetChannels(List<ChannelInfo> channels) {
        if (channels == null || channels.size() == 0) {
            return;
        }
        if (subFragments != null) {
            subFragments.clear();
        }
        // On the first call, oldChannels is the same object as channels, so clearing it would wipe
        // the source. It is aliased instead.
        if (oldChannels != null && oldChannels != this.channels) {
            oldChannels.clear();
            oldChannels.addAll(this.channels);
        } else {
            oldChannels = this.channels;
        }
        if (pagerAdapter != null) {
            // Removes the old page listeners so that the one setupPager adds next is the only one.
            mViewPager.clearOnPageChangeListeners();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getStatPageName() {
        // Name used for page statistics: main channel page versus the other variant.
        return pageType == 0 ? "ChannelTab" : "NewTownTab";
    }

    @OnClick(R.id.iv_home_close)
    public void onClickClose() {
        adClosed = true;
        rlHomeTop.setVisibility(View.GONE);
        EventBus.getDefault().post("1", "eb_monitor_ad");
    }

    @OnClick(R.id.iv_home_icon)
    public void onClickIcon() {
        if (!TextUtils.isEmpty(adUrl)) {
            SchemeRouter.openUrl(getActivity(), adUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
