/*
 * Opens the app's SQLite file wallpaper.db at schema version 1 and, when the file is first
 * created, makes the favorite_data table with integer _id, type, p and created_at columns.
 */
package services;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The device's own data: favorite items, newest first by created_at.
 */
public final class LocalDatabase extends SQLiteOpenHelper {
    public LocalDatabase(Context context) {
        super(context, "wallpaper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite_data (_id INTEGER PRIMARY KEY, type INTEGER, p INTEGER, created_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
