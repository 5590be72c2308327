/*
 * Opens dx.db at schema version 4 and creates or rebuilds the event table through
 * EventTableSchema.
 */
package com.brirobex.live.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirobex.live.event.db.EventTableSchema;

public class DxDatabaseHelper extends SQLiteOpenHelper {
    public DxDatabaseHelper(Context context) {
        super(context, "dx.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new EventTableSchema().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Below version 3 the table is created without a drop; from version 3 up, e.g. 3 to 4,
            // the old table is dropped and rebuilt.
            if (oldVersion < 3)
                onCreate(db);
            else {
                db.execSQL("drop table t_event");
                new EventTableSchema().createTable(db);
            }
        }
    }
}
