/*
 * Layout that shows a web page in a bridge-enabled web view next to a progress bar, and reports
 * page events to one optional listener. Construction inflates and binds both views. loadPage then
 * configures the web settings, installs the chrome and page clients, a back-key handler and one
 * JavaScript bridge handler, and loads the address. Loading progress moves the bar, and page start
 * and finish show and hide it. Titles, errors, fullscreen custom views and share requests from
 * page script go to the listener, and any callback that arrives while no listener is set is
 * dropped.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.data.json.JsonConverter;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.utils.SchemeRouter;
import com.brirobex.live.webapi.bean.JsBridgeCallBackInfo;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ProgressWebView extends LinearLayout {
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    /**
     * Used for scheme routing, which casts it to BaseActivity, so jcgroup: links need this view to
     * be created with such an activity.
     */
    private Context context;
    private LoadingListener loadingListener;
    private String url;
    /**
     * Answers the page's base_callShareContent call. Empty data gets code 1000. Nonempty data is
     * handed to the listener first, and then code 0000 is returned as JSON. With no listener set,
     * the page receives no reply at all.
     */
    BridgeHandler shareHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            JsBridgeCallBackInfo jsBridgeCallBackInfo = new JsBridgeCallBackInfo();
            if (loadingListener != null) {
                if (TextUtils.isEmpty(data)) {
                    jsBridgeCallBackInfo.setCode("1000");
                    function.onCallBack(new JsonConverter().toJson(jsBridgeCallBackInfo));
                } else {
                    loadingListener.onShareContent(data);
                    jsBridgeCallBackInfo.setCode("0000");
                    function.onCallBack(new JsonConverter().toJson(jsBridgeCallBackInfo));
                }
            }
        }
    };

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance is inflated and bound exactly once.
     */
    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the bound ids are found among its own children.
        // Binding must follow, or the two view fields stay null.
        inflate(context, R.layout.view_web_progress, this);
        ButterKnife.bind(this);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null address falls back to a fixed default page. Each call reinstalls every setting,
     * client and the bridge handler before loading.
     */
    public void loadPage(String url) {
        if (url == null) {
            url = "http://www.portal.example/";
        }
        initWebView(url);
    }

    public void destroyWebView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private void initWebView(String url) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This second cache-mode call replaces the earlier LOAD_NO_CACHE, so pages come from cache
        // when present and from the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);    // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);    // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultFontSize(16);

        // Mixed content mode is set only on API 21 and later, where the setting exists.
        // Compatibility mode lets a secure page load some insecure content.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        mWebView.setWebViewClient(new ProgressWebViewClient(mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The listener is told before the default handling runs. The hide callback below
                // keeps the same order.
                if (loadingListener != null) {
                    loadingListener.onShowCustomView2(view);
                }
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (loadingListener != null) {
                    loadingListener.onHideCustomView2();
                }
                super.onHideCustomView();

            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives as 0 to 100, which matches the bar's default maximum.
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (ProgressWebView.this.loadingListener != null) {
                    ProgressWebView.this.loadingListener.onReceivedTitle(title);
                }
            }
        });

        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a back press navigates, and returning true there
                // consumes it. Any other key, or a back press with no history, returns false, so
                // the host handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        mWebView.registerHandler("base_callShareContent", shareHandler);
        mWebView.loadUrl(url);
    }

    public void setOnLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * 处理 jcgroup: 协议的链接，已处理时返回 true
     */
    private boolean handleScheme(String url) {
        // Only links starting with jcgroup: are routed through SchemeRouter. A false result tells
        // the caller to load the link itself.
        if (url.startsWith("jcgroup:")) {
            SchemeRouter.openUrl((BaseActivity) context, url);
            return true;
        }
        return false;
    }


    /**
     * Host callbacks for page events; each one is called only while a listener is set.
     */
    public interface LoadingListener {
        void onLoadFinished();

        void onLoadError();

        void onReceivedTitle(String title);

        void onShowCustomView2(View view);

        void onHideCustomView2();

        void onShareContent(String shareContent);
    }

    /**
     * Page client that drives the progress bar and listener while keeping the bridge client's own
     * handling for its URLs.
     */
    public class ProgressWebViewClient extends BridgeWebViewClient {

        public ProgressWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Shown on every page start, including navigations inside the page, and hidden again
            // in onPageFinished.
            mProgressBar.setVisibility(VISIBLE);
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            mProgressBar.setVisibility(GONE);
            if (loadingListener != null) {
                loadingListener.onLoadFinished();
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (loadingListener != null) {
                loadingListener.onLoadError();
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancels the load without the default handling, so a page with a certificate error is
            // not shown.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // URLs starting with yy: are left to the bridge client's handling. Other URLs are
            // routed or loaded here, and true is returned so the web view does not load them a
            // second time. For example, jcgroup:x opens through SchemeRouter and is never loaded
            // in the page.
            if (url.startsWith("yy:")) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            if (!handleScheme(url)) {
                webView.loadUrl(url);
            }
            return true;
        }
    }

}
