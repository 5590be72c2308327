/*
 * Shows one user's profile: a header with avatar, name, follow and fan counts and an action
 * button, above a two-tab pager of dynamic and about-me pages. onCreate and onNewIntent read the
 * uid from a VIEW link's id parameter or from intent extras, request the profile and a share
 * token, and wire the header clicks. Replies come back through onSuccess, keyed by request type:
 * the profile reply stores userInfo, builds the tabs and binds all views, and for link arrivals
 * also asks for the follow state. Follow, unfollow and follow-state replies update isUserFollow
 * and the button, and sharing waits until both the profile and the token are stored.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseShareActivity;
import com.brirobex.live.channel.TabViewPager;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.adapter.MineFragmentPagerAdapter;
import com.brirobex.live.mine.adapter.SubTabAdapter;
import com.brirobex.live.mine.fragment.MineAboutMeFragment;
import com.brirobex.live.mine.fragment.MineDynamicFragment;
import com.brirobex.live.mine.wigdet.MinePrivatyTopView;
import com.brirobex.live.utils.CharSequenceUtils;
import com.brirobex.live.utils.ToastUtils2;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.ChannelInfo;
import com.brirobex.live.webapi.bean.H5UserInfo;
import com.brirobex.live.webapi.bean.UserInfo;
import com.brirobex.live.webapi.param.FollowCommitParam;
import com.brirobex.live.webapi.param.FollowQueryParam;
import com.brirobex.live.webapi.param.QueryOtherParam;
import com.brirobex.live.webapi.param.QueryTokenParam;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/activitys/user_center")
public class UserCenterActivity extends BaseShareActivity implements ViewPager.OnPageChangeListener, SubTabAdapter.OnSubTabClickListener {
    @BindView(R.id.view_mine_top)
    MinePrivatyTopView viewMineTop;
    @BindView(R.id.rl_mine_tab)
    RecyclerView mSubTabRv;
    @BindView(R.id.vp_mine_botton)
    TabViewPager vpMineBotton;
    @BindView(R.id.ll_root)
    RelativeLayout mRoot;

    /**
     * Cleared and refilled in place on each profile load, never replaced, so the list handed to
     * SubTabAdapter on the first bind stays the same object.
     */
    private ArrayList<ChannelInfo> channelList; //设置频道列表
    /**
     * Refilled in place like channelList; index 0 is the dynamic page and index 1 the about-me
     * page, matching the order of tabTitles.
     */
    private List<Fragment> fragments;//管理Fragment列表
    private  UserInfo userInfo;
    private SubTabAdapter subTabAdapter ;
    private  MineFragmentPagerAdapter pagerAdapter;
    /**
     * Two titles, so each tab-building pass makes two channels, and the two fragments are added in
     * the same order.
     */
    private String[] tabTitles = new String[]{"动态", "关于我"};
    /**
     * Whether the viewer follows the shown user. It comes from extras, the follow-state reply, or
     * a successful follow or unfollow reply, and it chooses both the button look and which follow
     * call a tap sends.
     */
    private boolean isUserFollow;
    /**
     * True when the intent action is VIEW; such a page is treated as another user's page, and its
     * follow state is queried after the profile loads.
     */
    private boolean fromDeepLink;
    private boolean fromVideo;
    /**
     * Id of the shown user; 0 means none was given, and the profile and token queries then use the
     * logged-in uid from UserPrefs.
     */
    private int uid;
    /**
     * Consulted only when fromVideo is true; otherwise the link flag alone decides own or other.
     */
    private boolean isMyself;
    /**
     * Set by the reply that carries an H5UserInfo; its token goes into the share link, and sharing
     * does nothing while it is null.
     */
    private H5UserInfo h5UserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_mine);
        ButterKnife.bind(this);
        addEventInfo(EventFactory.trackZy01(DXApplication.getContext()));
        Intent intent = getIntent();
        if (intent != null) {
            // A VIEW intent counts as a link: only uid is read, from the link, so isUserFollow,
            // isMyself and fromVideo keep their earlier values (false on a first create).
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                fromDeepLink = true;
                readLinkUid(intent.getData());
            } else {
                fromDeepLink = false;
                isUserFollow = intent.getBooleanExtra("is_userfollow",false);
                isMyself = intent.getBooleanExtra("is_myself",false);
                fromVideo = intent.getBooleanExtra("from_video",false);
                // A missing uid extra gives 0, which makes both queries fall back to the logged-in
                // user.
                uid = intent.getIntExtra("uid", 0);
            }
        }
        // Both requests are sent here, and the share click returns early until both results have
        // been stored.
        queryOtherUserInfo();
        bindListeners();
        queryTokenInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                fromDeepLink = true;
                readLinkUid(intent.getData());
            } else {
                fromDeepLink = false;
                isUserFollow = intent.getBooleanExtra("is_userfollow",false);
                isMyself = intent.getBooleanExtra("is_myself",false);
                fromVideo = intent.getBooleanExtra("from_video",false);
                uid = intent.getIntExtra("uid", 0);
            }
        }
        queryOtherUserInfo();
        bindListeners();
        queryTokenInfo();
    }

    /** a personPage link's id; a link without one keeps uid, one that is not a number gives 0 */
    private void readLinkUid(Uri uri) {
        String id = uri != null ? uri.getQueryParameter("id") : null;
        if (!CharSequenceUtils.isEmpty(id)) {
            try {
                uid = Integer.valueOf(id);
            } catch (NumberFormatException e) {
                uid = 0;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks whether the logged-in user follows userInfo.uid, so userInfo must already be set; it is
     * only called from the profile reply. fuid stays unset when the profile uid is empty.
     */
    private void queryFollow() {
        FollowQueryParam followQueryParam = new FollowQueryParam(this);
        followQueryParam.uid = UserPrefs.getUid();
        String answerId = userInfo.uid;
        if(!CharSequenceUtils.isEmpty(answerId)){
            followQueryParam.fuid = Integer.valueOf(answerId);
        }
        UserApi.getInstance().queryFollow(followQueryParam, listener);
    }

    @Override
    public void onShareClosed() {
    }

    @Override
    public void setPlatformCode(String platformCode) {
    }

    @Override
    public RelativeLayout getContainer() {
        return mRoot;
    }

    /**
     * Picks own or other tabs. Coming from video, isMyself decides; otherwise a link means another
     * user's page and any other entry means the viewer's own page. For example, fromVideo=false
     * and fromDeepLink=true gives initOtherUserTabs.
     */
    public void initTabs() {
        if(fromVideo){
            //来自视频
            if(isMyself){
                initMyTabs();
            }else{
                initOtherUserTabs();
            }
        }else{
            if (fromDeepLink){
                //来自分享
                initOtherUserTabs();
            }else {
                //来个人中心
                initMyTabs();
            }
        }
    }

    /**
     * Differs from initMyTabs only in passing false instead of true to
     * MineDynamicFragment.newInstance.
     */
    private void initOtherUserTabs() {
        if(channelList == null){
            channelList = new ArrayList<>();
        }
        channelList.clear();
        for(int i = 0; i < tabTitles.length; i++){
            ChannelInfo channel = new ChannelInfo();
            channel.name = tabTitles[i];
            channelList.add(channel);
        }

        //初始化fragment
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        fragments.add(MineDynamicFragment.newInstance(this,false,userInfo));
        MineAboutMeFragment fragment1 = MineAboutMeFragment.newInstance(this,userInfo);
        fragments.add(fragment1);
    }

    private void initMyTabs() {
        if(channelList == null){
            channelList = new ArrayList<>();
        }
        channelList.clear();
        for(int i = 0; i < tabTitles.length; i++){
            ChannelInfo channel = new ChannelInfo();
            channel.name = tabTitles[i];
            channelList.add(channel);
        }

        //初始化fragment
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        fragments.add(MineDynamicFragment.newInstance(this,true,userInfo));
        MineAboutMeFragment fragment1 = MineAboutMeFragment.newInstance(this,userInfo);
        fragments.add(fragment1);

    }

    /**
     * Runs after each profile reply, once initTabs has filled channelList and fragments, which
     * bindSubTabs and bindPager read; bindSubTabs runs before bindPager.
     */
    private void refreshViews() {
        bindTopView();
        bindSubTabs();
        bindPager();
    }

    /**
     * Uses the same entry flags as initTabs. Own pages show the edit label; other pages show the
     * followed label on white or the follow label on yellow, depending on isUserFollow. The label
     * text is what the button's click handler later compares to choose an action.
     */
    private void bindTopView() {
        String icon = userInfo.avatar;
        String name = userInfo.nickName;
        int attenNum = userInfo.focusNumber;
        int fansNum = userInfo.fansNumber;
        viewMineTop.setIcon(icon);
        viewMineTop.setName(name);
        viewMineTop.setAttenAndFans(attenNum,fansNum);
        viewMineTop.setmUid(userInfo.uid);
        if(fromVideo){
            //来自视频
            if(isMyself){
                viewMineTop.setEditName(getString(R.string.mine_info_edit));
            }else{
               if(isUserFollow){
                    viewMineTop.setEditName(getString(R.string.mine_info_atten_already));
                    viewMineTop.setEditBgWhite();
                }else{
                    viewMineTop.setEditName(getString(R.string.mine_info_atten));
                    viewMineTop.setEditBgYellow();
                }
            }
        }else{
            if (fromDeepLink) {
                //来自分享
                //存在判断是否是关注，赋值
                if(isUserFollow){
                    viewMineTop.setEditName(getString(R.string.mine_info_atten_already));
                    viewMineTop.setEditBgWhite();
                }else{
                    viewMineTop.setEditName(getString(R.string.mine_info_atten));
                    viewMineTop.setEditBgYellow();
                }
            } else {
                //来个人中心
                viewMineTop.setEditName(getString(R.string.mine_info_edit));

            }
        }

    }

    /**
     * The first call builds the horizontal strip, its adapter and the click listener; later
     * profile loads only notify, relying on channelList having been refilled in place.
     */
    private void bindSubTabs() {
        if (subTabAdapter == null) {
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mSubTabRv.setLayoutManager(layoutManager2);
            subTabAdapter = new SubTabAdapter(this, mSubTabRv, channelList);
            mSubTabRv.setAdapter(subTabAdapter);
            subTabAdapter.setOnSubTabClickListener(this);
        } else {
            subTabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call creates the adapter and registers this activity for page changes; later calls
     * only notify, relying on fragments having been refilled in place.
     */
    private void bindPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new MineFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            vpMineBotton.setAdapter(pagerAdapter);
            vpMineBotton.addOnPageChangeListener(this);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends uid, or the logged-in uid when uid is 0. For example, uid=0 queries the viewer's own
     * profile and uid=42 sends "42".
     */
    private void queryOtherUserInfo() {
        QueryOtherParam params = new QueryOtherParam(this);
        if(uid == 0){
            params.uiid = UserPrefs.getUid();
        }else {
            params.uiid = String.valueOf(uid);
        }
        UserApi.getInstance().queryOtherUser(this,params, listener);
    }

    /**
     * Uses the same uid rule as the profile query; the H5UserInfo reply supplies the token for the
     * share link.
     */
    private void queryTokenInfo(){
        QueryTokenParam params = new QueryTokenParam(this);
        if(uid == 0){
            params.uiid = UserPrefs.getUid();
        }else {
            params.uiid = String.valueOf(uid);
        }
        UserApi.getInstance().getShareUserToken(this,params, listener);
    }

    public void bindListeners() {
        TextView editView = viewMineTop.getEditView();
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label, not a flag, picks the action: the edit string opens the editor, and
                // any other text follows or unfollows.
                String title = editView.getText().toString().trim();

                if (title.equals(getString(R.string.mine_info_edit))) {
                    //进入编辑页面
                    Router.openEditUserCenter(UserCenterActivity.this);
                }else {
                    //执行关注和取消关注
                    FollowCommitParam followCommitParam = new FollowCommitParam(UserCenterActivity.this);
                    followCommitParam.uid = UserPrefs.getUid();
                    // fuid is the uid field as a string, and the self-check compares it with the
                    // logged-in uid as strings; for example, "42" against "42" shows the toast and
                    // sends nothing.
                    followCommitParam.fuid = String.valueOf(uid);
                    if(followCommitParam.uid.equals(followCommitParam.fuid)){
                        ToastUtils2.showToast(UserCenterActivity.this,"不能关注自己",Toast.LENGTH_SHORT);
                    }else {
                        // isUserFollow picks unfollow (focusStatus 0) or follow (1); the button
                        // and the flag change only when the matching reply reports success.
                        if(isUserFollow){
                            //取消
                            followCommitParam.focusStatus = 0;
                            UserApi.getInstance().updateFollow(followCommitParam,listener);
                        }else {
                            //关注
                            followCommitParam.focusStatus = 1;
                            UserApi.getInstance().commitFollow(followCommitParam,listener);
                        }
                    }
                }
            }
        });
        viewMineTop.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text_share_1 = getString(R.string.share_my_title_1);
                String text_share_2 = getString(R.string.share_my_title_2);
                // Does nothing until both the profile and the share token have arrived.
                if (userInfo == null || h5UserInfo == null) {
                    return;
                }
                String icon = userInfo.avatar;
                String text_share_icon = icon;
                // An empty avatar is replaced by a fixed app logo image for the share card.
                if(CharSequenceUtils.isEmpty(icon)){
                    text_share_icon = "http://cdn.example/logo_app_share_180_180.jpg";
                }
                // The link carries the token from the share-token reply as its shareToken
                // parameter.
                String text_share_url = "https://m.app.example/"
                        + "personPage"
                        + "?shareToken="
                        + h5UserInfo.token;
                shareLink(text_share_1,
                        text_share_2,
                        text_share_icon,
                        text_share_url,
                        true);
            }
        });
    }

    @Override
    public void onTrigger() {
    }

    @Override
    public void onSubTabClick(int position, ChannelInfo channel) {
        vpMineBotton.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        subTabAdapter.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        // Profile reply: stores userInfo and rebuilds tabs and views. A link arrival has no follow
        // extra, so its follow state is queried here.
        if (requestType == 7014) {
            userInfo = (UserInfo) data;
            if (fromDeepLink) {
                //来自分享
                //存在判断是否是关注，赋值
                queryFollow();
            }
            initTabs();
            refreshViews();
        } else if (requestType == 7012) {
            int returncode = (int) data;
            if (returncode == 1) {
                viewMineTop.setEditName(getString(R.string.mine_info_atten_already));
                viewMineTop.setEditBgWhite();
                isUserFollow = true;
            } else {
                ToastUtils.showToast(this, "关注失败");
            }

        } else if (requestType == 7013) {
            int returncode = (int) data;
            if (returncode == 1) {
                viewMineTop.setEditName(getString(R.string.mine_info_atten));
                viewMineTop.setEditBgYellow();
                isUserFollow = false;

            } else {
                ToastUtils.showToast(this, "取消关注失败");
            }

        } else if (requestType == 7015) {
            h5UserInfo = (H5UserInfo) data;
        }else if (requestType == 7011) {
            int myfollowStatus = (int) data;
            if(myfollowStatus == 1){
                isUserFollow = true;
            }else{
                isUserFollow = false;
            }
            if (userInfo != null) {
                bindTopView();
            }
        }
    }
}
