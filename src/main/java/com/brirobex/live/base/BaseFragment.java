/*
 * Base fragment that ties lifecycle callbacks to analytics page tracking, event-bus registration
 * and a lazy first data load. setUserVisibleHint and onActivityCreated set the two flags that
 * loadIfReady checks, so onTrigger runs once the fragment is both visible and its activity is
 * created. Network results come back through a weakly held listener, which drops them once the
 * fragment is gone. Token errors start a reauthorization; its success stores the new tokens and
 * then calls onAuthFinished with the request type that was refused.
 */
package com.brirobex.live.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.brirobex.basic.listener.ActionCallback;
import com.brirobex.live.R;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.ui.loading.LoadingDialog;
import com.brirobex.live.ui.widget.LoadingStatusView;
import com.brirobex.live.webapi.bean.AuthorizeInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements ActionCallback {
    protected BaseActivity hostActivity;
    protected boolean activityCreated;
    /**
     * Tracks whether a page-start event is open, so start and end events to both analytics
     * services stay paired.
     */
    private boolean pageStarted;
    protected boolean visibleToUser;
    /**
     * Marks that the first load was triggered; once it is true, a non-forced loadIfReady call does
     * nothing.
     */
    protected boolean dataLoaded;
    /**
     * 数据回调
     */
    protected OnDataLoadListener resultCallback;
    /**
     * 回调状态码
     */
    protected int refusedRequestType;
    /**
     * Created by initLoadingView; the show and hide helpers do nothing until a subclass calls it.
     */
    private LoadingStatusView loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            hostActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback exists before any request is issued, so every result reaches the fragment
        // through a weak reference and cannot keep a destroyed fragment alive.
        resultCallback = new WeakFragmentCallback(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the open page and showing starts a new one; the pageStarted check stops a
        // repeated callback with the same state from sending a second start or end.
        if (hidden && getActivity() != null) {
            if (pageStarted) {
                pageStarted = false;
                MobclickAgent.onPageEnd(getStatPageName());
                StatService.onPageEnd(getActivity(), getStatPageName());
            }
        } else {
            if (!pageStarted) {
                pageStarted = true;
                MobclickAgent.onPageStart(getStatPageName());
                StatService.onPageStart(getActivity(), getStatPageName());
            }
        }
    }

    public String getPageName(){
        return getClass().getSimpleName();
    }

    public String getStatPageName() {
        return getPageName();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored before the load attempt, so becoming visible after onActivityCreated
        // triggers the first load at once.
        this.visibleToUser = isVisibleToUser;
        loadIfVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only marks readiness; the load itself still waits for a visibility hint, which may
        // arrive before or after this.
        activityCreated = true;
    }

    /**
     * 主动请求数据（仅首次生效）。
     */
    public boolean loadIfVisible() {
        return loadIfReady(false);
    }

    /***
     * 可见且Activity已创建时主动请求数据。
     *
     * @param forceLoad 是否强制调用onTrigger()接口.否则，多次调用只执行一次.
     */
    public boolean loadIfReady(boolean forceLoad) {
        // Both gates must hold, plus either no earlier load or forceLoad. Example: visible but
        // activity not yet created returns false and leaves dataLoaded false, so a later call can
        // still fire.
        boolean triggered = false;
        if ((visibleToUser && activityCreated) && (!dataLoaded || forceLoad)) {
            if(isAdded()) {
                onTrigger();
            }
            // Set even when the fragment is not added and onTrigger was skipped, so after this
            // only a forced call triggers again.
            dataLoaded = true;
            triggered = true;
        }
        return triggered;
    }

    protected void initLoadingView(View view) {
        loadingView = new LoadingStatusView(view);
    }

    protected void showLoading() {
        if(loadingView != null && isAdded()) {
            loadingView.showLoading(getString(R.string.loading));
        }
    }

    protected void showLoadFailed(View.OnClickListener clickListener) {
        if(loadingView != null && isAdded()) {
            loadingView.showRetry(getResources().getString(R.string.loading_failed), getResources().getString(R.string.retry), clickListener);
        }
    }

    protected void showEmpty(View.OnClickListener clickListener) {
        if(loadingView != null && isAdded()) {
            loadingView.showRetry(getResources().getString(R.string.loading_empty), getResources().getString(R.string.retry), clickListener);
        }
    }
    
    protected void showEmptyMessage(String msg, View.OnClickListener clickListener){
        if(loadingView != null && isAdded()) {
            loadingView.showRetry(TextUtils.isEmpty(msg)?getResources().getString(R.string.loading_empty):msg, getResources().getString(R.string.retry), clickListener);
        }
    }

    protected void hideLoading() {
        if(loadingView != null) {
            loadingView.hide();
        }
    }

    public void release() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Receives every success routed through resultCallback; only request type 7002 with non-null
     * data is handled, and only while logged in.
     */
    public void handleAuthorized(int requestType, int requestId, Object data){
        if(requestType == 7002 && data != null) {
            AuthorizeInfo authorizeInfo = (AuthorizeInfo)data;
            if (UserPrefs.isLogin()) {
                try {
                    long current = new Date().getTime();
                    UserPrefs.setAccessToken(authorizeInfo.accessToken);
                    UserPrefs.setAccessTokenExpires(authorizeInfo.accessTokenExpires);
                    long expires;
                    // The lifetime in seconds becomes milliseconds, less a one-minute margin;
                    // expiresIn 7200 gives now + 7,200,000 - 60,000 = now + 7,140,000 ms.
                    expires = current + authorizeInfo.accessTokenExpiresIn * 1000 - 60000L;
                    UserPrefs.setAccessTokenExpiresLocal(expires);
                    UserPrefs.setRefreshToken(authorizeInfo.refreshToken);
                    EventBus.getDefault().post("", "eb_login_success");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Runs even if storing the tokens threw, and hands back the request type recorded
                // when the request was refused, so a subclass can reissue it.
                onAuthFinished(refusedRequestType);
            }
        }
    }

    public void onCacheReceived(int requestType, int requestId, Object data){
        Log.v("test", "" + data);
    }

    protected void onAuthFinished(int requestType) {
    }

    /**
     * Codes 60000 and 60001 start reauthorization and remember the refused request. Codes 60002
     * and 60003 run the login-success handler, then open the main screen and then the login
     * screen. Other codes are ignored here.
     */
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message){
        if(errorCode == 60000
                || errorCode == 60001) {
            launchAuth();
            refusedRequestType = requestType;
        } else if (errorCode == 60002
                || errorCode == 60003){
            if (isAdded()) {
                UserPrefs.handleLoginSuccess(hostActivity);
                Router.openMain((Activity) hostActivity, null);
                Router.openLogin(hostActivity);
            }
        }
    }

    public void launchAuth(){
        ReauthHelper authHelper = new ReauthHelper();
        authHelper.launch();
    }

    /**
     * Holds the fragment weakly and forwards results only while it is still referenced and added;
     * any other result is dropped.
     */
    class WeakFragmentCallback implements OnDataLoadListener {
        private WeakReference<BaseFragment> hostRef;

        WeakFragmentCallback(BaseFragment host) {
            hostRef = new WeakReference<>(host);
        }

        private boolean isHostAlive(){
            return hostRef != null && hostRef.get() != null && hostRef.get().isAdded();
        }

        @Override
        public void onSuccess(int requestType, int requestId, Object data) {
            if(isHostAlive()){
                hostRef.get().handleAuthorized(requestType, requestId, data);
            }
        }

        @Override
        public void onFailure(int errorCode, int requestType, int requestId, String message) {
            if(isHostAlive()) {
                hostRef.get().onRequestFailed(errorCode, requestType, requestId, message);
            }
        }

        @Override
        public void onCacheArrived(int requestType, int requestId, Object data) {
            if(isHostAlive()) {
                hostRef.get().onCacheReceived(requestType, requestType, data);
            }
        }
    }

    /**
     * 重新授权
     */
    private class ReauthHelper extends com.brirobex.live.auth.AuthHelper {
        /**
         * Sends the auth request with resultCallback, so its success returns through
         * handleAuthorized; nothing is sent while the fragment has no activity.
         */
        public void launch() {
            if (getActivity() != null) {
                super.sendAuth(getActivity(), resultCallback);
            }
        }
    }

}
