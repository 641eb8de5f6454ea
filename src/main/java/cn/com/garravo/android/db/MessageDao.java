package cn.com.garravo.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.model.MessageItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息本地存储
 * <p>
 * One row per received message: its id, time, read flag and the message JSON as received (title,
 * content, type, url, data), which MessageItem.parse reads back. Newest messages come first.
 */
public class MessageDao {

    private static final String DB_NAME = "messages.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE = "message";
    private static final String COL_ID = "_id";
    private static final String COL_TIME = "msg_time";
    private static final String COL_READ = "is_read";
    private static final String COL_DATA = "msg_data";

    private static MessageDbHelper dbHelper;

    private static class MessageDbHelper extends SQLiteOpenHelper {

        MessageDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_TIME + " INTEGER NOT NULL, "
                    + COL_READ + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_DATA + " TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase getDatabase() {
        if (dbHelper == null) {
            dbHelper = new MessageDbHelper(HakimApp.getInstance());
        }
        return dbHelper.getWritableDatabase();
    }

    /**
     * Stores a received message as unread. A message without a title is not stored, and -1 is
     * returned; otherwise the new message id.
     */
    public static synchronized long insert(String msgData, Date msgTime) {
        if (!MessageItem.isValid(msgData)) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(COL_TIME, (msgTime == null ? new Date() : msgTime).getTime());
        values.put(COL_READ, 0);
        values.put(COL_DATA, msgData);
        return getDatabase().insert(TABLE, null, values);
    }

    /**
     * One page of messages, newest first: rows offset to offset + limit - 1.
     */
    public static synchronized List<MessageItem> query(int offset, int limit) {
        List<MessageItem> items = new ArrayList<MessageItem>();
        Cursor cursor = getDatabase().rawQuery("SELECT " + COL_ID + ", " + COL_TIME + ", " + COL_READ + ", " + COL_DATA
                        + " FROM " + TABLE + " ORDER BY " + COL_TIME + " DESC, " + COL_ID + " DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(limit), String.valueOf(offset)});
        try {
            while (cursor.moveToNext()) {
                MessageItem item = MessageItem.parse(cursor.getInt(0), new Date(cursor.getLong(1)),
                        cursor.getInt(2) != 0, cursor.getString(3));
                if (item != null) {
                    items.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public static synchronized void markRead(int id) {
        ContentValues values = new ContentValues();
        values.put(COL_READ, 1);
        getDatabase().update(TABLE, values, COL_ID + " = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized void delete(int id) {
        getDatabase().delete(TABLE, COL_ID + " = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized void deleteAll() {
        getDatabase().delete(TABLE, null, null);
    }
}
