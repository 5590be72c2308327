/*
 * Runs a background thread that pulls event batches from EventQueue and writes each non-empty
 * batch to EventDatabase. start first tears down any previous uploader and its queue, then creates
 * a new instance and thread. isRunning lets EventQueue refuse batches while no live thread exists.
 * The loop ends when its thread is interrupted; stopThread does this, which also wakes a thread
 * blocked in take.
 */
package com.brirobex.live.event;

import com.brirobex.live.DXApplication;
import com.brirobex.live.event.db.EventDatabase;
import com.brirobex.live.webapi.bean.EventInfoWrapper;

import java.util.List;

public class EventUploader implements Runnable {
    private static EventUploader instance;
    private static boolean running;
    private Thread thread;

    private static void reset() {
        // 清空队列
        if (instance != null) {
            instance.stopThread();
            instance = null;
        }
        EventQueue.release();
    }

    public static void start() {
        // reset leaves instance null, so the check below always creates a new uploader.
        reset();
        if (instance == null) {
            instance = new EventUploader();
            running = true;
        }
        instance.startThread();
    }

    private void startThread() {
        if (thread == null) {
            thread = new Thread(this);
        }
        thread.start();
    }

    private void stopThread() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public static boolean isRunning() {
        return instance != null && instance.isThreadAlive();
    }

    private boolean isThreadAlive() {
        // Counts a thread as alive from its creation until it is interrupted, even before start
        // runs it.
        return thread != null && !thread.isInterrupted();
    }

    @Override
    public void run() {
        while (running && !Thread.currentThread().isInterrupted()) {
            try {
                List<EventInfoWrapper> wrapperList = EventQueue.getInstance().take();
                if (wrapperList != null && wrapperList.size() > 0) {
                    // 插入数据库
                    EventDatabase.getInstance(DXApplication.getContext()).insertEvents(wrapperList);
                }
                EventQueue.getInstance().onCleared();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
