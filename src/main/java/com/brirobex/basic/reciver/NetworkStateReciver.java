/*
 * Keeps one connectivity receiver per activity in a static map. register records the current
 * network type, registers the receiver and, if the activity implements Observer, subscribes it.
 * unregister drops the map entry, the observers and the receiver. onReceive recomputes the type on
 * each connectivity broadcast and notifies only when it differs from the last type seen. Each
 * register needs a matching unregister, because the map holds the activity until then.
 */
package com.brirobex.basic.reciver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.brirobex.basic.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Watches connectivity for activities: an activity that implements java.util.Observer gets
 * update(observable, Integer type) when the network type changes (0 none, 1 mobile, 2 wifi; see NetworkUtils).
 */
public class NetworkStateReciver extends BroadcastReceiver {

    /**
     * Strong keys: an activity stays referenced here until unregister removes it.
     */
    private static final Map<Activity, NetworkStateReciver> receivers = new HashMap<Activity, NetworkStateReciver>();

    private final NetworkObservable observable = new NetworkObservable();
    /**
     * Seeded with the type at registration, so a broadcast reporting the unchanged type produces
     * no notification.
     */
    private int lastType;

    private NetworkStateReciver(int type) {
        this.lastType = type;
    }

    public static synchronized void register(Activity activity) {
        // A second register for the same activity is ignored, so it never gets two receivers or
        // two observer entries.
        if (activity == null || receivers.containsKey(activity)) {
            return;
        }
        NetworkStateReciver receiver = new NetworkStateReciver(NetworkUtils.getNetworkType(activity));
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 an export flag is passed; RECEIVER_NOT_EXPORTED still receives system
            // broadcasts such as this one.
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        if (activity instanceof Observer) {
            receiver.observable.addObserver((Observer) activity);
        }
        receivers.put(activity, receiver);
    }

    public static synchronized void unregister(Activity activity) {
        if (activity == null) {
            return;
        }
        NetworkStateReciver receiver = receivers.remove(activity);
        if (receiver != null) {
            receiver.observable.deleteObservers();
            try {
                // Unregistering a receiver the activity no longer holds throws
                // IllegalArgumentException; it is swallowed, and the map entry is already gone.
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int type = NetworkUtils.getNetworkType(context);
        // Several broadcasts for one change collapse into a single notification.
        if (type == lastType) {
            return;
        }
        lastType = type;
        observable.notifyChange(type);
    }

    private static class NetworkObservable extends Observable {
        void notifyChange(int type) {
            // Observable ignores notifyObservers unless setChanged was called first.
            setChanged();
            notifyObservers(Integer.valueOf(type));
        }
    }
}
