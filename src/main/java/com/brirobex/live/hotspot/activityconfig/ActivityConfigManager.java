/*
 * Fetches the activity configuration from the server on each requestConfig call and hands it to
 * DXApplication, with one lazily created shared instance receiving the callbacks. Only responses
 * of request type 11001 change state; a success stores the config and posts
 * EB_ACTIVITY_CONFIG_INFO for subscribers.
 */
package com.brirobex.live.hotspot.activityconfig;

import com.brirobex.live.DXApplication;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.api.ActivityConfigRequest;
import com.brirobex.live.webapi.bean.ActivityConfigInfo;
import com.brirobex.live.webapi.param.ActivityConfigParam;

import org.simple.eventbus.EventBus;

public class ActivityConfigManager implements OnDataLoadListener {

    private static final int DOING = 0;
    private static final int ERROR = 1;
    private static final int DONE = 2;

    private int state = DOING;
    private static ActivityConfigManager instance;

    public static ActivityConfigManager getInstance() {
        if (instance == null) {
            instance = new ActivityConfigManager();
        }
        return instance;
    }

    public void requestConfig() {
        state = DOING;
        // The old config is cleared before the fetch, so the application holds none until
        // onSuccess, and a failure leaves it empty.
        DXApplication.instance.clearActivityConfig();
        ActivityConfigRequest req = new ActivityConfigRequest();
        ActivityConfigParam param = new ActivityConfigParam(DXApplication.getContext());
        req.fetchActivityConfig(param, this);
    }

    @Override
    public void onCacheArrived(int requestType, int requestId, Object data) {

    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        if (requestType == 11001) {
            state = ERROR;
        }
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        if (requestType == 11001) {
            state = DONE;
            ActivityConfigInfo config = (ActivityConfigInfo) data;
            DXApplication.instance.setActivityConfig(config);
            EventBus.getDefault().post("", "EB_ACTIVITY_CONFIG_INFO");
        }
    }
}
