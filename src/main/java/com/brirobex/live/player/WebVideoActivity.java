/*
 * Shows a web page, reached through the "/activitys/web_video" route, in a WebView under its own
 * title bar. onCreate binds the views, configures the WebView in initWebView and then loads the
 * "url" intent extra in onTrigger. This order matters because both later steps use the bound
 * views. The title bar shows the "title" extra when one is given, and otherwise the page's own
 * title. The back key walks the WebView history before closing, and resume, pause and destroy are
 * passed on to the WebView.
 */
package com.brirobex.live.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;

@Route(path = "/activitys/web_video")
public class WebVideoActivity extends BaseActivity {

    @BindView(R.id.v_web_video)
    WebView mWebVideoV;
    @BindView(R.id.v_title_bar)
    View mTitleBar;
    @BindView(R.id.v_prompt_container)
    View mPromptContainer;
    @BindView(R.id.v_title)
    TextView mTitleV;

    @Autowired(name = "url")
    String url;

    private String lastTitle;

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {

    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video);
        // Must come before initWebView and onTrigger, because both use mWebVideoV and mTitleV.
        ButterKnife.bind(this);
        initWebView();
        onTrigger();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        String title = getIntent().getStringExtra("title");
        // A non-empty title from the caller stays fixed, and titles the page reports later are
        // ignored.
        boolean tempTitle = false;
        if (!TextUtils.isEmpty(title)) {
            tempTitle = true;
        }
        final boolean finalTempTitle = tempTitle;
        mTitleV.setText(title);
        mWebVideoV.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of proceeding to the page.
                handler.cancel();
            }
        });
        mWebVideoV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // lastTitle filters out repeats: a page that reports "Home" twice sets the text
                // only once.
                if (!TextUtils.isEmpty(title) && !finalTempTitle
                        && !title.equals(lastTitle)) {
                    lastTitle = title;
                    mTitleV.setText(title);
                }
            }
        });

        WebSettings settings = mWebVideoV.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebVideoV.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Cached resources are used even when stale, and the network is used only when nothing is
        // cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    @OnClick(R.id.v_back)
    public void onClickBack(View v) {
        finish();
    }

    @Override
    public void onTrigger() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing or empty "url" leaves the WebView blank, with nothing loaded and no message
        // shown.
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            return;
        }
        url = intent.getStringExtra("url");
        mWebVideoV.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebVideoV.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebVideoV.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is none does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebVideoV.canGoBack()) {
            mWebVideoV.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also deletes the disk cache files. The WebView must not be used after
        // destroy.
        mWebVideoV.clearCache(true);
        mWebVideoV.destroy();
    }

}
