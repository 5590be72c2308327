/*
 * Holds back ARouter navigation to listed route paths until a login broadcast arrives. process
 * either passes the postcard on at once or saves the callback, postcard and current activity,
 * registers a receiver for the "action_login" action on that activity and opens the login screen.
 * The receiver later resumes the saved navigation and unregisters itself. These saved fields are
 * shared by process and the receiver, so a later held navigation overwrites the earlier one's
 * state.
 */
package com.brirobex.live.interceptor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.brirobex.live.helper.ActivityHolder;
import com.brirobex.live.helper.Router;

import java.util.ArrayList;

@Interceptor(priority = 1, name = "login")
public class LoginInterceptor implements IInterceptor {
    Context mContext;
    ArrayList<String> mRouterPathSet = new ArrayList<>();//需登录验证的Activity路由路径
    InterceptorCallback mCallback;
    Postcard mPostcard;
    Activity mCurrentActivity;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The postcard's route path must match an entry in the list exactly; anything not listed
        // continues immediately.
        if (mRouterPathSet.contains(postcard.getPath())) {
            mCurrentActivity = ActivityHolder.getInstance().getActivity();
            mCallback = callback;
            mPostcard = postcard;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_login");
            // Both the receiver registration and the login screen need an activity, so when the
            // holder returns none, neither happens.
            if (mCurrentActivity != null) {
                mCurrentActivity.registerReceiver(mReceiver, intentFilter);
                Router.openLogin(mCurrentActivity);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * On the login broadcast it resumes the navigation saved by process, then unregisters from the
     * same activity it was registered on.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCallback.onContinue(mPostcard);
            mCurrentActivity.unregisterReceiver(mReceiver);
        }
    };

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
