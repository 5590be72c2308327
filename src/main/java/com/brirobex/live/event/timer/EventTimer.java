/*
 * Fires an hourly job, starting at once, that records the current time with AccountManager and
 * starts EventUploadTask. The Timer thread only posts an empty message. The Handler then does the
 * work on the thread whose Looper it was bound to when the singleton was built. restart cancels
 * the current task and schedules a fresh one on the same Timer.
 */
package com.brirobex.live.event.timer;

import android.os.Handler;
import android.os.Message;

import com.brirobex.live.manager.AccountManager;
import com.brirobex.live.event.EventUploadTask;

import java.util.Timer;
import java.util.TimerTask;

public class EventTimer {
    private static EventTimer instance;
    private Timer timer = new Timer();
    private TimerTask task;

    public static EventTimer getInstance() {
        if (instance == null) {
            instance = new EventTimer();
        }
        return instance;
    }

    private TimerTask createTask() {
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        return task;
    }

    public void schedule() {
        if (task == null) {
            task = createTask();
        }
        // Delay 0 fires the first tick at once; the period 1000*60*60 ms is one hour. A task
        // already scheduled is rejected by Timer, so call restart rather than schedule again.
        timer.schedule(task, 0, 1000 * 60 * 60);
    }

    public void restart() {
        cancelTask();
        schedule();
    }

    private void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // 获取新的上报时间
                AccountManager.getInstance().updateTime(System.currentTimeMillis());
                EventUploadTask.start();
            }
        }
    };

}
