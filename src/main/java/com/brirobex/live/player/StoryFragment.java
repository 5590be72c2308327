/*
 * Hosts a two-tab story screen: a ViewPager with two StoryListFragment pages (index 0 and 1),
 * header tabs that highlight the selected page, and two draggable upload buttons. Tab changes go
 * through switchTab, which keeps logged-out users off page 1 by offering a login dialog instead.
 * The pager's page-change callback then calls selectTab to restyle the header and record a
 * tracking event. Upload progress arrives as EventBus events tagged EB_UPLOAD_START,
 * EB_UPLOAD_SUCCESS and EB_UPLOAD_ERROR; these swap which upload button is visible and drive the
 * UploadView.
 */
package com.brirobex.live.player;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.adapter.ChannelPagerAdapter;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.dialog.DialogUtils;
import com.brirobex.live.mine.wigdet.DraggableUploadButton;
import com.brirobex.live.player.widget.view.MyViewPager;
import com.brirobex.live.ui.widget.UploadView;
import com.brirobex.live.utils.UploadHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 故事dx
 */
public class StoryFragment extends BaseFragment implements View.OnClickListener, MyViewPager.TouchListener {
    @BindView(R.id.rl_story_recommend)
    RelativeLayout mRecommendRl;
    @BindView(R.id.rl_story_focus)
    RelativeLayout mFocusRl;
    @BindView(R.id.tv_story_recommend)
    TextView mRecommendTv;
    @BindView(R.id.tv_story_focus)
    TextView mFocusTv;
    @BindView(R.id.view_story_recommend_line)
    View recommendLine;
    @BindView(R.id.view_story_focus_line)
    View focusLine;
    /**
     * The index of the highlighted tab, set only by selectTab; 0 is the recommend tab and 1 the
     * focus tab.
     */
    private int currentTab = 0;
    private List<BaseFragment> fragments;
    private ChannelPagerAdapter pagerAdapter;
    @BindView(R.id.rl_fragment_story)
    RelativeLayout mStory;
    @BindView(R.id.vp_fragment_story)
    MyViewPager viewPager;
    private Dialog loginDialog;
    private ImageView uploadButton;
    private ImageView uploadingButton;
    private UploadView uploadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen on tab 1 after logging out moves the pager back to tab 0.
        if (currentTab == 1 && !UserPrefs.isLogin()) {
            switchTab(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        // Binding must happen before initViews, which uses the bound views.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    public void initViews() {
        initPager();
        mRecommendRl.setOnClickListener(this);
        mFocusRl.setOnClickListener(this);
        // The click is debounced so that rapid taps trigger one action. Logged-in users go to
        // audio selection, everyone else to login.
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (UserPrefs.isLogin()) {
                    Router.openAudioSelect(getActivity(), 0);
                } else {
                    Router.openLogin(getActivity());
                }
            }
        };
        // Both buttons share one listener but differ in how close to the bottom they may be
        // dragged (82 dp versus 120 dp). Only one is visible at a time, starting with
        // uploadButton.
        uploadButton = DraggableUploadButton.addButton(getActivity(), mStory, 82, listener);
        uploadingButton = DraggableUploadButton.addButton(getActivity(), mStory, 120, listener);
        uploadButton.setVisibility(View.VISIBLE);
        uploadingButton.setVisibility(View.GONE);
        // Looked up inside mStory, so the layout must contain upload_view_story; it is used only
        // once an upload event arrives.
        uploadView = (UploadView) mStory.findViewById(R.id.upload_view_story);
    }

    @Override
    public void onTrigger() {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((BaseActivity) getActivity()).setPageName("Live Telecast");
        }
    }

    @Override
    public void handleAuthorized(int requestType, int requestId, Object data) {

    }

    @Override
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message) {

    }

    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(StoryListFragment.newInstance(0));
        fragments.add(StoryListFragment.newInstance(1));
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), fragments);
        // The fragment receives swipe callbacks through TouchListener, which are handled in
        // onSwipeRight.
        viewPager.setTouchlistener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // Styles the header for the first page once the adapter is set.
        selectTab(0);
    }

    /**
     * Values other than 0 and 1 are ignored. Each branch also sends a tracking event through the
     * hosting activity, so the fragment must be attached to a BaseActivity.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                currentTab = position;
                mRecommendTv.setTextColor(getResources().getColor(R.color.colorYellowFD));
                mFocusTv.setTextColor(getResources().getColor(R.color.white));
                recommendLine.setVisibility(View.VISIBLE);
                focusLine.setVisibility(View.INVISIBLE);
                ((BaseActivity) getActivity()).addEventInfo(EventFactory.trackYxgsRecommend(DXApplication.getContext()));
                break;
            case 1:
                currentTab = position;
                mRecommendTv.setTextColor(getResources().getColor(R.color.white));
                mFocusTv.setTextColor(getResources().getColor(R.color.colorYellowFD));
                recommendLine.setVisibility(View.INVISIBLE);
                focusLine.setVisibility(View.VISIBLE);
                ((BaseActivity) getActivity()).addEventInfo(EventFactory.trackYxgsFollow(DXApplication.getContext()));
                break;
        }
    }

    /**
     * Only changes the pager page; the header restyles afterwards through onPageSelected. Asking
     * for tab 1 while logged out shows a confirm dialog that leads to login and leaves the page
     * unchanged.
     */
    private void switchTab(int position) {
        if (position == 0) {
            viewPager.setCurrentItem(0);
        } else if (position == 1) {
            if (!UserPrefs.isLogin()) {
                DialogUtils.showConfirmDialog(getActivity(), new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Router.openLogin(getActivity());
                    }
                }, getString(R.string.logindialog_title), getString(R.string.logindialog_ok));
            } else {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_story_recommend:
                switchTab(0);
                break;
            case R.id.rl_story_focus:
                switchTab(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscriber(tag = "eb_set_open_story")
    public void onTabIndexChanged(int id) {
        switchTab(id);
    }

    @Subscriber(tag = "EB_UPLOAD_START")
    public void onVideoUploadStart(UploadHelper helper) {
        // While an upload runs, uploadingButton, whose drag limit is 120 dp from the bottom,
        // replaces uploadButton.
        uploadView.setHelper(helper);
        uploadView.setVisibility(View.VISIBLE);
        uploadView.onUploadStart();
        if (uploadButton.getVisibility() != View.GONE) {
            uploadButton.setVisibility(View.GONE);
        }
        if (uploadingButton.getVisibility() != View.VISIBLE) {
            uploadingButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber(tag = "EB_UPLOAD_SUCCESS")
    public void onVideoUploadComplete(String s) {
        // On success the progress view is hidden and the normal upload button returns.
        uploadView.setVisibility(View.GONE);
        if (uploadButton.getVisibility() != View.VISIBLE) {
            uploadButton.setVisibility(View.VISIBLE);
        }
        if (uploadingButton.getVisibility() != View.GONE) {
            uploadingButton.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "EB_UPLOAD_ERROR")
    public void onVideoUploadError(String s) {
        // On error the upload view stays visible in its error state, and the uploading button
        // stays shown.
        uploadView.setVisibility(View.VISIBLE);
        uploadView.onUploadError();
        if (uploadButton.getVisibility() != View.GONE) {
            uploadButton.setVisibility(View.GONE);
        }
        if (uploadingButton.getVisibility() != View.VISIBLE) {
            uploadingButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSwipeRight() {
        // Builds the login prompt once and keeps it in loginDialog. The else branch shows the
        // saved dialog only while the fragment has an activity and the dialog is not already
        // showing.
        if (loginDialog == null) {
            loginDialog = DialogUtils.createConfirmDialog(getActivity(), new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    Router.openLogin(getActivity());
                }
            }, getString(R.string.logindialog_title), getString(R.string.logindialog_ok));
        } else if (getActivity() != null && !loginDialog.isShowing()) {
            loginDialog.show();
        }
    }
}
