/*
 * Builds and runs the CREATE TABLE statement for t_event: an autoincrementing _id followed by 34
 * text columns, ending with time.
 */
package com.brirobex.live.event.db;

import android.database.sqlite.SQLiteDatabase;

public class EventTableSchema {
    /**
     * t_event must exist before EventDatabase reads or writes it. insertEvents binds its values in
     * this column order, so adding or moving a column needs the same change there. Without IF NOT
     * EXISTS, execSQL throws if the table already exists.
     */
    public void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE t_event ");
        sb.append("(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
        sb.append("versionCode TEXT,");
        sb.append("sysVersion TEXT,");
        sb.append("serverVersion TEXT,");
        sb.append("language TEXT,");
        sb.append("netType TEXT,");
        sb.append("clientIp TEXT,");
        sb.append("cityId TEXT,");
        sb.append("userId TEXT,");
        sb.append("eventId TEXT,");
        sb.append("logTime TEXT,");
        sb.append("content TEXT,");
        sb.append("itemPosition TEXT,");
        sb.append("schemeUrl TEXT,");
        sb.append("layoutId TEXT,");
        sb.append("layoutPosition TEXT,");
        sb.append("videoBaseId TEXT,");
        sb.append("videoDetailId TEXT,");
        sb.append("beginTime TEXT,");
        sb.append("endTime TEXT,");
        sb.append("beginVolume TEXT,");
        sb.append("endVolume TEXT,");
        sb.append("beginBright TEXT,");
        sb.append("endBright TEXT,");
        sb.append("clarity TEXT,");
        sb.append("progress TEXT,");
        sb.append("currentVideoBaseId TEXT,");
        sb.append("currentTime TEXT,");
        sb.append("roomId TEXT,");
        sb.append("result TEXT,");
        sb.append("source TEXT,");
        sb.append("feedbackResult TEXT,");
        sb.append("pageName TEXT,");
        sb.append("platformId TEXT,");
        // Holds the event time as a decimal string; deleteBefore compares against it.
        sb.append("time TEXT)");
        db.execSQL(sb.toString());
    }

}
