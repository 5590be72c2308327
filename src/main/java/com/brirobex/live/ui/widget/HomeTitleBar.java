/*
 * A title bar that builds one of two layouts chosen by pageType, which comes from the HomeTitle
 * attribute or a later setPageType call. Type 0 inflates the home search bar, type 1 the town bar
 * with a single search icon, and any other value leaves the bar empty. Clicks go to one
 * OnTitleBarClickListener. The home bar also records tracking events when hosted in a
 * BaseActivity, and it opens watch history or login itself.
 */
package com.brirobex.live.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;

/**
 * 自定义title导航栏
 */
public class HomeTitleBar extends LinearLayout implements View.OnClickListener {

    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    private TextView searchText;
    private ImageView hotspotView;
    private OnTitleBarClickListener listener;

    private ImageView townSearchView;

    /**
     * -1 means no layout; only 0 and 1 inflate one.
     */
    private int pageType = -1; // 0：home 1：town

    public interface OnTitleBarClickListener {
        void onSearch(View view, String text);
    }

    public interface OnHomeTitleBarListener extends OnTitleBarClickListener {
    }

    public void setOnClickTitleBarListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public HomeTitleBar(Context context) {
        this(context, null);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.themeBlack));
        // Builds the layout for whatever type the attribute gave. With no attributes, pageType
        // stays -1 and nothing is inflated.
        setPageType(pageType);
    }

    /**
     * A listener that implements this subinterface also receives hotspot clicks; the plain
     * interface gets only searches.
     */
    public interface OnHotspotClickListener extends OnTitleBarClickListener {
        void onHotspotClick(ImageView view);
    }

    /**
     * 属性读取
     *
     * @param context 上下文对象
     * @param attrs   属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null)
            return;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HomeTitle);
        // Reads index 0 of the HomeTitle styleable and defaults to -1 when the attribute is
        // absent.
        pageType = attributes.getInt(0, -1);
        attributes.recycle();
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
        // Each call inflates and attaches another layout to this bar. The children therefore grow
        // with every call of type 0 or 1, and the home fields point at the newest copy.
        switch (this.pageType) {
            case 0:
                initHomeBar(getContext());
                break;
            case 1:
                initTownBar(getContext());
                break;
        }
    }

    // 初始化小镇搜索栏
    private void initTownBar(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_town_title, this, true);
        townSearchView = (ImageView) view.findViewById(R.id.iv_town_search);
        townSearchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The town search reports an empty string, unlike the home bar, which reports null
                // or the current text.
                if (listener != null)
                    listener.onSearch(view, "");
            }
        });
    }

    /**
     * 初始化首页搜索栏
     */
    private void initHomeBar(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_top_search, this, true);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_main_search);
        searchIcon = (ImageView) view.findViewById(R.id.title_search_icon_container);
        searchText = (TextView) view.findViewById(R.id.title_search_text_container);
        hotspotView = (ImageView) view.findViewById(R.id.title_hotspot_left);
        ImageView historyView = (ImageView) view.findViewById(R.id.iv_main_history);

        // The history icon is not kept in a field; onClick tells its clicks apart by id.
        searchIcon.setOnClickListener(this);
        searchText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        hotspotView.setOnClickListener(this);
        historyView.setOnClickListener(this);
    }

    /**
     * 设置搜索的文字
     */
    public void setSearchText(String text) {
        // searchText exists only after the home layout is built, so on the town bar this does
        // nothing. The icon is made visible for non-empty text but is never hidden here.
        if (searchText != null) {
            if (!TextUtils.isEmpty(text))
                searchIcon.setVisibility(View.VISIBLE);

            searchText.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, including the history button, which does not
        // itself use the listener.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.rl_main_search:
                    // The tracking event is recorded only when the context is a BaseActivity; the
                    // search goes ahead either way.
                    if (getContext() instanceof BaseActivity)
                        ((BaseActivity) getContext()).addEventInfo(EventFactory.trackH01_01(DXApplication.getContext()));
                    // The whole search area passes null as its text, while the icon and the text
                    // view pass the text currently shown.
                    listener.onSearch(searchLayout, null);
                    break;
                case R.id.title_search_icon_container:
                case R.id.title_search_text_container:
                    String curSearchText = searchText.getText().toString();
                    if (getContext() instanceof BaseActivity)
                        ((BaseActivity) getContext()).addEventInfo(EventFactory.trackH01_02(DXApplication.getContext(), curSearchText));
                    listener.onSearch(searchLayout, curSearchText);
                    break;
                case R.id.title_hotspot_left:
                    // Hotspot clicks reach only listeners that implement OnHotspotClickListener;
                    // other listeners never see them.
                    if (listener instanceof OnHotspotClickListener)
                        ((OnHotspotClickListener) listener).onHotspotClick(hotspotView);
                    break;
                case R.id.iv_main_history:
                    openHistory();
                    break;
            }
        }
    }

    private void openHistory() {
        // The context is cast to Activity, so the bar must be created with an Activity context.
        // Logged-in users get watch history, and others get the login screen.
        if (UserPrefs.isLogin())
            Router.openWatchHistory((Activity) getContext());
        else
            Router.openLogin((Activity) getContext());
    }
}
