/*
 * Shows a web page whose url and title arrive as intent extras, with loading, failure and retry
 * views around it and an optional share button. The ProgressWebView reports its events through one
 * listener. Page titles may replace the bar title, share content arriving as JSON enables sharing,
 * and full-screen custom views are added to and removed from the container. pageLoaded makes a
 * load error stick, so a later finish event does not hide the failure view until retry clears it.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.basic.log.AppLog;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseShareActivity;
import com.brirobex.live.listener.OnTitleBarClickListener;
import com.brirobex.live.mine.wigdet.MineTitleBar;
import com.brirobex.live.mine.wigdet.ProgressWebView;
import com.brirobex.live.webapi.bean.ShareInfo;
import com.google.gson.Gson;

@Route(path = "/activitys/webview")
public class WebViewActivity extends BaseShareActivity
{
    @BindView(R.id.wb_feedback)
    ProgressWebView     wbFeedback;

    @BindView(R.id.titles_bar_mine)
    MineTitleBar        titleBarMine;//标题栏

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    @BindView(R.id.activity_feedback)
    RelativeLayout mLayoutRoot;

    private ShareInfo shareInfo;//分享内容

    /**
     * The full-screen view currently shown; onHideCustomView2 uses it to find which child to
     * remove.
     */
    private View      customView;

    // set when loading failed; keeps the failure view from being hidden
    private boolean pageLoaded;

    /**
     * url, pageTitle and isNeedWebTitle are package-visible so that the routing injector can set
     * them from the intent.
     */
    String            url;

    String            pageTitle;

    boolean           isNeedWebTitle;
    /**
     * The last title taken from the page, so that repeated identical titles do not set the bar
     * again.
     */
    private String    lastWebTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        initPage();
        onTrigger();

        bindListeners();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the web view after the base class has done its teardown.
        wbFeedback.destroyWebView();
    }

    public void initPage()
    {
        titleBarMine.setTitle(pageTitle);
        initLoadingHelper(rlContainer);
        showLoading();
        // A null url starts no load, so the loading state shown above stays in place.
        if (url != null)
        {
            wbFeedback.loadPage(url);
        }
    }

    @Override
    public void onTrigger()
    {
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data)
    {
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message)
    {
    }

    public void bindListeners()
    {
        wbFeedback.setOnLoadingListener(new ProgressWebView.LoadingListener()
        {
            @Override
            public void onReceivedTitle(String title)
            {
                // A web title replaces the passed title only when the extra asks for it, the title
                // is non-empty, and it differs from the last one applied.
                if (!TextUtils.isEmpty(title) && isNeedWebTitle && !title.equals(lastWebTitle))
                {
                    lastWebTitle = title;
                    //优先显示web端标题
                    titleBarMine.setTitle(title);
                }
            }

            @Override
            public void onLoadFinished()
            {
                if (!pageLoaded)
                {
                    hideLoading();
                }
            }

            @Override
            public void onLoadError()
            {
                pageLoaded = true;
                showLoadFailed(retryAction);
            }

            @Override
            public void onShareContent(String rawContent)
            {
                // The share icon appears even if the content fails to parse; shareInfo then keeps
                // its earlier value, and a share tap does nothing while it is null.
                titleBarMine.setRightImage(R.mipmap.ic_share);
                try
                {
                    shareInfo = new Gson().fromJson(rawContent, ShareInfo.class);
                } catch (Exception e)
                {
                    // malformed share content is ignored
                }
            }

            @Override
            public void onShowCustomView2(View view)
            {
                customView = view;
                // Inserted at index 0 and then brought to the front, so it draws above the web
                // view.
                rlContainer.addView(view, 0);
                view.bringToFront();
            }

            @Override
            public void onHideCustomView2()
            {
                for(int i=0; i<rlContainer.getChildCount(); i++){
                    View childAt = rlContainer.getChildAt(i);
                    // Matches by reference against the saved custom view.
                    if(childAt==customView){
                        rlContainer.removeView(childAt);
                    }
                }
            }
        });

        titleBarMine.setOnClickListener(new OnTitleBarClickListener()
        {
            @Override
            public void onBackClick(View v)
            {
                finish();
            }

            @Override
            public void onShareClick(View v)
            {
                // Share taps before any share content has arrived are ignored.
                if (shareInfo != null)
                {
                    AppLog.debug("dev", "分享url =" + shareInfo.getShareUrl());
                    shareLink(shareInfo.getTitle(), shareInfo.getSubTitle(), shareInfo.getImgUrl(), shareInfo.getShareUrl(), false);
                }
            }
        });
    }

    private DebouncedClickListener retryAction = new DebouncedClickListener()
    {
        @Override
        public void onDebouncedClick(View v)
        {
            // Clears the sticky error so that the next finish event hides the loading view.
            pageLoaded = false;
            showLoading();
            if (url != null)
            {
                wbFeedback.loadPage(url);
            }
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public RelativeLayout getContainer()
    {
        // The root layout is handed to the share base class as its container.
        return mLayoutRoot;
    }

    @Override
    public void setPlatformCode(String shareCode)
    {

    }

    @Override
    public void onShareClosed()
    {
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
