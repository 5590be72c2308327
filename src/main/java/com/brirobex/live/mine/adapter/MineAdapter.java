/*
 * Drives the account screen's list. Row 0 is a user header, the middle rows are menu entries read
 * from two parallel typed-array resources, and the last row is a version footer. getView inflates
 * a fresh layout for each position, stores its holder in a shared field, then calls the matching
 * bind method, which reads that field, so creation must come before binding. Header and menu
 * content are read from UserPrefs at bind time, and the two preview lists are refilled through the
 * update methods, which trigger a full rebind. Clickable views route to the single onClick, which
 * dispatches on view id and, for menu rows, on the position stored in the row's tag.
 */
package com.brirobex.live.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brirobex.basic.image.glide.CircleCropTransformation;
import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.decoration.SpaceItemDecoration;
import com.brirobex.live.webapi.bean.CollectionListInfo;
import com.brirobex.live.webapi.bean.HistoryListInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MineAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Parallel to itemIcons: the entry at index i supplies the title of row i + 1.
     */
    private  TypedArray itemNames ;

    /**
     * Icon resources for the menu rows, aligned index for index with itemNames.
     */
    private  TypedArray itemIcons ;

    /**
     * Holder of the most recently inflated header row; getView sets it just before bindUserHeader
     * reads it.
     */
    private UserHolder userHolder;

    /**
     * Holder of the most recently inflated menu row, overwritten on each menu-row call to getView.
     */
    private ItemHolder itemHolder;

    private VersionHolder versionHolder;

    /**
     * Backing list for the watch-history preview in row 1; the same instance is cleared and
     * refilled rather than replaced.
     */
    private List<HistoryListInfo.WatchHistoriesBean> watchHistories = new ArrayList<>();

    /**
     * Backing list for the collections preview in row 2, refilled in place like watchHistories.
     */
    private List<CollectionListInfo.VideoCollectionsBean> videoCollections = new ArrayList<>();


    public MineAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemNames = this.context.getResources().obtainTypedArray(R.array.mine_item_name);
        itemIcons = this.context.getResources().obtainTypedArray(R.array.mine_item_icon);
    }

    /**
     * Replaces the contents of watchHistories and asks the list to rebind; the argument must be
     * non-null, since addAll throws NullPointerException on null.
     */
    public void updateWatchHistories(List<HistoryListInfo.WatchHistoriesBean> historyList){
        watchHistories.clear();
        watchHistories.addAll(historyList);
        notifyDataSetChanged();
    }

    /**
     * Same pattern as updateWatchHistories, for the collections preview shown in row 2.
     */
    public void updateVideoCollections(  List<CollectionListInfo.VideoCollectionsBean> collectionList){
        videoCollections.clear();
        videoCollections.addAll(collectionList);
        notifyDataSetChanged();
    }

    // Menu entries plus the user header row and the version footer row
    @Override
    public int getCount() {
        // Example: with six entries in the resource, getCount is 8, so rows 1 to 6 are menu
        // entries and row 7 is the footer.
        return context.getResources().getIntArray(R.array.mine_item_name).length + 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row content comes from resources and UserPrefs instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The passed-in view is always replaced, so each call inflates the layout for its row type
        // and creates a new holder. With N rows, position 0 is the header, 1 to N−2 are menu rows
        // and N−1 is the footer.
        if (position == 0) {
            view = inflater.inflate(R.layout.item_user_mine_fragment,parent,false);
            userHolder = new UserHolder(view);
        }else if(position < getCount() - 1){
            view = inflater.inflate(R.layout.item_mine_fragment,parent,false);
            itemHolder = new ItemHolder(view);
        }else{
            view = inflater.inflate(R.layout.item_mine_version_fragment,parent,false);
            versionHolder = new VersionHolder(view);
        }
        // This second dispatch uses the same three-way split, so each bind method finds the holder
        // field that was just assigned above.
        if (position == 0) {
            bindUserHeader(view);
        }else if(position < getCount() - 1){
            bindItem(view,position);
        }else{
            bindVersion(view);
        }
        return view;
    }

    /**
     * Logged in: the sign button shows while not yet signed and the task view shows once signed,
     * and the text, score and avatar fields are filled. Logged out: both views and the level label
     * are hidden and the default avatar is shown. Listeners are attached in both states so taps
     * can lead to login.
     */
    private void bindUserHeader(View view) {
        String url = UserPrefs.getAvatarUrl();
        String nickName = UserPrefs.getNickName();
        int qdPoints = UserPrefs.getAlwaysOnline();
        int score = UserPrefs.getPoints();
        String level = UserPrefs.getLevel();
        boolean isLogin = UserPrefs.isLogin();
        boolean isSign = UserPrefs.isSign();
        if (isLogin) {
            if(!isSign){
                userHolder.qdButton.setVisibility(View.VISIBLE);
                userHolder.taskLayout.setVisibility(View.GONE);
            }else{
                userHolder.qdButton.setVisibility(View.GONE);
                userHolder.taskLayout.setVisibility(View.VISIBLE);
            }
            userHolder.qdNum.setText("签到：" + qdPoints);
            String scoreStr = String.valueOf(score);
            // Large scores are shown in units of ten thousand ("w")
            if(score > 999999){
                // Example: score 1234567 gives 123.4567, rounded up at one decimal to 123.5 and
                // shown as 123.5w; exactly 1000000 gives 100.0w, while 999999 stays a plain
                // number.
                BigDecimal bgScore = new BigDecimal(score/10000.0f);
                float floatScore = bgScore.setScale(1, BigDecimal.ROUND_UP).floatValue();
                scoreStr = floatScore + "w";
            }
            userHolder.score.setText("金币：" + scoreStr);
            // A null or empty nickname or level falls back to fixed placeholder text.
            userHolder.nickname.setText(TextUtils.isEmpty(nickName)?"--":nickName);
            userHolder.userLevel.setText(TextUtils.isEmpty(level) ? "小幼象" : level);

            // An empty URL skips the request; otherwise Glide loads the avatar asynchronously,
            // crops it to a circle and shows the login icon if the load fails.
            if (TextUtils.isEmpty(url)) {
                userHolder.avatar.setImageResource(R.mipmap.icon_login);
            } else {
                Glide.with(context).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCropTransformation(context))
                        .error(R.mipmap.icon_login).into(userHolder.avatar);
            }
        }else{
            userHolder.qdButton.setVisibility(View.GONE);
            userHolder.taskLayout.setVisibility(View.GONE);
            userHolder.avatar.setImageResource(R.mipmap.icon_login);
            userHolder.userLevel.setVisibility(View.GONE);
        }
        userHolder.avatar.setOnClickListener(this);
        userHolder.nickname.setOnClickListener(this);
        userHolder.qdButton.setOnClickListener(this);
        userHolder.taskLayout.setOnClickListener(this);
        userHolder.qdNum.setOnClickListener(this);
        userHolder.score.setOnClickListener(this);
        userHolder.level.setOnClickListener(this);
        userHolder.userLevel.setOnClickListener(this);
        userHolder.myInfo.setOnClickListener(this);
    }

    /**
     * Row position p takes entry p − 1 of both typed arrays because row 0 is the header; for
     * example, row 3 uses entry 2. The position is also stored as the content view's tag so
     * onClick can tell rows apart.
     */
    private void bindItem(View view, int position) {
        itemHolder.title.setText(itemNames.getResourceId(position - 1, -1));
        itemHolder.icon.setImageResource(itemIcons.getResourceId(position - 1, -1));
        itemHolder.contentLayout.setTag(position);
        itemHolder.contentLayout.setOnClickListener(this);
        boolean isLogin = UserPrefs.isLogin();
        bindItemList(position,isLogin);
        // The extra icon is hidden on every menu row.
        itemHolder.surpriseIcon.setVisibility(View.GONE);
    }

    // Rows 1 and 2 show a horizontal preview of watch history and collections when logged in
    private void bindItemList(int position,boolean isLogin){
        // When logged in, only rows 1 and 2 get a preview adapter, and other menu rows leave the
        // list as inflated. When logged out, the list is hidden on every menu row.
        if(isLogin){
            if(position == 1){
                DisplayWatchHistoryAdapter displayWatchHistoryAdapter = new DisplayWatchHistoryAdapter(context, watchHistories);
                itemHolder.videoList.setAdapter(displayWatchHistoryAdapter);
                // The horizontal layout puts the preview items in a single scrolling row.
                itemHolder.videoList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
                itemHolder.videoList.addItemDecoration(new SpaceItemDecoration(Dimens.dp2, 0, 0, Dimens.dp12));
                itemHolder.videoList.setVisibility(View.VISIBLE);
            }else if(position == 2){
                DisplayVideoCollectionsAdapter adapter = new DisplayVideoCollectionsAdapter(context, videoCollections);
                itemHolder.videoList.setAdapter(adapter);
                itemHolder.videoList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
                itemHolder.videoList.addItemDecoration(new SpaceItemDecoration(Dimens.dp2, 0, 0, Dimens.dp12));
                itemHolder.videoList.setVisibility(View.VISIBLE);
            }
        }else{
            itemHolder.videoList.setVisibility(View.GONE);
        }
    }

    private void bindVersion(View view) {
        // Footer text comes from a format string resource filled with a fixed argument.
        versionHolder.versionText.setText(context.getString(R.string.youxiang_version_code, "0.4.0"));
    }

    @Override
    public void onClick(View v) {
        // Returns early on a null view before reading its id.
        if (v == null) return;
        // In each branch that needs an account, login opens when UserPrefs reports logged out, and
        // the target screen opens otherwise. Every route casts context to Activity, so the adapter
        // must be built with an Activity context.
        switch (v.getId()) {
            case R.id.iv_avatar_login:
                if (!UserPrefs.isLogin()) {
                    Router.openLogin((Activity) context);
                } else {
                    Router.openUserCenter((Activity) context);
                }
                break;
            case R.id.tv_mine_nickname:
                if (!UserPrefs.isLogin()) {
                    Router.openLogin((Activity) context);
                }
                break;
            case R.id.tv_mine_qd:
                // Posts an empty-string event under the tag eb_sign_click; subscribers registered
                // for that tag handle the tap.
                EventBus.getDefault().post("","eb_sign_click");
                break;
            // Opens the same screen as the score text, but with no login check; this view is only
            // made visible when the user is logged in and signed.
            case R.id.ll_mine_task:
                Router.openScore((Activity)context);
                break;
            case R.id.tv_mine_qdnum:
                if(!UserPrefs.isLogin()){
                    Router.openLogin((Activity) context);
                }else{
                    Router.openQd((Activity)context);
                }
                break;
            case R.id.tv_mine_score:
                if(!UserPrefs.isLogin()){
                    Router.openLogin((Activity) context);
                }else{
                    Router.openScore((Activity)context);
                }
                break;
            case R.id.tv_mine_level:
                if(!UserPrefs.isLogin()){
                    Router.openLogin((Activity) context);
                }else{
                    Router.openLevel((Activity)context);
                }
                break;
            case R.id.tv_mine_myinfo:
                if(!UserPrefs.isLogin()){
                    Router.openLogin((Activity) context);
                }else{
                    Router.openEditUserCenter((Activity)context);
                }
                break;
            case R.id.tv_user_level:
                if(!UserPrefs.isLogin()){
                    Router.openLogin((Activity) context);
                    break;
                }
                Router.openMyLevel((Activity)context);
                break;
            case R.id.rl_item_content:
                // The tag is the Integer position set in bindItem, and unboxing it here requires
                // that tag to be present.
                int viewPosition = (int) v.getTag();
                if(viewPosition == 1){
                    if (!UserPrefs.isLogin()) {
                        Router.openLogin((Activity) context);
                    }else{
                        Router.openWatchHistory((Activity) context);
                    }
                }else if(viewPosition == 2){
                    if (!UserPrefs.isLogin()) {
                        Router.openLogin((Activity) context);
                    }else{
                        Router.openCollection((Activity) context);
                    }
                }else if(viewPosition == 3){
                    Router.openSetting((Activity) context);
                }else if(viewPosition == 4){
                    // Opens a web view showing the help page under the help title.
                    Router.openWebView((Activity) context, false, context.getString(R.string.help), "https://m.videoapp.example/pages/help.html");
                }else if(viewPosition == 5){
                    // Sharing requires login, and the casts that follow require context to be a
                    // MainActivity.
                    if (!UserPrefs.isLogin()) {
                        Router.openLogin((Activity) context);
                        break;
                    }
                    ((MainActivity)context).trackEvent("share_app");
                    ((MainActivity)context).showShare("有趣的人都在这里看视频","无广告,无会员,超高清看片","http://images-test.cdn.example/logo_app_share_180_180.jpg","https://m.videoapp.example/pages/m-index.html",false);
                }else if(viewPosition == 6){
                    Router.openAbout((Activity) context);
                }
                break;
        }
    }

    /**
     * Looks up the header row's views once per inflation so bindUserHeader and the click handling
     * can reach them.
     */
    private class UserHolder{
        public ImageView avatar;
        public TextView nickname;
        public TextView qdButton;
        public TextView qdNum;
        public TextView score;
        public TextView level;
        public TextView myInfo;
        public TextView taskLayout;
        public TextView userLevel;

        public UserHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.iv_avatar_login);
            nickname = (TextView) view.findViewById(R.id.tv_mine_nickname);
            qdButton = (TextView) view.findViewById(R.id.tv_mine_qd);
            qdNum = (TextView) view.findViewById(R.id.tv_mine_qdnum);
            score = (TextView) view.findViewById(R.id.tv_mine_score);
            level = (TextView) view.findViewById(R.id.tv_mine_level);
            myInfo = (TextView) view.findViewById(R.id.tv_mine_myinfo);
            taskLayout = (TextView)view.findViewById(R.id.ll_mine_task);
            userLevel  = (TextView) view.findViewById(R.id.tv_user_level);
        }
    }

    /**
     * View references for one menu row: its clickable content area, icon, title, horizontal
     * preview list and an extra icon.
     */
    private class ItemHolder{

        public  RelativeLayout contentLayout;
        public ImageView icon;
        public TextView title;
        public RecyclerView videoList;
        public ImageView surpriseIcon;

        public ItemHolder(View view) {
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_item_content);
            icon = (ImageView)view.findViewById(R.id.iv_item_icon);
            title = (TextView)view.findViewById(R.id.tv_item_title);
            videoList = (RecyclerView)view.findViewById(R.id.rv_item_video);
            surpriseIcon = (ImageView)view.findViewById(R.id.iv_item_surprise);
        }
    }

    /**
     * Holds the footer's version text view.
     */
    private class VersionHolder{
        public TextView versionText;
        public VersionHolder(View view){
            versionText = (TextView)view.findViewById(R.id.tv_item_version);
        }
    }
}
