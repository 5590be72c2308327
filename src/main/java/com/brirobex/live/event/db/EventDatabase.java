/*
 * Stores event records in the t_event SQLite table and reads them back, through a singleton
 * sharing one writable connection. Each operation wraps its work in openDatabase and
 * closeDatabase, which count opens so the connection closes only when the last user releases it.
 * insertEvents writes a batch in one transaction, queryAll rebuilds EventInfo objects from every
 * row, and deleteBefore removes rows older than a given time on a new thread.
 */
package com.brirobex.live.event.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brirobex.live.DXApplication;
import com.brirobex.live.database.DxDatabaseHelper;
import com.brirobex.live.webapi.bean.EventInfo;
import com.brirobex.live.webapi.bean.EventInfoWrapper;

import java.util.ArrayList;
import java.util.List;

public class EventDatabase {
    private static EventDatabase instance;
    /**
     * Number of operations currently holding the connection open.
     */
    private static int openCount = 0;

    private DxDatabaseHelper helper;
    /**
     * Shared connection, reassigned from openDatabase by each operation.
     */
    private SQLiteDatabase database;

    /**
     * Synchronized so concurrent first calls create one instance; the context is used only on that
     * first call.
     */
    public static synchronized EventDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EventDatabase(context);
        }
        return instance;
    }

    private EventDatabase(Context context) {
        helper = new DxDatabaseHelper(context);
    }

    public void insertEvents(List<EventInfoWrapper> wrapperList) {
        database = openDatabase();
        // One transaction per batch: if any insert throws, the catch skips
        // setTransactionSuccessful, so endTransaction rolls back the whole batch.
        database.beginTransaction();
        try {
            for (EventInfoWrapper wrapper : wrapperList) {
                EventInfo info = wrapper.eventInfo;
                // No column list is given, so values bind by position: the leading null lets
                // SQLite assign _id, and the 34 placeholders follow EventTableSchema's column
                // order, ending with the wrapper's eventTime in the time column.
                database.execSQL(
                        "INSERT INTO t_event " +
                                "VALUES(null, ?, ?, ?, ?, ?, ?, " +
                                "?, ?, ?, ?, ?, ?, " +
                                "?, ?, ?, ?, ?, ?, " +
                                "?, ?, ?, ?, ?, ?, " +
                                "?, ?, ?, ?, ?, ?, " +
                                "?, ?, ?, ?)",
                        new String[] {
                                info.versionCode, info.sysVersion, info.serverVersion, info.language, info.netType, info.clientIp,
                                info.cityId, info.userId, info.eventId, info.logTime, info.params.content, info.params.itemPosition,
                                info.params.schemeUrl, info.params.layoutId, info.params.layoutPosition, info.params.videoBaseId, info.params.videoDetailId, info.params.beginTime,
                                info.params.endTime, info.params.beginVolume, info.params.endVolume, info.params.beginBright, info.params.endBright, info.params.clarity,
                                info.params.progress, info.params.currentVideoBaseId, info.params.currentTime, info.params.roomId, info.params.result, info.params.source,
                                info.params.feedbackResult, info.params.pageName, info.params.platformId, String.valueOf(wrapper.eventTime)
                        });
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success or failure, so the transaction always ends and this call's open
            // is released.
            database.endTransaction();
            closeDatabase();
        }
    }

    // 删除上报时间之前的数据
    public void deleteBefore(final long time) {
        // Runs on its own thread, so the caller returns before any rows are deleted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                database = openDatabase();
                // time holds String.valueOf of each wrapper's eventTime, so rows with a value
                // below the given time are removed.
                database.delete("t_event", "time < ?", new String[]{String.valueOf(time)});
                closeDatabase();
            }
        }).start();
    }

    public List<EventInfo> queryAll() {
        database = openDatabase();
        List<EventInfo> infoList = new ArrayList<>();
        // Columns are read by name below, so their order in the table does not matter here; _id
        // and time are not read back.
        Cursor cursor = database.rawQuery("SELECT * FROM t_event", null);
        while (cursor.moveToNext()) {
            EventInfo info = new EventInfo(DXApplication.getContext());
            {
                info.versionCode = cursor.getString(cursor.getColumnIndex("versionCode"));
                info.sysVersion = cursor.getString(cursor.getColumnIndex("sysVersion"));
                info.serverVersion = cursor.getString(cursor.getColumnIndex("serverVersion"));
                info.language = cursor.getString(cursor.getColumnIndex("language"));
                info.netType = cursor.getString(cursor.getColumnIndex("netType"));
                info.clientIp = cursor.getString(cursor.getColumnIndex("clientIp"));
                info.cityId = cursor.getString(cursor.getColumnIndex("cityId"));
                info.userId = cursor.getString(cursor.getColumnIndex("userId"));
                info.eventId = cursor.getString(cursor.getColumnIndex("eventId"));
                info.logTime = cursor.getString(cursor.getColumnIndex("logTime"));
            }
            {
                info.params.content = cursor.getString(cursor.getColumnIndex("content"));
                info.params.itemPosition = cursor.getString(cursor.getColumnIndex("itemPosition"));
                info.params.schemeUrl = cursor.getString(cursor.getColumnIndex("schemeUrl"));
                info.params.layoutId = cursor.getString(cursor.getColumnIndex("layoutId"));
                info.params.layoutPosition = cursor.getString(cursor.getColumnIndex("layoutPosition"));
                info.params.videoBaseId = cursor.getString(cursor.getColumnIndex("videoBaseId"));
                info.params.videoDetailId = cursor.getString(cursor.getColumnIndex("videoDetailId"));
                info.params.beginTime = cursor.getString(cursor.getColumnIndex("beginTime"));
                info.params.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
                info.params.beginVolume = cursor.getString(cursor.getColumnIndex("beginVolume"));
                info.params.endVolume = cursor.getString(cursor.getColumnIndex("endVolume"));
                info.params.beginBright = cursor.getString(cursor.getColumnIndex("beginBright"));
                info.params.endBright = cursor.getString(cursor.getColumnIndex("endBright"));
                info.params.clarity = cursor.getString(cursor.getColumnIndex("clarity"));
                info.params.progress = cursor.getString(cursor.getColumnIndex("progress"));
                info.params.currentVideoBaseId = cursor.getString(cursor.getColumnIndex("currentVideoBaseId"));
                info.params.currentTime = cursor.getString(cursor.getColumnIndex("currentTime"));
                info.params.roomId = cursor.getString(cursor.getColumnIndex("roomId"));
                info.params.pageName = cursor.getString(cursor.getColumnIndex("pageName"));
                info.params.source = cursor.getString(cursor.getColumnIndex("source"));
                info.params.platformId = cursor.getString(cursor.getColumnIndex("platformId"));
                info.params.feedbackResult = cursor.getString(cursor.getColumnIndex("feedbackResult"));
                info.params.result = cursor.getString(cursor.getColumnIndex("result"));
            }
            // An empty or null city id becomes "unknown" in the returned object only; the stored
            // row is unchanged.
            if (TextUtils.isEmpty(info.cityId)) {
                info.cityId = "unknown";
            }
            infoList.add(info);
        }
        cursor.close();
        closeDatabase();
        return infoList;
    }

    /**
     * Opens the writable connection only when no other operation holds it. Example: an insert
     * opens it (count 1), a query reuses it (count 2), and it closes only after both call
     * closeDatabase (count 0).
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (openCount <= 0) {
            openCount = 0;
            database = helper.getWritableDatabase();
        }
        openCount++;
        return database;
    }

    /**
     * Must be called once per openDatabase; the count is clamped at 0 so it never goes negative.
     */
    private synchronized void closeDatabase() {
        openCount--;
        if (openCount <= 0 && database != null) {
            openCount = 0;
            database.close();
        }
    }

}
