/*
 * Hosts five tab fragments in one activity and switches among them by hiding the current fragment
 * and then showing or creating the chosen one. Each fragment keeps its state and is created only
 * on first use. Bottom-bar clicks and the "eb_open_main_tab" event both go through selectTab,
 * which also passes the bar the style value for that tab. The other methods are share and
 * analytics hooks of the base class.
 */
package com.brirobex.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirobex.live.base.BaseShareActivity;
import com.brirobex.live.channel.ChannelFragment;
import com.brirobex.live.hotspot.HotSpotFragment;
import com.brirobex.live.live.LiveFragment;
import com.brirobex.live.mine.fragment.MineFragment;
import com.brirobex.live.player.StoryFragment;
import com.brirobex.live.ui.widget.MainBottomBar;
import com.brirobex.live.utils.LocationHelper;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.Subscriber;

/**
 * 首页: 底部五个标签 (首页, 频道, 直播, 故事, 我的)
 */
@Route(path = "/activitys/main")
public class MainActivity extends BaseShareActivity implements View.OnClickListener {

    // MainBottomBar.setTextStyle positions of the five tabs
    private static final int[] TEXT_STYLES = {1, 2, 3, 5, 4};

    /**
     * Assigned in onCreate, so getContainer returns null before then.
     */
    private RelativeLayout container;
    private MainBottomBar bottomBar;
    /**
     * Indexed 0 to 4 in bottom-bar order; an entry stays null until that tab is first shown.
     */
    private final Fragment[] tabs = new Fragment[5];
    /**
     * The value -1 means no tab is shown yet. The next selectTab then looks up the fragments
     * restored after recreation.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        container = (RelativeLayout) findViewById(R.id.rl_main_container);
        bottomBar = (MainBottomBar) findViewById(R.id.main_bottom_bar);
        bottomBar.setTabOnClickListener(this);
        // bottomBar must be assigned before this call, because selectTab sets its style.
        selectTab(0);
        LocationHelper.getInstance().requestPermission(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.rl_hotspot:
                selectTab(0);
                break;
            case R.id.rl_channel:
                selectTab(1);
                break;
            case R.id.rl_live:
                selectTab(2);
                break;
            case R.id.rl_story:
                selectTab(3);
                break;
            case R.id.rl_mine:
                selectTab(4);
                break;
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HotSpotFragment();
            case 1:
                return ChannelFragment.newInstance(0);
            case 2:
                return LiveFragment.newInstance();
            case 3:
                return new StoryFragment();
            default:
                // Index 4 lands here; selectTab's range check keeps other values out.
                return new MineFragment();
        }
    }

    /** the fragments rely on onHiddenChanged, so tabs switch by show/hide */
    private void selectTab(int index) {
        // Reselecting the tab already shown does nothing, and indices out of range are dropped.
        // For example, an event value of 6 maps to index 5 and is ignored.
        if (index == currentTab || index < 0 || index >= tabs.length) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only one tab is visible at a time, so only the current one needs hiding.
        if (currentTab >= 0) transaction.hide(tabs[currentTab]);
        else for (int i = 0; i < tabs.length; i++) {
            // fragments restored by the FragmentManager after recreation
            tabs[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            if (tabs[i] != null) transaction.hide(tabs[i]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            // The tag must match the findFragmentByTag lookup above, or a restored fragment would
            // be missed and a second copy added.
            transaction.add(R.id.fl_main_content, tabs[index], "main_tab_" + index);
        } else {
            transaction.show(tabs[index]);
        }
        // Lets the switch go through even after onSaveInstanceState, at the cost that the change
        // can be lost if the activity is then destroyed.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        // TEXT_STYLES maps the index to the bar's value, so index 3 (story) gives 5 and index 4
        // (mine) gives 4.
        bottomBar.setTextStyle(TEXT_STYLES[index]);
    }

    /** 1 首页 ... 4 故事, 5 我的 */
    @Subscriber(tag = "eb_open_main_tab")
    private void openTab(Integer tab) {
        // Event values are 1-based, so 5 selects index 4, the MineFragment.
        selectTab(tab - 1);
    }

    public void showShare(String title, String desc, String imageUrl, String url, boolean textOnly) {
        setShareVideoId(url); // ShareListener: a share with a videoId set posts "" (the app) to EB_SHARE_VIDEO
        shareLink(title, desc, imageUrl, url, textOnly);
    }

    public void trackEvent(String eventId) {
        // Records a custom Umeng analytics event under eventId.
        MobclickAgent.onEvent(this, eventId);
    }

    /**
     * This hook and the others below are left empty, so this page takes no action on them.
     */
    @Override
    public void setPlatformCode(String code) {
    }

    @Override
    public RelativeLayout getContainer() {
        return container;
    }

    @Override
    public void onShareClosed() {
    }

    @Override
    public void onTrigger() {
    }
}
