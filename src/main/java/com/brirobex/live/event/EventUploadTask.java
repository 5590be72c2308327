/*
 * Reports analytics events to the server and uses the event database as a fallback store.
 * sendOrCacheEvents posts a batch at once and, only when the request fails, stores each event with
 * the given time. start launches a new thread whose run reads every stored event, posts them as
 * one batch and, on success, calls deleteBefore with the account manager's timestamp.
 */
package com.brirobex.live.event;

import com.brirobex.live.DXApplication;
import com.brirobex.live.manager.AccountManager;
import com.brirobex.live.event.db.EventDatabase;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.bean.EventInfo;
import com.brirobex.live.webapi.bean.EventInfoWrapper;
import com.brirobex.live.webapi.param.DXEventParam;
import com.brirobex.live.webapi.api.EventRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台线程上报数据库中缓存的事件
 */
public class EventUploadTask implements Runnable {
    public static void start() {
        instance = null;
        instance = new EventUploadTask();
        instance.startThread();
    }

    private void startThread() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }

        thread = new Thread(this);
        thread.start();
    }


    @Override
    public void run() {
        // An exception from the query or from starting the request is caught and printed, which
        // ends the thread without a retry.
        try {
            List<EventInfo> events = EventDatabase.getInstance(DXApplication.getContext()).queryAll();
            if (events != null && events.size() > 0) {
                DXEventParam param = new DXEventParam();
                param.data = events;
                uploadEvents(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static EventUploadTask instance;
    private Thread thread;

    private int uploadEvents(DXEventParam param) {
        return EventRequest.refreshTokenAndRetry().reportEvents(param, new OnDataLoadListener() {
            @Override
            public void onSuccess(int requestType, int requestId, Object data) {
                // Failure and cache callbacks do nothing, so on a failed upload the stored rows
                // stay for a later run.
                EventDatabase.getInstance(DXApplication.getContext()).deleteBefore(AccountManager.getInstance().getTimestamp());
            }

            @Override
            public void onCacheArrived(int requestType, int requestId, Object data) {
            }

            @Override
            public void onFailure(int errorCode, int requestType, int requestId, String message) {
            }
        });
    }

    public static int sendOrCacheEvents(final DXEventParam param, final long time) {
        return EventRequest.refreshTokenAndRetry().reportEvents(param, new OnDataLoadListener() {
            @Override
            public void onSuccess(int requestType, int requestId, Object data) {
            }

            @Override
            public void onCacheArrived(int requestType, int requestId, Object data) {
            }

            @Override
            public void onFailure(int errorCode, int requestType, int requestId, String message) {
                // Each event is wrapped with the same time, e.g. three events and time 1000 give
                // three rows stamped 1000; a null or empty batch stores nothing.
                if (param != null && param.data != null && param.data.size() > 0) {
                    List<EventInfoWrapper> events = new ArrayList<>();
                    for (EventInfo event : param.data) events.add(new EventInfoWrapper(event, time));
                    EventDatabase.getInstance(DXApplication.getContext()).insertEvents(events);
                }
            }
        });
    }
}
