/*
 * Base activity that sets the status bar color, registers for sticky EventBus events and injects
 * ARouter fields; a duplicate launcher instance is closed early instead. Started activities are
 * counted on the application object, so the first onStart sends a start tracking event and the
 * last onStop records a stop event. Events go through addEventInfo, which timestamps them and
 * mirrors them to MobclickAgent and StatService via reportEvent; they are kept until onStop hands
 * the list to EventQueue, and onRestart clears it. Request callbacks arrive through a weak
 * listener: success type 7002 stores refreshed tokens, and failure codes 60000 to 60003 trigger
 * reauthorization or a return to login.
 */
package com.brirobex.live.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.brirobex.basic.listener.ActionCallback;
import com.brirobex.basic.utils.StatusBarUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.auth.AuthHelper;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.event.EventQueue;
import com.brirobex.live.event.EventUploadTask;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.share.ShareActivity;
import com.brirobex.live.ui.loading.LoadingDialog;
import com.brirobex.live.ui.widget.LoadingStatusView;
import com.brirobex.live.utils.LocationHelper;
import com.brirobex.live.webapi.bean.AuthorizeInfo;
import com.brirobex.live.webapi.bean.EventInfo;
import com.brirobex.live.webapi.bean.EventInfoWrapper;
import com.brirobex.live.webapi.param.DXEventParam;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity extends AutoLayoutActivity implements ActionCallback {

    /**
     * Request type of the last call rejected with code 60000 or 60001. It is handed to
     * onAuthSuccess after reauthorization succeeds, so a subclass can repeat that request.
     */
    protected int refusedRequestType;
    private LoadingStatusView loadingHelper;
    /**
     * Events recorded by this activity, each stamped with the time it was added. Stays null until
     * the first addEventInfo.
     */
    private List<EventInfoWrapper> eventInfos;
    /**
     * Set to this in onCreate and read by finish. Left null when onCreate finishes early as a
     * duplicate launcher start.
     */
    protected Context activity;
    /**
     * Page name written into the start and stop tracking events. Subclasses change it with
     * setPageName.
     */
    private String pageName = "Other Page";

    /**
     * A weak wrapper around this activity, used as the callback for reauthorization, so a pending
     * request does not keep a destroyed activity reachable.
     */
    protected OnDataLoadListener listener;

    static {
        // Runs once when the class loads, before any subclass instance is created, so that vector
        // drawables can be used from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        // If this activity is not the task root and was started by the launcher's MAIN intent,
        // this duplicate instance finishes and returns before the rest of the setup runs.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        activity = this;
        StatusBarUtils.setColor(this, getResources().getColor(R.color.themeBlack));
        listener = new WeakListener(this);
        // Sticky registration also delivers events posted before this activity existed. onDestroy
        // unregisters it.
        EventBus.getDefault().registerSticky(this);

        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // These events were already offered to EventQueue in the last onStop. Clearing them here
        // keeps the next onStop from offering them again.
        clearEventInfos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any LoadingDialog still showing, so it does not outlive the activity.
        dismissProgress();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The application keeps one count across all activities. When this call brings the count
        // to 1, a trackR04_01 event for this page is sent or cached at once instead of waiting in
        // the activity's list.
        if (DXApplication.instance.incrementActivityCount() == 1) {
            List<EventInfo> infos = new ArrayList<>();
            infos.add(EventFactory.trackR04_01(this, getPageName()));
            EventUploadTask.sendOrCacheEvents(new DXEventParam(infos), System.currentTimeMillis());
        }
    }

    /**
     * Subclasses return true to opt into MobclickAgent and StatService page resume and pause
     * reporting. The default reports nothing.
     */
    protected boolean isStatEnabled(){
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isStatEnabled()){
            MobclickAgent.onResume(this);
            StatService.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isStatEnabled()){
            MobclickAgent.onPause(this);
            StatService.onPause(this);
        }
    }

    /**
     * Must be set before onStart for the start event to carry this name, since onStart reads
     * getPageName.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    protected String getPageName() {
        return pageName;
    }

    @Override
    protected void onStop() {
        // The decrement runs before super.onStop. When the count reaches 0, a trackR03_01 event
        // carrying the current time in milliseconds as text is added to this activity's list, and
        // reported, before the list is queued.
        if (DXApplication.instance.decrementActivityCount() == 0) {
            addEventInfo(EventFactory.trackR03_01(this, getPageName(), String.valueOf(System.currentTimeMillis())));
        }
        super.onStop();
        // The list is null if nothing was ever recorded. A non-empty list is offered to EventQueue
        // as a whole.
        if (getEventInfos() != null && getEventInfos().size() > 0) {
            List<EventInfoWrapper> list = getEventInfos();
            EventQueue.getInstance().offer(list);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    protected void hideKeyboard() {
        // Does nothing when no view has focus or the focused view has no window token, since
        // hiding the keyboard needs that token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showKeyboard(EditText editText) {
        // Focus is requested first so the input method targets this EditText. SHOW_FORCED keeps
        // the keyboard open until it is hidden explicitly.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    protected void initLoadingHelper(View contentView) {
        // Must be called with the content view before the show and hide methods below, which
        // silently do nothing while loadingHelper is null.
        loadingHelper = new LoadingStatusView(contentView);
    }

    /**
     * 显示加载中的状态
     */
    protected void showLoading() {
        if (loadingHelper != null) {
            loadingHelper.showLoading(getString(R.string.loading));
        }
    }

    protected void showLoadFailed(View.OnClickListener clickListener) {
        // The failed and empty states use the same retry layout and differ only in the message
        // string.
        if (loadingHelper != null)
            loadingHelper.showRetry(getResources().getString(R.string.loading_failed), getResources().getString(R.string.retry), clickListener);
    }

    protected void showEmpty(View.OnClickListener clickListener) {
        if (loadingHelper != null)
            loadingHelper.showRetry(getResources().getString(R.string.loading_empty), getResources().getString(R.string.retry), clickListener);
    }

    protected void hideLoading() {
        if (loadingHelper != null) {
            loadingHelper.hide();
        }
    }

    /**
     * Page-level aliases for showLoading and hideLoading that subclasses can override
     * independently.
     */
    protected void showPageLoading() {
        showLoading();
    }

    protected void hidePageLoading() {
        hideLoading();
    }

    public void showProgress(String message, boolean cancelable) {
        // Skipped while the activity is finishing. Any dialog already shown is dismissed first, so
        // the new message replaces it.
        if (!isFinishing()) {
            dismissProgress();
            LoadingDialog.show(this, cancelable, message);
        }
    }

    public void dismissProgress() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void finish() {
        // Plays the slide-out transition for every activity except ShareActivity. When activity is
        // null after an early finish in onCreate, the instanceof check fails and the transition
        // still applies.
        super.finish();
        if (!(activity instanceof ShareActivity))
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Only explicit intents get the slide-in transition, and never one that targets
        // ShareActivity. Intents without a component keep the default animation.
        if (intent != null && intent.getComponent() != null && !ShareActivity.class.getName().equals(intent.getComponent().getClassName()))
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void addEventInfo(EventInfo eventInfo) {
        // Each event is stamped with the time it was added and reported to the analytics SDKs
        // right away. The list itself is queued later, in onStop.
        if (eventInfos == null)
            eventInfos = new ArrayList<>();
        eventInfos.add(new EventInfoWrapper(eventInfo, System.currentTimeMillis()));
        reportEvent(eventInfo);
    }

    public void clearEventInfos() {
        if (eventInfos != null) eventInfos.clear();
    }

    /**
     * May return null before the first event is added, so callers must check for that.
     */
    public List<EventInfoWrapper> getEventInfos() {
        return eventInfos;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // For request code 4097, location starts only when exactly two permission results came
            // back and both were granted. Other request codes are ignored here.
            case 4097:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    LocationHelper.getInstance().start(this);
                break;
        }
    }

    public void onSuccess(int requestType, int requestId, Object data) {
        switch (requestType) {
            // Only request type 7002 is handled. When data is present and the user is logged in,
            // the new tokens are stored and eb_login_success is posted.
            case 7002:
                if (data != null) {
                    AuthorizeInfo info = (AuthorizeInfo) data;
                    if (info != null && UserPrefs.isLogin()) {
                        try {
                            // Worked example for the local expiry: accessTokenExpiresIn of 7200 at
                            // currentMilli T gives T + 7,200,000 − 60,000 = T + 7,140,000 ms.
                            long currentMilli = new Date().getTime();
                            UserPrefs.setAccessToken(info.accessToken);
                            UserPrefs.setAccessTokenExpires(info.accessTokenExpires);
                            //提前一分钟刷新accessToken
                            UserPrefs.setAccessTokenExpiresLocal(currentMilli + info.accessTokenExpiresIn * 1000 - 1000 * 60);
                            UserPrefs.setRefreshToken(info.refreshToken);
                            EventBus.getDefault().post("", "eb_login_success");
                        } catch (Exception e) {
                            // A failure while storing the tokens is only printed; onAuthSuccess
                            // below still runs with the saved refusedRequestType.
                            e.printStackTrace();
                        }
                        onAuthSuccess(refusedRequestType);
                    }
                }
                break;
        }
    }

    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        switch (errorCode) {
            // Codes 60000 and 60001 remember the rejected request type and reauthorize. Codes
            // 60002 and 60003 call UserPrefs.handleLoginSuccess, then open the main screen and the
            // login screen. Any other code does nothing here.
            case 60000:
            case 60001:
                refusedRequestType = requestType;
                startLogin();
                break;
            case 60002:
            case 60003:
                UserPrefs.handleLoginSuccess(this);
                Router.openMain(this, null);
                Router.openLogin(this);
                break;
        }
    }

    /**
     * Cache results are ignored by default. WeakListener never forwards them, so this is reached
     * only when called directly.
     */
    public void onCacheArrived(int requestType, int requestId, Object data) {

    }

    /**
     * Hook called after the tokens from a 7002 success are stored. It receives the type of the
     * request that was last rejected.
     */
    protected void onAuthSuccess(int requestType) {

    }

    public void startLogin() {
        // A fresh LoginHelper is made on each call, and the weak listener is passed as its
        // callback.
        new LoginHelper().start();
    }

    /**
     * Forwards success and failure callbacks to the activity only while it is still referenced.
     * Once the activity has been collected, results are dropped silently.
     */
    class WeakListener implements OnDataLoadListener {
        private WeakReference<BaseActivity> activityRef;

        WeakListener(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        private boolean isReferenceAlive() {
            return (activityRef != null && activityRef.get() != null);
        }

        @Override
        public void onSuccess(int requestType, int requestId, Object data) {
            if (isReferenceAlive())
                activityRef.get().onSuccess(requestType, requestId, data);
        }

        @Override
        public void onCacheArrived(int requestType, int requestId, Object data) {

        }

        @Override
        public void onFailure(int errorCode, int requestType, int requestId, String message) {
            if (isReferenceAlive())
                activityRef.get().onFailure(errorCode, requestType, requestId, message);
        }
    }

    /**
     * 重新获取授权
     */
    private class LoginHelper extends AuthHelper {

        /**
         * Authorizes against the enclosing activity, with its weak listener as the callback.
         */
        public void start() {
            super.authorize(BaseActivity.this, listener);
        }
    }

    public void reportEvent(EventInfo eventInfo){
        // Mirrors one event to MobclickAgent and StatService, chosen by id. Ids with no extra data
        // are sent as they are, with StatService given the flag 否. Ids with parameters build a map
        // from eventInfo.params and send it with the flag 是 and count 1. Unlisted ids are dropped.
        String eventId = eventInfo.eventId;
        switch (eventId){
            case "yy_s01":
            case "yy_s02":
            case "yy_s03":
            case "yy_s04":
            case "yy_s05":
            case "yy_s06":
            case "yy_r02":
            case "yy_r03":

            case "yy_b01_01":
            case "yy_b01_02":
            case "yy_b01_05":
            case "yy_b01_03":
            case "yy_b01_04":
            case "yy_b01_09":
            case "yy_b01_11":
            case "yy_b01_12":

            case "yy_b02_01":
            case "yy_b02_03":
            case "yy_b02_05":

            case "yy_h01_01":
            case "yy_h04_01":
            case "yy_h04_02":
            case "yy_h04_04":
            case "yy_h04_03":

            case "yy_l01_01":
            case "yy_l02_01":
            case "yy_l01_04":
            case "yy_l02_04":

            case "yy_h01_02":

            case "yy_r01_02":
            case "yy_r01_03":
            case "yy_r01_04":
            case "yy_r01_05":
            case "yy_r01_07":
            case "yy_r01_10":
            case "yy_r01_11":
            case "yy_r01_12":
            case "yy_r01_14":
            case "yy_r01_15":
            case "yy_r01_16":
            case "yy_r02_01":
            case "yy_r02_02":
            case "yy_r02_03":
            case "yy_r02_04":
            case "yy_r02_06":

            case "yy_zy_01":
            case "yy_zy_04":
            case "yy_zy_02":
            case "yy_zy_06":
            case "yy_zy_05":
            case "yy_yxgs_b01":
            case "yy_yxgs_01":
            case "yy_zy_03":
                // Ids without parameters: both SDKs receive the bare id.
                MobclickAgent.onEvent(this, eventId);
                StatService.onEvent(this, eventId, "否");
                break;

            case "yy_r01_06":
            case "yy_r01_08":
            case "yy_r01_13":
            case "yy_r02_05":

            case "yy_an_01":
            case "yy_an_02":
            case "yy_an_03":
            case "yy_an_05":
            case "yy_an_04":
                // These ids carry feedbackResult. eventInfo.params must be non-null for every
                // map-building case from here down.
                Map<String, String> map4 = new HashMap<>();
                map4.put("feedbackResult", eventInfo.params.feedbackResult);
                MobclickAgent.onEvent(this, eventId, map4);
                StatService.onEvent(this, eventId, "是", 1, map4);
                break;

            case "yy_h02":
            case "yy_r01":

            case "yy_b02_02":

            case "yy_l01_02":
            case "yy_l02_02":
            case "yy_l01_03":
            case "yy_l02_03":
                // These ids carry only itemPosition.
                Map<String, String> map5 = new HashMap<>();
                map5.put("itemPosition", eventInfo.params.itemPosition);
                MobclickAgent.onEvent(this, eventId, map5);
                StatService.onEvent(this, eventId, "是", 1, map5);
                break;

            case "yy_h03":
                // yy_h03 carries layoutId and layoutPosition along with itemPosition.
                Map<String, String> map6 = new HashMap<>();
                map6.put("layoutId", eventInfo.params.layoutId);
                map6.put("layoutPosition", eventInfo.params.layoutPosition);
                map6.put("itemPosition", eventInfo.params.itemPosition);
                MobclickAgent.onEvent(this, eventId, map6);
                StatService.onEvent(this, eventId, "是", 1, map6);
                break;

            case "yy_b01_06":
                Map<String, String> map7 = new HashMap<>();
                // The volume event here and the brightness event below each send a begin and end
                // value pair.
                map7.put("beginVolume", eventInfo.params.beginVolume);
                map7.put("endVolume", eventInfo.params.endVolume);
                MobclickAgent.onEvent(this, eventId, map7);
                StatService.onEvent(this, eventId, "是", 1, map7);
                break;

            case "yy_b01_07":
                Map<String, String> map8 = new HashMap<>();
                map8.put("beginBright", eventInfo.params.beginBright);
                map8.put("endBright", eventInfo.params.endBright);
                MobclickAgent.onEvent(this, eventId, map8);
                StatService.onEvent(this, eventId, "是", 1, map8);
                break;

            case "yy_b01_08":
                Map<String, String> map9 = new HashMap<>();
                map9.put("clarity", eventInfo.params.clarity);
                MobclickAgent.onEvent(this, eventId, map9);
                StatService.onEvent(this, eventId, "是", 1, map9);
                break;

            case "yy_b01_10":
                Map<String, String> map10 = new HashMap<>();
                map10.put("result", eventInfo.params.result);
                MobclickAgent.onEvent(this, eventId, map10);
                StatService.onEvent(this, eventId, "是", 1, map10);
                break;

            case "yy_b02_04":
            case "yy_l01_05":
            case "yy_l02_05":
                Map<String, String> map11 = new HashMap<>();
                map11.put("platformId", eventInfo.params.platformId);
                MobclickAgent.onEvent(this, eventId, map11);
                StatService.onEvent(this, eventId, "是", 1, map11);
                break;

            case "yy_r03_01":
            case "yy_r04_01":
                // These two ids carry the pageName parameter.
                Map<String, String> map12 = new HashMap<>();
                map12.put("pageName", eventInfo.params.pageName);
                MobclickAgent.onEvent(this, eventId, map12);
                StatService.onEvent(this, eventId, "是", 1, map12);
                break;

            case "ym_yxgs_tuijian":
            case "ym_yxgs_story":
            case "ym_huodong,":
            case "ys_shouye_shangchuan":
            case "ys_jdt_chadiao":
            case "ys_jdt_shanchu":
            case "ys_jdt_shuaxin":
                // This last group goes to MobclickAgent only; StatService never receives it.
                MobclickAgent.onEvent(this, eventId);
                break;
        }
    }

}
