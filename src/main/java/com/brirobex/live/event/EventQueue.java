/*
 * Hands batches of event records from producers to the uploader thread through a lazily created
 * singleton holding a one-slot blocking queue. offer blocks the caller while a batch is still
 * pending, and drops the batch unless EventUploader reports running; take blocks until a batch
 * arrives. release empties the queue and drops the singleton, so the next getInstance builds a
 * fresh queue.
 */
package com.brirobex.live.event;

import com.brirobex.live.webapi.bean.EventInfoWrapper;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class EventQueue {
    private static EventQueue instance;
    private LinkedBlockingQueue<List<EventInfoWrapper>> queue;

    public static void release() {
        if (instance != null) {
            instance.clearQueue();
            instance = null;
        }
    }

    public static EventQueue getInstance() {
        if (instance == null) {
            instance = new EventQueue();
            instance.createQueue();
        }
        return instance;
    }

    // 初始化预存事件的队列
    private void createQueue() {
        // Capacity 1: a second offer waits until take has removed the pending batch.
        queue = new LinkedBlockingQueue<>(1);
    }

    private void clearQueue() {
        if (queue != null) {
            try {
                queue.clear();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    List<EventInfoWrapper> take() {
        try {
            if (queue != null) {
                return queue.take();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // EventUploader's loop ends on it
        }
        return null;
    }

    public void offer(List<EventInfoWrapper> eventInfos) {
        try {
            if (queue != null && EventUploader.isRunning()) {
                queue.put(eventInfos);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    void onCleared() {
    }

}
