// Stand-in for Baidu Mobile Statistics (mtj) com.baidu.mobstat.StatService (not served by Maven Central).
// Nothing can be sent to Baidu from here: each call is kept in memory (getRecords) in the order made.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatService {
    private static final List<String> records = new ArrayList<>();

    private static synchronized void record(String entry) {
        records.add(entry);
    }

    public static synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        record("event " + eventId + " " + label + " " + acc + " " + attributes);
    }
}
